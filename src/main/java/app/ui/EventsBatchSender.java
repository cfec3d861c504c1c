/*
 * Per-provider action that sends a mixed batch: each event, attribute set or uid change becomes
 * one provider Completable, and all of them are merged and started together. sendEventsFiltered
 * uses it for the login, registration and logout batches.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class EventsBatchSender extends Lambda implements Function1 {
    private final CrmPayload[] items;

    EventsBatchSender(CrmPayload[] events) {
        super(1);
        this.items = events;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider receiver = (CrmProvider) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Collection completables = new ArrayList(items.length);
        for (CrmPayload payload : items) {
            Completable completable;
            if (payload instanceof CrmEvent) {
                // onErrorComplete turns each failure into completion, so one failed payload
                // neither cancels the others nor reaches the final subscribe, which has no error
                // handler.
                completable = receiver.sendEvent((CrmEvent) payload).onErrorComplete();
            } else if (payload instanceof Attributes) {
                completable = receiver.sendAttributes((Attributes) payload).onErrorComplete();
            } else if (payload instanceof UserIdEvent) {
                // An empty uid clears the uid at the provider.
                completable = ((UserIdEvent) payload).uid.length() > 0 ? receiver.setUid(((UserIdEvent) payload).uid).onErrorComplete() : receiver.clearUid().onErrorComplete();
            } else {
                // A payload of any other type throws before the merge, so nothing from that
                // provider's batch is started.
                throw new NoWhenBranchMatchedException();
            }
            completables.add(completable);
        }
        // merge subscribes to all sources at once, so payloads are not sent in array order, and
        // this call returns without waiting.
        Completable.merge(completables).observeOn(Schedulers.computation()).subscribe();
        return Unit.INSTANCE;
    }
}
