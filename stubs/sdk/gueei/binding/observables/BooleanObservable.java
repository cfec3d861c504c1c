/*
 * Stand-in for gueei android-binding's BooleanObservable (the library is not served by any
 * registry): an observable Boolean.
 */
package gueei.binding.observables;

import gueei.binding.Observable;

public class BooleanObservable extends Observable<Boolean> {
    public BooleanObservable(boolean initValue) {
        super(Boolean.class, initValue);
    }
}
