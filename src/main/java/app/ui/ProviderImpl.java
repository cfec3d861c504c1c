package app.ui;

import android.app.Application;

import com.pushwoosh.Pushwoosh;

import io.reactivex.Completable;

/**
 * The Pushwoosh provider: hands uid, attributes (as tags) and events to the push SDK. Each call
 * runs when subscribed, on the subscribing thread.
 */
public final class ProviderImpl implements CrmProvider {
    private Pushwoosh pushwoosh;

    @Override
    public void init(Application app) {
        pushwoosh = Pushwoosh.getInstance();
    }

    @Override
    public Completable sendEvent(CrmEvent event) {
        return Completable.fromAction(() -> pushwoosh.postEvent(event.getAction(), event.getParams()));
    }

    @Override
    public Completable sendAttributes(Attributes attributes) {
        return Completable.fromAction(() -> pushwoosh.sendTags(attributes.values));
    }

    @Override
    public Completable setUid(String uid) {
        return Completable.fromAction(() -> pushwoosh.setUserId(uid));
    }

    @Override
    public Completable clearUid() {
        return Completable.fromAction(() -> pushwoosh.setUserId(null));
    }

    @Override
    public String toString() {
        return "Pushwoosh";
    }
}
