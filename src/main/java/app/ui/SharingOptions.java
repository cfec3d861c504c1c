package app.ui;

import java.io.Serializable;

/**
 * How the share card looks: the app's watermark, a title, the date and the user's caption.
 */
public class SharingOptions implements Serializable {
    public boolean showWatermark = true;
    public boolean showTitle;
    public boolean showDate;
    public String caption = "";
}
