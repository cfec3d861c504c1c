/*
 * A lazily created singleton that holds onboarding state: the current view, page items ordered by
 * key, seen page ids and listeners. It clears that state when the view reports dismissal. Seen
 * pages are also saved per page number in a private shared-preferences file.
 */
package app.ui;

import android.content.Context;

import com.dradatro.android.onboarding.view.OnboardingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;

public class OnboardingManager implements OnboardingView.Callback {
    private static OnboardingManager instance;
    public boolean enabled;
    private OnboardingView view;
    private HashMap<Integer, PageBase> pages = new HashMap<>();
    private TreeMap<Integer, PageItem> pageItems;
    private HashSet<Integer> seenPages;
    private ArrayList<OnboardingView.Listener> listeners;

    private OnboardingManager() {
        this.enabled = true;
        this.pageItems = new TreeMap<>();
        this.seenPages = new HashSet<>();
        this.listeners = new ArrayList<>();
    }

    public static OnboardingManager getInstance() {
        // The second null test inside the lock stops two threads that both passed the first test
        // from each creating an instance.
        if (instance == null) {
            synchronized (OnboardingManager.class) {
                if (instance == null) {
                    instance = new OnboardingManager();
                }
            }
        }
        return instance;
    }

    public static void markSeen(Context context, int page) {
        if (context != null) {
            // The key is the page number as text, so page 3 is stored as "3" = true. A null
            // context skips the write.
            context.getSharedPreferences("onboarding_seen", Context.MODE_PRIVATE).edit().putBoolean(String.valueOf(page), true).commit();
        }
    }

    @Override
    public final void onDismissed() {
        // Dismissal drops the view and empties the items, listeners and seen pages, but leaves
        // pages and enabled unchanged.
        this.view = null;
        this.pageItems.clear();
        this.listeners.clear();
        this.seenPages.clear();
    }
}
