/*
 * Exposes the user endpoint through a singleton wrapper. The constructor takes the endpoint
 * interface from its communication, and each endpoint method checks its arguments for null before
 * delegating to that interface unchanged. The single instance comes from a factory lookup at class
 * initialization, so getInstance returns whatever the factory produced for this class.
 */
package app.ui;

import com.dradatro.android.network.users.UserEndpointReactive;
import com.dradatro.android.network.users.data.consent.MarketingConsentStructure;
import com.dradatro.android.network.users.data.link.UserLinkStructure;
import com.dradatro.android.network.users.data.privacy.PrivacyStructure;
import com.dradatro.android.network.users.data.usersearch.UserSearchStructure;

import java.util.Map;

public final class UserEndpointWrapper extends NetworkWrapper<UserCommunication> implements UserEndpointReactive {
    /**
     * A companion marker instance. CompanionMarker holds no state.
     */
    public static final CompanionMarker Companion = new CompanionMarker((byte) 0);
    private static final UserEndpointWrapper instance;
    private final UserEndpointReactive reactive;

    static {
        // Runs once, when the class is first initialized. The factory result is checked for null
        // and then cast, and a wrapper of another type makes the cast throw a ClassCastException,
        // which fails class initialization.
        NetworkWrapper wrapper = NetworkWrapperFactory.getWrapper(UserEndpointWrapper.class);
        NullChecks.checkExpressionValueIsNotNull(wrapper, "RtNetworkWrapper.get(RtN\u2026sersReactive::class.java)");
        instance = (UserEndpointWrapper) wrapper;
    }

    public UserEndpointWrapper(CommunicationConfig configuration) {
        super(UserCommunication.class, configuration);
        NullChecks.checkParameterIsNotNull(configuration, "configuration");
        // The endpoint interface is read once here and cached in reactive, and every endpoint
        // method delegates to that cached reference.
        UserCommunication communication = getCommunication();
        NullChecks.checkExpressionValueIsNotNull(communication, "communication");
        // communicationInterface is typed as Object and is cast to UserEndpointReactive below,
        // which matches the endpoint class UserCommunication passes to its superclass.
        Object communicationInterface = communication.communicationInterface;
        NullChecks.checkExpressionValueIsNotNull(communicationInterface, "communication.communicationInterface");
        this.reactive = (UserEndpointReactive) communicationInterface;
    }

    public static final UserEndpointWrapper getInstance() {
        return instance;
    }

    @Override
    public final SingleRequest<PrivacyStructure> setPrivacyV2(String userId, String privacyPath, PrivacyStructure request) {
        // Arguments are checked in declaration order, each passed with its parameter name, so the
        // first null argument is the one reported.
        NullChecks.checkParameterIsNotNull(userId, "userId");
        NullChecks.checkParameterIsNotNull(privacyPath, "privacyPath");
        NullChecks.checkParameterIsNotNull(request, "request");
        return this.reactive.setPrivacyV2(userId, privacyPath, request);
    }

    @Override
    public final SingleRequest<PrivacyStructure> getPrivacySettingsIndexV2(String userId, Map<String, String> filter) {
        NullChecks.checkParameterIsNotNull(userId, "userId");
        NullChecks.checkParameterIsNotNull(filter, "filter");
        return this.reactive.getPrivacySettingsIndexV2(userId, filter);
    }

    @Override
    public final SingleRequest<UserSearchStructure> searchUserV1(UserSearchStructure user) {
        NullChecks.checkParameterIsNotNull(user, "user");
        return this.reactive.searchUserV1(user);
    }

    /**
     * Returns a MaybeRequest, unlike the single-result calls above, and postMarketingConsent
     * returns a CompletableRequest.
     */
    @Override
    public final MaybeRequest<UserLinkStructure> getUserLink(String provider, String authCode, String redirectUri) {
        NullChecks.checkParameterIsNotNull(provider, "provider");
        NullChecks.checkParameterIsNotNull(authCode, "authCode");
        NullChecks.checkParameterIsNotNull(redirectUri, "redirectUri");
        return this.reactive.getUserLink(provider, authCode, redirectUri);
    }

    @Override
    public final CompletableRequest postMarketingConsent(String userId, MarketingConsentStructure body) {
        NullChecks.checkParameterIsNotNull(userId, "userId");
        NullChecks.checkParameterIsNotNull(body, "body");
        return this.reactive.postMarketingConsent(userId, body);
    }

    public static final class CompanionMarker {
        private CompanionMarker() {
        }

        /**
         * The byte parameter only separates this public constructor from the private one, and its
         * value is not used.
         */
        public CompanionMarker(byte b) {
            this();
        }
    }
}
