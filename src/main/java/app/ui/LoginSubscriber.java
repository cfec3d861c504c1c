/*
 * Handles the first state-1 emission after a state 0. It pushes the current uidt to all providers,
 * then sends the merged context and common attributes with a LoginEvent to PUSHWOOSH providers.
 * When a registration has set pendingLogin, only the uid step runs and the event is left to
 * RegistrationSubscriber.
 */
package app.ui;

import app.ui.CrmProvider.ProviderFilter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class LoginSubscriber<T> implements Consumer {
    private final CrmLoginHandler handler;

    LoginSubscriber(CrmLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        Logger.tag("CrmLoginHandler").d("CrmManager handle user login uidt:'" + UserSession.get().uidt.get() + "'");
        CrmManager crmManager = this.handler.crmManager;
        String uidt = UserSession.get().uidt.get();
        Intrinsics.checkExpressionValueIsNotNull(uidt, "User.get().uidt.get()");
        String userIdForTracking = uidt;
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        // This dispatch waits until every provider has stored the uid, so the login batch below
        // goes out after the uid is set.
        crmManager.dispatchToProviders(new ProviderFilter[]{ProviderFilter.All}, new UidSetter(userIdForTracking));
        if (!this.handler.pendingLogin) {
            Attributes attributes = new ContextAttributes(this.handler.context);
            Attributes commonAttributes = new CommonAttributes();
            Intrinsics.checkParameterIsNotNull(commonAttributes, "attr");
            attributes.values.putAll(commonAttributes.values);
            CrmManager.sendEvents(this.handler.crmManager, new CrmPayload[]{attributes, new LoginEvent()});
        }
        // Cleared on every run, so only one login after a registration is suppressed.
        this.handler.pendingLogin = false;
    }
}
