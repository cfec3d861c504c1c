/*
 * Turns a measurement into a shareable PNG. The started service inflates the card layout and fills
 * it through bindCard with default options. It measures the card at a fixed width, draws it into a
 * bitmap and writes it to a fixed cache file. createIntent packs the SharingInfo extra that
 * onStartCommand reads back. bindCard and getShareText are static, so the same card filling and
 * share text can be used without the service.
 */
package com.dradatro.android.common.sharing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dradatro.android.common.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import app.ui.Logger;
import app.ui.SharingInfo;
import app.ui.SharingOptions;

/**
 * Renders the share card of a measurement into an image in the cache, which SharingActivity
 * attaches when it shares.
 */
public class SharingService extends Service {
    private static final String EXTRA_SHARING_INFO = "sharingInfo";
    /**
     * Width in pixels. The card's height follows from its content at this width.
     */
    private static final int CARD_WIDTH = 1080;

    public static Intent createIntent(Context context, SharingInfo sharingInfo) {
        return new Intent(context, SharingService.class).putExtra(EXTRA_SHARING_INFO, sharingInfo);
    }

    /** The rendered card, offered to other apps by the app's file provider. */
    public static File getCardFile(Context context) {
        // Each render overwrites the same file, so only the latest card is kept.
        return new File(new File(context.getCacheDir(), "sharing"), "card.png");
    }

    /** Fills a card (layout view_sharing_card) with the measurement, as the options say. */
    public static void bindCard(View card, SharingInfo info, SharingOptions options) {
        Context context = card.getContext();
        ((TextView) card.findViewById(R.id.sharing_card_bpm)).setText(context.getString(R.string.sharing_bpm, info.bpm));
        ((TextView) card.findViewById(R.id.sharing_card_type)).setText(getTypeName(context, info));
        ((TextView) card.findViewById(R.id.sharing_card_stats)).setText(context.getString(R.string.sharing_stats, info.count, info.avgRestBpm));
        TextView date = (TextView) card.findViewById(R.id.sharing_card_date);
        // Shows today's date in the default locale's format. It is not the date of the
        // measurement.
        date.setText(DateFormat.getDateInstance().format(new Date()));
        date.setVisibility(options.showDate ? View.VISIBLE : View.GONE);
        TextView caption = (TextView) card.findViewById(R.id.sharing_card_caption);
        caption.setText(options.caption);
        // A null or empty caption hides the caption view completely.
        caption.setVisibility(TextUtils.isEmpty(options.caption) ? View.GONE : View.VISIBLE);
        card.findViewById(R.id.sharing_card_title).setVisibility(options.showTitle ? View.VISIBLE : View.GONE);
        card.findViewById(R.id.sharing_card_watermark).setVisibility(options.showWatermark ? View.VISIBLE : View.GONE);
    }

    /** The text that goes with the card: the measurement, then the caption when there is one. */
    public static String getShareText(Context context, SharingInfo info, SharingOptions options) {
        String text = context.getString(R.string.sharing_text, info.bpm, getTypeName(context, info));
        // With caption "Morning run" the text is "Morning run" plus a newline plus the measurement
        // text. Without a caption it is only the measurement text.
        return TextUtils.isEmpty(options.caption) ? text : options.caption + "\n" + text;
    }

    private static String getTypeName(Context context, SharingInfo info) {
        // Indexes the string array by enum ordinal, so the array's order must match the enum's
        // declaration order.
        return context.getResources().getStringArray(R.array.sharing_measurement_types)[info.measurementType.ordinal()];
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        View card = LayoutInflater.from(this).inflate(R.layout.view_sharing_card, null);
        bindCard(card, (SharingInfo) intent.getSerializableExtra(EXTRA_SHARING_INFO), new SharingOptions());
        // EXACTLY fixes the width. UNSPECIFIED with 0 lets the card take whatever height its
        // content needs.
        card.measure(View.MeasureSpec.makeMeasureSpec(CARD_WIDTH, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A detached view has no size until layout runs, and drawing before this would paint
        // nothing.
        card.layout(0, 0, card.getMeasuredWidth(), card.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(card.getMeasuredWidth(), card.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        File file = getCardFile(this);
        // The sharing subdirectory may not exist yet in a fresh cache.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Logger.error(this, "The share card could not be written: " + e);
            // Removes a partly written file so no broken card is left for sharing.
            file.delete();
        }
        // stopSelf with startId stops the service only if no newer start request has arrived.
        // NOT_STICKY means the system does not restart it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
