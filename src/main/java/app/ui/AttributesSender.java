/*
 * Per-provider action that CrmManager.sendAttributes passes to dispatchToProviders. For each
 * matched provider it logs the attributes and starts that provider's upload, then returns without
 * waiting for it.
 */
package app.ui;

import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AttributesSender extends Lambda implements Function1 {
    final Attributes attributes;

    AttributesSender(Attributes attributes) {
        super(1);
        this.attributes = attributes;
    }

    @Override
    public final Object invoke(Object obj) {
        CrmProvider receiver = (CrmProvider) obj;
        Intrinsics.checkParameterIsNotNull(receiver, "$receiver");
        Logger.tag("CrmManager").d("Sending " + attributes + " to " + receiver + ":\n ");
        // Callbacks run on the computation scheduler. Success is ignored, and a failure is only
        // logged by AttributesSendErrorHandler, which reads this sender's attributes. The returned
        // Disposable is not kept.
        receiver.sendAttributes(attributes).observeOn(Schedulers.computation()).subscribe(NoopAttributesCompletion.INSTANCE, new AttributesSendErrorHandler(this, receiver));
        return Unit.INSTANCE;
    }
}
