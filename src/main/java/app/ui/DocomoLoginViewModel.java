/*
 * Runs a provider login in two steps. First, startDocomoAuth clears WebView cookies and launches
 * DocomoAuthActivity for a result. Then login needs the public fields authData, accessToken and
 * refreshToken to be filled, and it sends a request through LoginApi. On success the callback
 * updates the shared User singleton and local storage. When the request finishes it saves the
 * refresh token and reports the outcome through the base class.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response;

import com.dradatro.android.appcontextprovider.RtApplication;
import com.dradatro.android.login.docomo.DocomoAuthActivity;

import java.util.Locale;

public final class DocomoLoginViewModel extends BaseLoginViewModel {

    /**
     * Must be non-null before login runs. Its authToken is what goes into the request, and its
     * docomoId is copied to the user.
     */
    public DocomoAuthActivity.AuthResult authData;
    public String accessToken;
    public String refreshToken;

    public DocomoLoginViewModel(Application application, ResultSubject<LoginResult> result) {
        super(application, result, null, 5);
    }

    public void startDocomoAuth(Activity activity) {
        if (canStartLogin(activity)) {

            // On API 18 and lower, a CookieSyncManager instance has to exist before CookieManager
            // can be used.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                CookieSyncManager.createInstance(activity);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            // Removes every cookie in the WebView cookie store, so the auth activity starts
            // without a stored web session.
            cookieManager.removeAllCookie();

            Intent intent = new Intent(activity, DocomoAuthActivity.class);
            // The result arrives in the activity's onActivityResult with request code 101, which
            // the caller must match.
            activity.startActivityForResult(intent, 101);
        }
    }

    @Override
    public void login(boolean isLogin) {
        super.login(isLogin);
        // Missing authData or an empty or null token ends the attempt with a provider-connection
        // error before any request is made. accessToken is checked here but is not sent.
        if (authData == null || TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(refreshToken)) {
            resultSubject.onNext(new LoginResult(LoginResult.Status.LOGIN_ERROR_PROVIDER_CONNECTION));
            return;
        }

        // A sign-in (isLogin true) is refused when the user has no connected account for this
        // provider; other calls go on.
        if (isLogin && !User.getInstance().docomoConnected.get()) {
            onProviderNotConnected();
            return;
        }

        User user = User.getInstance();

        // The country code is upper-cased with the default locale. The flag argument is TRUE for a
        // sign-in and null otherwise.
        LoginApi.login(LoginApi.LoginProvider.Docomo, new LoginV2RequestBuilder(authData.authToken, refreshToken, DeviceInfo.getCountryCode(context).toUpperCase(Locale.getDefault()), isLogin ? Boolean.TRUE : null, null),
                new LoginCallback(LoginApi.LoginProvider.Docomo, context) {
                    @Override
                    public void onSuccess(LoginV2Response response) {
                        // Copies the server's user id, the logged-in state and the provider id
                        // from authData onto the shared User, then saves the returned profile.
                        user.userId.set(Long.valueOf(response.getMe().getId().longValue()));
                        user.loggedIn.set(Boolean.TRUE);
                        user.docomoId.set(DocomoLoginViewModel.this.authData.docomoId);

                        new UserStorage();
                        UserStorage.save(RtApplication.getInstance(), response.getMe());

                        user.docomoConnected.set(Boolean.TRUE);
                    }

                    @Override
                    public void onFinished(boolean success) {
                        // Saves the refresh token whether or not the login succeeded, then hands
                        // the result to the base class.
                        PreferencesStore.getInstance(DocomoLoginViewModel.this.context).putString("docomo_refresh_token", DocomoLoginViewModel.this.refreshToken);
                        DocomoLoginViewModel.this.onLoginFinished(success);
                    }

                    @Override
                    public void onError(int code) {
                        DocomoLoginViewModel viewModel = DocomoLoginViewModel.this;
                        // Forwards the error code together with the provider id from authData.
                        viewModel.onLoginError(code, viewModel.authData.docomoId);
                    }
                });
    }
}
