/*
 * Error callback for a single-event send: it logs the event's action and params, the target
 * provider and the failure message under the CrmManager tag. It reads the event back through the
 * EventSender that created it.
 */
package app.ui;

import io.reactivex.functions.Consumer;

final class EventSendErrorHandler<T> implements Consumer {
    private final EventSender eventSender;
    private final CrmProvider provider;

    EventSendErrorHandler(EventSender eventSender, CrmProvider crmProvider) {
        this.eventSender = eventSender;
        this.provider = crmProvider;
    }

    @Override
    public final void accept(Object error) {
        Logger.tag("CrmManager").e("Sending event with action: '" + eventSender.event.getAction() + "' and params: " + eventSender.event.getParams() + " to " + provider + " FAILED with:\n " + ((Throwable) error).getMessage());
    }
}
