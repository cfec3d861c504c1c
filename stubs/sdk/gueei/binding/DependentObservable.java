/*
 * Stand-in for gueei android-binding's DependentObservable (the library is not served by any
 * registry): a value calculated from other observables, calculated anew when one of them changes.
 * The dependents hold it weakly, so a long-lived dependent does not keep a screen's model alive.
 */
package gueei.binding;

import java.lang.ref.WeakReference;

public abstract class DependentObservable<T> extends Observable<T> {
    private final IObservable<?>[] dependents;
    private boolean dirty = true;

    public DependentObservable(Class<T> type, IObservable<?>... dependents) {
        super(type);
        this.dependents = dependents;
        for (IObservable<?> dependent : dependents) {
            dependent.subscribe(new DependentObserver(this));
        }
    }

    /** The value from the dependents' values, in their order. */
    public abstract T calculateValue(Object... args) throws Exception;

    @Override
    public T get() {
        if (dirty) {
            dirty = false;
            Object[] values = new Object[dependents.length];
            for (int i = 0; i < values.length; i++) {
                values[i] = dependents[i].get();
            }
            try {
                super.set(calculateValue(values));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return super.get();
    }

    private static final class DependentObserver implements Observer {
        private final WeakReference<DependentObservable<?>> target;

        DependentObserver(DependentObservable<?> target) {
            this.target = new WeakReference<DependentObservable<?>>(target);
        }

        @Override
        public void onPropertyChanged(IObservable<?> property) {
            DependentObservable<?> observable = target.get();
            if (observable == null) {
                property.unsubscribe(this);
            } else {
                observable.dirty = true;
                observable.notifyChanged();
            }
        }
    }
}
