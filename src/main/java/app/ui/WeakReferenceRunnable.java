package app.ui;

import java.lang.ref.WeakReference;

/**
 * Base class for all {@link Runnable} objects that keep a weak reference to another object.
 *
 * @param <T> the object type being referenced
 */
public abstract class WeakReferenceRunnable<T> implements Runnable {
    /**
     * The referenced object.
     */
    protected final WeakReference<T> reference;

    /**
     * @param t the object to keep a weak reference to
     */
    public WeakReferenceRunnable(T t) {
        reference = new WeakReference<T>(t);
    }
}
