/*
 * Shared no-op completion callback for single-event sends; only failures are acted on.
 */
package app.ui;

import io.reactivex.functions.Action;

final class NoopCompletion implements Action {
    public static final NoopCompletion INSTANCE = new NoopCompletion();

    NoopCompletion() {
    }

    @Override
    public final void run() {
    }
}
