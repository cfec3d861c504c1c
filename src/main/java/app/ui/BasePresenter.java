/*
 * Base for presenters that reach their view through a ViewProxy built from the view class. getView
 * returns the proxy's view, not the attached one, so subclasses can call it while no view is
 * attached. attachView points the proxy at a real view and replays its pending calls, and
 * detachView clears the proxy's view again.
 */
package app.ui;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.dradatro.android.mvp.view.proxy.ViewProxy;

public abstract class BasePresenter<V extends BaseView> {

    protected final ViewProxy<V> viewProxy;

    protected final V view;

    @UiThread
    @NonNull
    protected final V getView() {
        return this.view;
    }

    public abstract void release();

    public BasePresenter(Class<? extends V> cls) {
        this.viewProxy = ViewProxy.create(cls);
        this.view = (V) this.viewProxy.getProxyView();
    }

    public void attachView(V v) {
        ViewProxy proxy = this.viewProxy;
        proxy.view = v;
        // Replays the calls queued while no view was attached; only persistent ones stay queued.
        synchronized (proxy.pendingCalls) {
            int i = 0;
            while (i < proxy.pendingCalls.size()) {
                ViewProxy.PendingCall call = (ViewProxy.PendingCall) proxy.pendingCalls.get(i);
                // Non-persistent calls are removed before they run, so they play only once, while
                // persistent ones stay and run on every attach. i advances only when a call stays,
                // because a removal shifts the next call into slot i.
                if (!call.isPersistent()) {
                    proxy.pendingCalls.remove(call);
                } else {
                    i++;
                }
                call.execute(v);
            }
        }
    }

    public final void detachView() {
        this.viewProxy.view = null;
    }
}
