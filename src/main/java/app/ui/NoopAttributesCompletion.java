/*
 * Shared completion callback for attribute sends that does nothing, since success needs no
 * handling or logging.
 */
package app.ui;

import io.reactivex.functions.Action;

final class NoopAttributesCompletion implements Action {
    public static final NoopAttributesCompletion INSTANCE = new NoopAttributesCompletion();

    NoopAttributesCompletion() {
    }

    @Override
    public final void run() {
    }
}
