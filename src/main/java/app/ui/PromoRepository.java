package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's other apps that the cross-promotion page offers; those already installed are left
 * out.
 */
public final class PromoRepository {
    /** The most apps the page shows. */
    public static final int MAX_ITEMS = 6;

    private static final PromoItem[] ITEMS = {
        new PromoItem("running", "Running", false, R.drawable.promo_running),
        new PromoItem("cycling", "Cycling", false, R.drawable.promo_cycling),
        new PromoItem("pushups", "Push-ups", false, R.drawable.promo_pushups),
        new PromoItem("situps", "Sit-ups", false, R.drawable.promo_situps),
        new PromoItem("squats", "Squats", false, R.drawable.promo_squats),
        new PromoItem("heartrate", "Heart Rate Pro", true, R.drawable.promo_heartrate),
    };

    /** One app: its name in tracking, its title and icon, and its package in the store. */
    public static final class PromoItem {
        public final String name;
        public final String title;
        public final boolean isPro;
        public final int imageRes;
        public final String packageName;

        PromoItem(String name, String title, boolean isPro, int imageRes) {
            this.name = name;
            this.title = title;
            this.isPro = isPro;
            this.imageRes = imageRes;
            this.packageName = "com.dradatro.android." + name + (isPro ? ".pro" : ".lite");
        }
    }

    public static List<PromoItem> getPromoItems(Context context) {
        List<PromoItem> items = new ArrayList<>();
        for (PromoItem item : ITEMS) {
            try {
                context.getPackageManager().getPackageInfo(item.packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                items.add(item);
            }
        }
        return items;
    }
}
