/*
 * Per-provider action built by sendEventFiltered. For each provider that dispatchToProviders
 * selects, it logs the event and starts that provider's sendEvent without waiting.
 */
package app.ui;

import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EventSender extends Lambda implements Function1 {
    final CrmEvent event;

    EventSender(CrmEvent event) {
        super(1);
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider receiver = (CrmProvider) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Logger.tag("CrmManager").d("Sending event with action: '" + event.getAction() + "' and params: " + event.getParams() + " to " + receiver);
        // Completion is ignored. Errors arrive on the computation scheduler at
        // EventSendErrorHandler, which only logs them.
        receiver.sendEvent(event).observeOn(Schedulers.computation()).subscribe(NoopCompletion.INSTANCE, new EventSendErrorHandler(this, receiver));
        return Unit.INSTANCE;
    }
}
