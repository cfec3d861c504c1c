/*
 * Holds the context, the manager and the state-stream subscriptions that the user-state
 * subscribers share, and reports logout to the providers. handleLogout sends one batch to
 * PUSHWOOSH-filtered providers and then sends only a uid clear to EMARSYS-filtered ones.
 */
package app.ui;

import android.content.Context;

import app.ui.CrmProvider.ProviderFilter;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

public final class CrmLoginHandler {
    final Context context;
    final CrmManager crmManager;
    /**
     * Collects each user-state subscription made for this handler, including the one-shot login
     * and registration waits.
     */
    CompositeDisposable subscriptions = new CompositeDisposable();
    // Set while a registration is in progress so the login handling skips its own login event.
    boolean pendingLogin;

    public CrmLoginHandler(Context context, CrmManager crmManager) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(crmManager, "crmManager");
        this.context = context;
        this.crmManager = crmManager;
    }

    public static final void handleLogout(CrmLoginHandler handler) {
        Logger.tag("CrmLoginHandler").d("CrmManager handle user logout.");
        // The batch is a logout event, an empty uid that EventsBatchSender turns into clearUid,
        // and the merged attributes.
        CrmPayload[] logoutPayloads = new CrmPayload[3];
        logoutPayloads[0] = new LogoutEvent();
        logoutPayloads[1] = new UserIdEvent("");
        Attributes attributes = new ContextAttributes(handler.context);
        Attributes commonAttributes = new CommonAttributes();
        Intrinsics.checkParameterIsNotNull(commonAttributes, "attr");
        // Common values are copied over the context values, so the common value wins on a shared
        // key.
        attributes.values.putAll(commonAttributes.values);
        logoutPayloads[2] = attributes;
        handler.crmManager.sendEventsFiltered(logoutPayloads, ProviderFilter.PUSHWOOSH);
        handler.crmManager.sendEventsFiltered(new CrmPayload[]{new UserIdEvent("")}, ProviderFilter.EMARSYS);
    }
}
