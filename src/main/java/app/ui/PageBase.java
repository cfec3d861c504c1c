/*
 * Base holder for a page's title, image and description resource ids.
 */
package app.ui;

public abstract class PageBase {
    public int titleRes;
    public int imageRes;
    public int descriptionRes;
}
