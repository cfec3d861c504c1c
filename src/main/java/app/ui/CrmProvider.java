package app.ui;

import android.app.Application;

import io.reactivex.Completable;

/**
 * A CRM service that gets the user id, attributes and events.
 */
public interface CrmProvider {
    void init(Application app);

    Completable sendEvent(CrmEvent event);

    Completable sendAttributes(Attributes attributes);

    Completable setUid(String uid);

    Completable clearUid();

    /** Picks providers by class; All picks every one. EMARSYS has no provider in this app. */
    enum ProviderFilter {
        All(null), PUSHWOOSH(ProviderImpl.class), EMARSYS(null);

        final Class<?> providerClass;

        ProviderFilter(Class<?> providerClass) {
            this.providerClass = providerClass;
        }
    }
}
