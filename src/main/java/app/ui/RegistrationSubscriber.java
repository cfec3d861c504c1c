/*
 * Handles the first state-1 emission after a state 4. It sets the current uidt on all providers
 * and waits until each has stored it. Then it sends the merged context and common attributes with
 * a RegistrationEvent to PUSHWOOSH providers.
 */
package app.ui;

import app.ui.CrmProvider.ProviderFilter;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class RegistrationSubscriber<T> implements Consumer {
    private final CrmLoginHandler handler;

    RegistrationSubscriber(CrmLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void accept(Object obj) {
        Logger.tag("CrmLoginHandler").d("CrmManager handle user registration uidt:'" + UserSession.get().uidt.get() + "'");
        CrmManager crmManager = this.handler.crmManager;
        String uidt = UserSession.get().uidt.get();
        Intrinsics.checkExpressionValueIsNotNull(uidt, "User.get().uidt.get()");
        String userIdForTracking = uidt;
        Intrinsics.checkParameterIsNotNull(userIdForTracking, "userIdForTracking");
        crmManager.dispatchToProviders(new ProviderFilter[]{ProviderFilter.All}, new UidSetter(userIdForTracking));
        Attributes attributes = new ContextAttributes(this.handler.context);
        Attributes commonAttributes = new CommonAttributes();
        Intrinsics.checkParameterIsNotNull(commonAttributes, "attr");
        attributes.values.putAll(commonAttributes.values);
        // pendingLogin is not cleared here; the next LoginSubscriber run clears it after skipping
        // its login event.
        CrmManager.sendEvents(this.handler.crmManager, new CrmPayload[]{attributes, new RegistrationEvent()});
    }
}
