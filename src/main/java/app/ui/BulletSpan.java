package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

public final class BulletSpan implements LeadingMarginSpan {
    private final Drawable bullet;
    private final Context context;
    private final int gapWidth;

    /**
     * The byte argument is ignored.
     */
    public BulletSpan(final Context context, final Drawable bullet, final int gapWidth, final byte unused) {
        this(context, bullet, gapWidth);
    }

    private BulletSpan(final Context context, final Drawable bullet, final int gapWidth) {
        this.context = context;
        this.bullet = bullet;
        this.gapWidth = gapWidth;
    }

    @Override
    public final int getLeadingMargin(final boolean first) {
        // Same margin on every line whatever first says: gapWidth plus bullet_margin_default in
        // pixels.
        return this.gapWidth + this.context.getResources().getDimensionPixelSize(R.dimen.bullet_margin_default);
    }

    @Override
    public final void drawLeadingMargin(final Canvas canvas, final Paint paint, final int x, final int dir, final int top, final int baseline, final int bottom, final CharSequence text, final int start, final int end, final boolean first, final Layout layout) {
        // only draw the bullet on the first line of the span
        if (((Spanned)text).getSpanStart(this) == start) {
            // Centres the bullet between line top and baseline, e.g. top 0, baseline 40,
            // gapWidth 10 gives top edge 15, bottom 25.
            final int bulletTop = top + (baseline - top) / 2 - this.gapWidth / 2 + Math.abs(layout.getTopPadding());
            this.bullet.setBounds(x, bulletTop, x + this.gapWidth, bulletTop + this.gapWidth);
            this.bullet.draw(canvas);
        }
    }

    public static final class BulletParams {
        public Context context;
        public Drawable drawable;
        public int width;
    }
}
