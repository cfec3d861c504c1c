package app.ui;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

/**
 * Observable helpers.
 */
public final class Observables {
    private Observables() {
    }

    /** Emits the combiner's result once all three have emitted, and on each later change. */
    public static <A, B, C, R> Observable<R> combineLatest(ObservableSource<A> a, ObservableSource<B> b,
                                                           ObservableSource<C> c, Callable<R> combiner) {
        return Observable.combineLatest(a, b, c, (x, y, z) -> combiner.call());
    }
}
