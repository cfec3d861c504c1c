/*
 * Adds background, flags, position and an attached view to the page resource ids.
 */
package app.ui;

import android.view.View;

import java.io.Serializable;

public final class PageItem extends PageBase implements Serializable {
    public int backgroundRes;
    public boolean animated;
    public boolean dismissible;
    public boolean enabled;
    public int pageIndex;
    public View view;
}
