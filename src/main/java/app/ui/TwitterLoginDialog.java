package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Where user can authorize application to be able to use Twitter
 * on his behalf
 */
public final class TwitterLoginDialog extends Dialog {
    /**
     * Content sizes in dp, as width then height, scaled to pixels in onCreate.
     */
    static final float[] landscapeSize = {460, 260};
    static final float[] portraitSize = {280, 420};
    static final FrameLayout.LayoutParams fillParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

    /**
     * Receives the redirect URL or a failure; this class calls onResult only with false.
     */
    private final LoginCallback listener;
    private final String url;
    private WebView webView;
    private ProgressDialog progressDialog;
    private LinearLayout layout;
    private TextView titleView;
    private int iconResId;
    private int messageResId;
    private Context context;

    public TwitterLoginDialog(Context context, String url,
                              LoginCallback loginCallback,
                              int messageResId, int iconResId) {
        super(context);
        this.url = url;
        listener = loginCallback;
        this.context = context;
        this.messageResId = messageResId;
        this.iconResId = iconResId;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the WebView starts loading, because the page callbacks show and dismiss
        // it.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage(context.getString(messageResId));

        layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Must come before addContentView, because a window feature cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Drawable icon = getContext().getResources().getDrawable(iconResId);
        titleView = new TextView(getContext());
        titleView.setText("Twitter");
        titleView.setTextColor(Color.WHITE);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setBackgroundColor(0xFFBBD7E9);
        titleView.setPadding(6, 4, 4, 4);
        titleView.setCompoundDrawablePadding(6);
        titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(titleView);

        webView = new WebView(getContext());

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The client is set before loadUrl, so even the first navigation goes through the redirect
        // check.
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);

        webView.setLayoutParams(fillParams);
        layout.addView(webView);
        final Display display = getWindow().getWindowManager().getDefaultDisplay();
        final float scale = getContext().getResources().getDisplayMetrics().density;
        float[] contentSize;
        // Width below height counts as portrait; a square display gets the landscape size.
        if (display.getWidth() < display.getHeight()) {
            // portrait
            contentSize = portraitSize;
        } else {
            contentSize = landscapeSize;
        }
        // Adding 0.5 rounds to the nearest pixel before the int cast. Example: at density 2.0 in
        // portrait, 280 by 420 dp becomes 560 by 840 pixels.
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams((int) (contentSize[0] * scale + 0.5f), (int) (contentSize[1] * scale + 0.5f));

        addContentView(layout, contentParams);
    }

    @Override
    protected final void onStop() {
        super.onStop();

        // The progress dialog is its own window, so it is dismissed as well when this dialog
        // stops.
        progressDialog.dismiss();
        dismiss();
    }

    final class OAuthWebViewClient extends WebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.forTag("Twitter-WebView").log("Redirecting URL " + url);

            // Returning true keeps the WebView from loading the custom-scheme URL, which goes to
            // onRedirect instead. Any other URL returns false and loads normally.
            if (url.startsWith("twitterapp://")) {
                listener.onRedirect(url);

                if (isShowing())
                    dismiss();

                return true;
            }

            return false;
        }

        @Override
        public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Logger.forTag("Twitter-WebView").log("Page error: " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Failure is reported before the dialog closes, so the callback runs even when the
            // dialog is no longer showing.
            listener.onResult(false);

            if (TwitterLoginDialog.this.isShowing())
                TwitterLoginDialog.this.dismiss();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            Logger.forTag("Twitter-WebView").log("Loading URL: " + url);

            super.onPageStarted(view, url, favicon);
            // The progress window is shown only while this dialog is visible, so a page starting
            // after dismissal does not open it.
            if (TwitterLoginDialog.this.isShowing())
                progressDialog.show();
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            String title = webView.getTitle();

            // Keeps the previous header text, initially Twitter, when the page has no title.
            if (title != null && title.length() > 0)
                titleView.setText(title);

            // Null only if onCreate has not run yet.
            if (progressDialog == null)
                return;

            if (progressDialog.isShowing()) {
                // An IllegalArgumentException from dismiss is ignored, so finishing a page never
                // fails because of the progress window.
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
    }

    public interface LoginCallback {
        void onResult(boolean success);

        void onRedirect(String url);
    }
}
