/*
 * Builds a vertical, horizontally centred card in code: an image view above a centred caption,
 * with 16 dp of padding on every side. Callers fill in the caption and the image resource through
 * the two setters.
 */
package com.dradatro.android.common.ui.layout;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A card of a grid: an icon above its caption.
 */
public class CardGridItem extends LinearLayout {
    private final ImageView image;
    private final TextView text;

    public CardGridItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // Converts 16 dp to pixels, for example 32 px at density 2.0; rounding keeps the value
        // whole.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        image = new ImageView(context);
        addView(image);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xDE000000);
        addView(text);
    }

    public void setText(String title) {
        text.setText(title);
    }

    public void setImageRessource(int resId) {
        image.setImageResource(resId);
    }
}
