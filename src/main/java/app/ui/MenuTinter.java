package app.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

/**
 * Utility class that "tints" the activity's menu items based on the input color. Every {@link MenuItem}
 * and {@link MenuItem#getActionView()} is going to have its drawables' colors replaced
 * by the input.
 */
public final class MenuTinter {

    /**
     * Walks only the top-level items; submenu items are not reached. Icons are tinted unless the
     * numeric shortcut is '-', while action views are tinted in every case.
     */
    public static void tintMenu(Menu menu, int menuTextColor) {
        for (int index = 0; index < menu.size(); index++) {
            final MenuItem menuItem = menu.getItem(index);

            // items whose numeric shortcut is '-' keep their icon color
            if (menuItem.getNumericShortcut() != '-')
                tintIcon(menuTextColor, menuItem);

            tintActionView(menuTextColor, menuItem);
        }
    }

    private static void tintIcon(int menuTextColor, MenuItem menuItem) {
        final Drawable drawable = menuItem.getIcon();
        if (drawable != null) {
            // mutate, to not color the other menus
            drawable.mutate();
            // SRC_ATOP paints the color only where the icon is opaque, so its shape and
            // transparency stay.
            drawable.setColorFilter(menuTextColor, PorterDuff.Mode.SRC_ATOP);
            menuItem.setIcon(drawable);
        }
    }

    private static void tintActionView(int menuTextColor, MenuItem menuItem) {
        // Only action views holding the expand-activities button with an image child are tinted;
        // any other action view is left as it is.
        if (menuItem.getActionView() != null) {
            final View button = menuItem.getActionView()
                    .findViewById(R.id.expand_activities_button);
            if (button != null) {
                final ImageView imageView = button.findViewById(R.id.image);
                if (imageView != null) {
                    final Drawable imageDrawable = imageView.getDrawable();
                    final Drawable tintedDrawable = DrawableCompat.wrap(imageDrawable);
                    // mutate, to not color the other menus
                    imageDrawable.mutate();
                    DrawableCompat.setTint(tintedDrawable, menuTextColor);
                    imageView.setImageDrawable(tintedDrawable);
                }
            }
        }
    }
}
