/*
 * Abstracts where a Context and a LoaderManager come from, and whether that source can still be
 * used.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.LoaderManager;

public interface ContextProvider {
    boolean isAvailable();

    Context getContext();

    LoaderManager getLoaderManager();
}
