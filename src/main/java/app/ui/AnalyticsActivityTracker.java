/*
 * Buffers analytics events that arrive over EventBus and hands them to the shared tracker only
 * while an activity is resumed and not finishing. Starting an activity registers this listener for
 * sticky, main-thread events. Each handler appends to one of three static queues and then tries to
 * drain it. Resume records the activity and drains the screen-view and payload queues, while pause
 * clears it, so events posted in between stay queued. Draining creates TrackerHolder.instance on
 * first use, and its tracker receives every queued item in arrival order.
 */
package app.ui;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to the app's activity lifecycle and routes queued events to the tracker.
 * <p>
 * From resume to pause, a weak reference is held to the activity and events are delivered
 */
public class AnalyticsActivityTracker implements ActivityLifecycleListener {
    /**
     * Static, so the queues are shared by every instance and outlive any single activity.
     */
    private static final ConcurrentLinkedQueue<TextHolder> pendingScreenViews = new ConcurrentLinkedQueue<>();
    private static final ConcurrentLinkedQueue<EventPayload> pendingPayloads = new ConcurrentLinkedQueue<>();
    private static final ConcurrentLinkedQueue<PendingEvent> pendingTracks = new ConcurrentLinkedQueue<>();
    /**
     * Weak, so this listener does not keep an activity alive; it is null from pause until the next
     * resume.
     */
    private WeakReference<Activity> activityRef;
    private boolean resumed;

    @Override
    public final void onActivityStarted(Activity activity) {
        // The check prevents a second start from registering twice, which EventBus rejects.
        // Because the subscriptions are sticky, registering at once replays the latest posted
        // event of each type into the queues.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Delivery needs a live, non-finishing activity and resumed set. This method and
        // onActivityPaused are the only places that change them.
        activityRef = new WeakReference<>(activity);
        resumed = true;
        // Drains what built up while no activity was resumed. The PendingEvent queue is not
        // drained here; it empties only when onEvent(PendingEvent) runs while an activity is
        // resumed.
        flushScreenViews();
        flushPayloads();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        resumed = false;
        activityRef = null;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityCreated(Activity activity) {
    }

    /**
     * With sticky delivery, the last screen view posted before registration still reaches the
     * queue. It is sent at once if an activity is resumed, otherwise at the next resume.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(TextHolder event) {
        pendingScreenViews.add(event);
        flushScreenViews();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventPayload payload) {
        pendingPayloads.add(payload);
        flushPayloads();
    }

    /**
     * The drain runs inline and is the only place the track queue is emptied. Example: two events
     * posted while paused stay queued, and a third posted after resume sends all three, oldest
     * first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PendingEvent event) {
        pendingTracks.add(event);
        Activity activity;
        if (activityRef != null) {
            activity = activityRef.get();
        } else {
            activity = null;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!resumed) {
            return;
        }
        if (TrackerHolder.instance == null) {
            TrackerHolder.instance = new TrackerHolder();
        }
        EventTracker tracker = TrackerHolder.instance.tracker;
        PendingEvent queued;
        while ((queued = pendingTracks.poll()) != null) {
            // The primitive long value is boxed to the tracker's Long parameter.
            tracker.trackEvent(activity, queued.category, queued.action, queued.label, queued.value);
        }
    }

    private void flushPayloads() {
        Activity activity;
        if (activityRef != null) {
            activity = activityRef.get();
        } else {
            activity = null;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!resumed) {
            return;
        }
        // Each item is removed before it is sent, so if a tracker call throws, that item is not
        // retried and the rest wait for the next drain.
        EventPayload queued;
        while ((queued = pendingPayloads.poll()) != null) {
            if (TrackerHolder.instance == null) {
                TrackerHolder.instance = new TrackerHolder();
            }
            TrackerHolder.instance.tracker.trackPayload(queued);
        }
    }

    /**
     * Uses the same guards as flushPayloads, and passes the live activity as the Context argument
     * for each screen name.
     */
    private void flushScreenViews() {
        Activity activity;
        if (activityRef != null) {
            activity = activityRef.get();
        } else {
            activity = null;
        }
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!resumed) {
            return;
        }
        TextHolder text;
        while ((text = pendingScreenViews.poll()) != null) {
            if (TrackerHolder.instance == null) {
                TrackerHolder.instance = new TrackerHolder();
            }
            TrackerHolder.instance.tracker.onScreenView(activity, text.text);
        }
    }
}
