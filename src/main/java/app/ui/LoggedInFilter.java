/*
 * Stateless predicate for the login wait. It passes only state value 1, and with take(1) it
 * selects the first such emission.
 */
package app.ui;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;

final class LoggedInFilter<T> implements Predicate {
    public static final LoggedInFilter INSTANCE = new LoggedInFilter();

    LoggedInFilter() {
    }

    @Override
    public final boolean test(Object obj) {
        Integer state = (Integer) obj;
        Intrinsics.checkParameterIsNotNull(state, "it");
        return state.intValue() == 1;
    }
}
