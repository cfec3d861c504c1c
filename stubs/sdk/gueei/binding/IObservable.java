/*
 * Stand-in for gueei android-binding's IObservable (the library is not served by any registry):
 * a value that tells its observers when it changes.
 */
package gueei.binding;

public interface IObservable<T> {
    T get();

    void subscribe(Observable.Observer observer);

    void unsubscribe(Observable.Observer observer);
}
