package app.ui;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * Schedulers of the app.
 */
public final class AppSchedulers {
    private static final Scheduler MAIN = Schedulers.from(new Handler(Looper.getMainLooper())::post);

    private AppSchedulers() {
    }

    /** Runs work on the main thread. */
    public static Scheduler mainThread() {
        return MAIN;
    }
}
