/*
 * Static factory methods, each returning a new request builder for one server call of the login
 * flow, passing its arguments straight to that builder's constructor.
 */
package com.dradatro.android.common.util.webservice;

import app.ui.AppSettingsRequestBuilder;
import app.ui.CheckUserExistRequestBuilder;
import app.ui.FacebookLoginRequestBuilder;
import app.ui.LoginUserRequestBuilder;
import app.ui.TokenLoginRequestBuilder;
import app.ui.Transport;
import app.ui.UpdateUserRequestBuilder;
import app.ui.UserDataRequestBuilder;

/**
 * Builds the requests of the login screens.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    /**
     * The builders come back as the raw Transport type, so callers get no generic type checking on
     * request or response.
     */
    public static Transport createLoginRequest(String email, String password) {
        return new LoginUserRequestBuilder(email, password);
    }

    public static Transport createFacebookLoginRequest(String accessToken) {
        return new FacebookLoginRequestBuilder(accessToken);
    }

    public static Transport createCheckUserExistsRequest(String email, long fbUserId) {
        return new CheckUserExistRequestBuilder(email, fbUserId);
    }

    public static Transport createTokenLoginRequest(String token) {
        return new TokenLoginRequestBuilder(token);
    }

    public static Transport createAppSettingsRequest() {
        return new AppSettingsRequestBuilder();
    }

    public static Transport createUserDataRequest() {
        return new UserDataRequestBuilder();
    }

    /** @param userId the user to update; 0 for the logged-in user */
    public static Transport createUpdateUserRequest(Long userId) {
        // The boxed id is handed on unchanged, null included.
        return new UpdateUserRequestBuilder(userId);
    }
}
