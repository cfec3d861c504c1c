/*
 * Process-wide TaskExecutor that forwards main-thread posting, disk-IO execution and main-thread
 * checks to whatever its public taskExecutor field holds. That field starts as a
 * DefaultTaskExecutor. getInstance creates the single instance lazily, using double-checked
 * locking on a volatile field. The two static Executors look up the singleton on each execute
 * call, so they follow any later reassignment of taskExecutor.
 */
package app.ui;

import android.arch.core.executor.DefaultTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import java.util.concurrent.Executor;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DelegatingThreadExecutor extends TaskExecutor {
    @NonNull
    private static final Executor diskIO;
    @NonNull
    private static final Executor mainThread;
    /**
     * Holds the default executor created in the constructor; taskExecutor starts as this same
     * object.
     */
    @NonNull
    private TaskExecutor delegate;
    private static volatile DelegatingThreadExecutor instance;
    /**
     * Public and reassignable. Each forwarding method reads it at call time.
     */
    @NonNull
    public TaskExecutor taskExecutor;

    static {
        diskIO = new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                DelegatingThreadExecutor.getInstance().taskExecutor.executeOnDiskIO(runnable);
            }
        };
        mainThread = new Executor() {
            @Override
            public final void execute(Runnable runnable) {
                DelegatingThreadExecutor.getInstance().taskExecutor.postToMainThread(runnable);
            }
        };
    }

    private DelegatingThreadExecutor() {
        this.delegate = new DefaultTaskExecutor();
        this.taskExecutor = this.delegate;
    }

    @NonNull
    public static DelegatingThreadExecutor getInstance() {
        // Fast path without locking; the volatile field makes a published instance fully visible
        // to other threads.
        if (instance != null) {
            return instance;
        }
        synchronized (DelegatingThreadExecutor.class) {
            // The second check inside the lock stops two threads that both saw null from creating
            // two instances.
            if (DelegatingThreadExecutor.instance == null) {
                DelegatingThreadExecutor.instance = new DelegatingThreadExecutor();
            }
            return DelegatingThreadExecutor.instance;
        }
    }

    @Override
    public final void postToMainThread(Runnable runnable) {
        this.taskExecutor.postToMainThread(runnable);
    }

    @Override
    public final void executeOnDiskIO(Runnable runnable) {
        this.taskExecutor.executeOnDiskIO(runnable);
    }

    @Override
    public final boolean isMainThread() {
        return this.taskExecutor.isMainThread();
    }

}
