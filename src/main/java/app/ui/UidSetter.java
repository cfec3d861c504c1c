/*
 * Per-provider action that sets the tracking uid and, unlike the other senders, waits for the
 * result. initialize and the login and registration subscribers dispatch it before their batches,
 * so the uid is in place first.
 */
package app.ui;

import io.reactivex.Completable;
import io.reactivex.internal.observers.BlockingMultiObserver;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UidSetter extends Lambda implements Function1 {
    private final String uid;

    UidSetter(String uid) {
        super(1);
        this.uid = uid;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider receiver = (CrmProvider) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Logger.tag("CrmManager").d("Set uidt=" + uid + " in " + receiver);
        Completable completable = receiver.setUid(uid);
        // Blocks until the provider has stored the uid.
        BlockingMultiObserver observer = new BlockingMultiObserver<>();
        completable.subscribe(observer);
        // blockingGet waits on the calling thread and rethrows a setUid failure, which then
        // propagates out of dispatchToProviders.
        observer.blockingGet();
        return Unit.INSTANCE;
    }
}
