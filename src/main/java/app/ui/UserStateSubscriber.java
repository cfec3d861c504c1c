/*
 * Routes each user-state value from the stream subscribed in initialize. Values 0 and 4 do not act
 * at once: each opens a one-shot wait for the next value 1 and hands it to LoginSubscriber or
 * RegistrationSubscriber. A value of 1 sends context attributes, 2 and 3 log out, and anything
 * else, including null, is ignored.
 */
package app.ui;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

final class UserStateSubscriber<T> implements Consumer {
    private final CrmLoginHandler handler;

    UserStateSubscriber(CrmLoginHandler handler) {
        this.handler = handler;
    }

    // Reacts to user state changes: 0 login, 1 update, 2 and 3 logout, 4 registration.
    @Override
    public final void accept(Object obj) {
        Integer state = (Integer) obj;
        if (state != null && state.intValue() == 0) {
            CrmLoginHandler crmLoginHandler = this.handler;
            UserSession user = UserSession.get();
            Intrinsics.checkExpressionValueIsNotNull(user, "User.get()");
            // Each 0 adds its own wait, so two 0s before a 1 run the login handling twice. The
            // disposable stays in the handler's composite after it completes.
            Disposable subscription = user.state.hide().filter(LoggedInFilter.INSTANCE).take(1).subscribe(new LoginSubscriber(crmLoginHandler));
            crmLoginHandler.subscriptions.add(subscription);
        } else if (state != null && state.intValue() == 1) {
            CrmLoginHandler crmLoginHandler = this.handler;
            Logger.tag("CrmLoginHandler").d("CrmManager handle user update.");
            // Only context attributes go out here, to all providers and without the common
            // attributes. The same 1 also releases any waits opened by an earlier 0 or 4.
            crmLoginHandler.crmManager.sendAttributes(new ContextAttributes(crmLoginHandler.context));
        } else if (state != null && state.intValue() == 2) {
            CrmLoginHandler.handleLogout(this.handler);
        } else if (state != null && state.intValue() == 3) {
            CrmLoginHandler.handleLogout(this.handler);
        } else if (state != null) {
            if (state.intValue() == 4) {
                CrmLoginHandler crmLoginHandler = this.handler;
                crmLoginHandler.pendingLogin = true;
                UserSession user = UserSession.get();
                Intrinsics.checkExpressionValueIsNotNull(user, "User.get()");
                // The wait is subscribed after pendingLogin is set, so a login wait that fires on
                // the same 1 already sees the flag.
                Disposable subscription = user.state.hide().filter(LoggedInPredicate.INSTANCE).take(1).subscribe(new RegistrationSubscriber(crmLoginHandler));
                crmLoginHandler.subscriptions.add(subscription);
            }
        }
    }
}
