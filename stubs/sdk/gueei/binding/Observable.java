/*
 * Stand-in for gueei android-binding's Observable (the library is not served by any registry):
 * a value holder of a given type that tells its observers when it changes.
 */
package gueei.binding;

import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> implements IObservable<T> {
    /** Told when the value changes. */
    public interface Observer {
        void onPropertyChanged(IObservable<?> property);
    }

    private final Class<T> type;
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();
    private T value;

    public Observable(Class<T> type) {
        this(type, null);
    }

    public Observable(Class<T> type, T initValue) {
        this.type = type;
        this.value = initValue;
    }

    public T get() {
        return value;
    }

    public void set(T newValue) {
        value = newValue;
        notifyChanged();
    }

    public Class<T> getType() {
        return type;
    }

    public void subscribe(Observer observer) {
        observers.addIfAbsent(observer);
    }

    public void unsubscribe(Observer observer) {
        observers.remove(observer);
    }

    public void notifyChanged() {
        for (Observer observer : observers) {
            observer.onPropertyChanged(this);
        }
    }
}
