/*
 * Stand-in for gueei android-binding's ArrayListObservable (the library is not served by any
 * registry): a list whose observers (a bound list view) are told when its items are replaced.
 */
package gueei.binding.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import gueei.binding.IObservable;
import gueei.binding.Observable;

public class ArrayListObservable<T> extends ArrayList<T> implements IObservable<ArrayListObservable<T>> {
    private final CopyOnWriteArrayList<Observable.Observer> observers = new CopyOnWriteArrayList<>();

    public ArrayListObservable(Class<T> type) {
    }

    /** Replaces the items and tells the observers. */
    public void setAll(Collection<? extends T> items) {
        clear();
        addAll(items);
        for (Observable.Observer observer : observers) {
            observer.onPropertyChanged(this);
        }
    }

    @Override
    public ArrayListObservable<T> get() {
        return this;
    }

    @Override
    public void subscribe(Observable.Observer observer) {
        observers.addIfAbsent(observer);
    }

    @Override
    public void unsubscribe(Observable.Observer observer) {
        observers.remove(observer);
    }
}
