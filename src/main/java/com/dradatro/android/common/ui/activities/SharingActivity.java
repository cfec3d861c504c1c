/*
 * Binds a share card view from the two serializable extras and builds a send intent with
 * SharingService's text. The share sheet opens on first creation and on each tap of the share
 * button, but not when the activity is recreated from saved state. When SharingService's card file
 * exists, the intent carries it as a PNG through a FileProvider URI with read permission granted;
 * otherwise only the text is sent.
 */
package com.dradatro.android.common.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.view.View;

import com.dradatro.android.common.R;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;

import java.io.File;

import app.ui.SharingInfo;
import app.ui.SharingOptions;

/**
 * Shows the share card of a measurement (extras "sharingInfo" and "sharingOptions") and opens the
 * system share sheet with its text and, once SharingService has rendered it, the card's image.
 */
public class SharingActivity extends DradatroBaseFragmentActivity {
    /**
     * Kept from the intent so that share can rebuild the text on every tap.
     */
    private SharingInfo sharingInfo;
    private SharingOptions sharingOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_sharing);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        sharingInfo = (SharingInfo) getIntent().getSerializableExtra("sharingInfo");
        sharingOptions = (SharingOptions) getIntent().getSerializableExtra("sharingOptions");
        SharingService.bindCard(findViewById(R.id.sharing_card), sharingInfo, sharingOptions);
        findViewById(R.id.sharing_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // Only the first creation opens the chooser on its own, so a rotation does not show it
        // again.
        if (savedInstanceState == null) {
            share();
        }
    }

    private void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, SharingService.getShareText(this, sharingInfo, sharingOptions));
        File card = SharingService.getCardFile(this);
        // The image type replaces text/plain only when the file is there; the authority, the
        // package name plus ".sharing", has to match the app's FileProvider declaration.
        if (card.exists()) {
            send.setType("image/png").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".sharing", card));
        }
        startActivity(Intent.createChooser(send, getString(R.string.sharing_choose_app)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
