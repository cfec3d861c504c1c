/*
 * EventBus subscriber index that maps subscriber classes to their handler metadata, so EventBus
 * can find handler methods from this table instead of scanning classes. The map is filled once in
 * the static initializer and only read afterwards. getSubscriberInfo returns null for any class
 * not listed. Each SimpleSubscriberInfo passes true to make EventBus check superclasses too. Each
 * SubscriberMethodInfo gives the method name, event type and thread mode, optionally with priority
 * and a sticky flag.
 */
package app.ui;

import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;
import com.dradatro.android.gold.events.GoldPurchaseVerificationDoneEvent;
import com.dradatro.android.gold.events.GoldPurchasedEvent;
import com.dradatro.android.gold.events.GoldSkusChangedEvent;
import com.dradatro.android.gold.events.GoldStateChangedEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public final class EventSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        SubscriberInfo info;
        // The five-argument form sets priority 0 and sticky true, so the last posted StickyEvent
        // is delivered as soon as this class registers.
        info = new SimpleSubscriberInfo(StickyEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", StickyEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        // The three-argument form keeps the default priority and is not sticky.
        info = new SimpleSubscriberInfo(MaterialDrawerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", DrawerEvent.class, ThreadMode.MAIN),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        info = new SimpleSubscriberInfo(EventTracker.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEvent", TrackerEvent.class, ThreadMode.MAIN),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        info = new SimpleSubscriberInfo(SubscriberExceptionHandler.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", SubscriberExceptionEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        // One method name is overloaded across three event types, and all three are sticky
        // main-thread handlers.
        info = new SimpleSubscriberInfo(MultiEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", StatusEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", ProgressEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", ResultEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        // GoldStateChangedEvent is the only non-sticky handler in this group.
        info = new SimpleSubscriberInfo(GoldEventSubscriber.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", GoldStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEventMainThread", GoldPurchasedEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", GoldPurchaseVerificationDoneEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onEventMainThread", GoldSkusChangedEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        info = new SimpleSubscriberInfo(StickyEventListener.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", StickyEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
        info = new SimpleSubscriberInfo(StickyEventObserver.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEventMainThread", StickyEvent.class, ThreadMode.MAIN, 0, true),
        });
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public final SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // An unlisted class yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
