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
    public final int getLeadingMargin(final boolean b) {
        // Same margin on every line whatever b says: gapWidth plus bullet_margin_default in
        // pixels.
        return this.gapWidth + this.context.getResources().getDimensionPixelSize(R.dimen.bullet_margin_default);
    }

    @Override
    public final void drawLeadingMargin(final Canvas canvas, final Paint paint, final int n, final int n2, final int n3, final int n4, final int n5, final CharSequence charSequence, final int n6, final int n7, final boolean b, final Layout layout) {
        // only draw the bullet on the first line of the span
        if (((Spanned)charSequence).getSpanStart(this) == n6) {
            // Centres the bullet between line top (n3) and baseline (n4), e.g. top 0, baseline 40,
            // gapWidth 10 gives top edge 15, bottom 25.
            final int n8 = n3 + (n4 - n3) / 2 - this.gapWidth / 2 + Math.abs(layout.getTopPadding());
            this.bullet.setBounds(n, n8, n + this.gapWidth, n8 + this.gapWidth);
            this.bullet.draw(canvas);
        }
    }

    public static final class BulletParams {
        public Context context;
        public Drawable drawable;
        public int width;
    }
}
