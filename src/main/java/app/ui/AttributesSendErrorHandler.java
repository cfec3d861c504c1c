/*
 * Error callback for an attribute send: it logs, under the CrmManager tag, which attributes went
 * to which provider along with the failure message, and it rethrows nothing.
 */
package app.ui;

import io.reactivex.functions.Consumer;

final class AttributesSendErrorHandler<T> implements Consumer {
    private final AttributesSender attributesSender;
    private final CrmProvider provider;

    AttributesSendErrorHandler(AttributesSender attributesSender, CrmProvider crmProvider) {
        this.attributesSender = attributesSender;
        this.provider = crmProvider;
    }

    @Override
    public final void accept(Object error) {
        Logger.tag("CrmManager").e("Sending " + attributesSender.attributes + " to " + provider + " FAILED with:\n " + ((Throwable) error).getMessage());
    }
}
