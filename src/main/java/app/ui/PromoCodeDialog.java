/*
 * Dialog for entering and redeeming a promo code, backed by a stored code in PromoState.instance
 * that is created on first use. Submitting, or showWithSavedPromo, runs redeemPromoCode: it checks
 * connectivity, lets ProjectConfiguration consume special codes, and otherwise shows a
 * non-cancelable progress dialog and sends a PromoRedeemRequest through RequestExecutor. Success
 * leads to showResultDialog, which lists the granted features and replaces both the progress and
 * promo dialogs with a result dialog. Failure clears the code and shows an error dialog chosen by
 * status. The content view lists the features already active.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.webservice.RequestExecutor;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class takes care of redeeming a promo code.
 */
public final class PromoCodeDialog extends BaseDialog implements OnClickListener {

    /**
     * Set for each network redeem, and dismissed on the UI thread by both the result and error
     * paths; it stays null for special codes and empty input.
     */
    ProgressDialog progressDialog;

    public PromoCodeDialog(final Activity activity) {
        super(activity);
    }

    /**
     * Check if we have a promo code stored, if yes, fill the dialog with it and redeem it.
     */
    static public void showWithSavedPromo(final Activity activity) {

        // PromoState.instance is created lazily in every method that reads it, so callers need no
        // setup step.
        if (PromoState.instance == null) {
            PromoState.instance = new PromoStore();
        }

        // if we have a promo set, we show it and try to redeem it
        if (!PromoState.instance.promoCode.get().isEmpty()) {

            // The dialog is built but not shown here; its text field only carries the saved code
            // into redeemPromoCode, and the result or error dialogs are what the user sees.
            PromoCodeDialog dialog = new PromoCodeDialog(activity);

            if (PromoState.instance == null) {
                PromoState.instance = new PromoStore();
            }
            String code = PromoState.instance.promoCode.get();
            ((EditText) dialog.contentView.findViewById(R.id.popup_redeem_promo_edt_code)).setText(code);

            dialog.redeemPromoCode();
        }
    }

    /**
     * Checks if we have a promo code to fill into the text field.
     */
    @Override
    public final void show() {

        super.show();

        if (PromoState.instance == null) {
            PromoState.instance = new PromoStore();
        }

        // if we have a promo set, we show it
        if (!PromoState.instance.promoCode.get().isEmpty()) {
            if (PromoState.instance == null) {
                PromoState.instance = new PromoStore();
            }
            // The saved code, if any, is copied into the field after the base show, replacing
            // whatever the field held.
            String code = PromoState.instance.promoCode.get();
            ((EditText) this.contentView.findViewById(R.id.popup_redeem_promo_edt_code)).setText(code);
        }

        // Keeps the soft keyboard open so the code can be typed at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final void onClick(final View view) {

        Logger.tag("dradatro").info("promo::onclick");

        // Only the submit button triggers a redeem; any other view that is clicked is just logged.
        if (view.getId() == R.id.popup_redeem_promo_submit) {
            redeemPromoCode();
        }
    }

    /**
     * performs the actual promocode redeem request
     */
    private void redeemPromoCode() {
        // check for a network connection
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A missing or disconnected network ends the attempt with a toast before anything is read
        // or sent, leaving the stored code in place.
        if (!(activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())) {
            Toast.makeText(getContext(), R.string.no_network, Toast.LENGTH_SHORT).show();
            return;
        }

        // The code is read from the field, not from PromoState, so if the user edits a saved code,
        // the edited text is what gets sent.
        String promoCode = ((EditText) contentView.findViewById(R.id.popup_redeem_promo_edt_code)).getText().toString();

        // Empty input falls to the else branch and only shows the invalid-code toast.
        if (promoCode != null && !promoCode.equals("")) {

            // special promo codes are handled by the project configuration
            if (ProjectConfiguration.getInstance().checkAndValidateSpecialPromo(promoCode)) {
                if (activity == null || activity.isFinishing())
                    return;
                if (isShowing()) {
                    try {
                        dismiss();
                    } catch (IllegalArgumentException e) {
                        // ignored: dialog is no longer attached
                    }
                }

                return;
            }

            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.promocode_validating));
            // Not cancelable, so it stays up until the success or failure path dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            RequestExecutor.execute(new PromoRedeemRequest(promoCode, activity), new Callback() {

                @Override
                public void onSuccess(int httpStatusCode, Object data) {
                    // clear the stored promo code
                    RedeemPromoCodeResponse redeemResponse = null;
                    // Only a RedeemPromoCodeResponse clears the stored code and the field; any
                    // other data still reaches showResultDialog, but with a null response.
                    if (data != null && data instanceof RedeemPromoCodeResponse) {
                        redeemResponse = (RedeemPromoCodeResponse) data;

                        if (PromoState.instance == null) {
                            PromoState.instance = new PromoStore();
                        }
                        // Clearing the stored code stops showWithSavedPromo from redeeming it
                        // again.
                        PromoState.instance.promoCode.set("");

                        // View updates go through runOnUiThread so they run on the activity's UI
                        // thread whichever thread delivers the callback.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setPromoCodeText("");
                                ((EditText) contentView.findViewById(R.id.popup_redeem_promo_edt_code)).setHint(activity.getString(R.string.promocode_input_hint));
                            }
                        });
                    }
                    showResultDialog(redeemResponse, null);
                }

                @Override
                public void onFailure(final int httpStatusCode, Exception e, String errorResponse) {
                    Logger.tag("PromoCodeDialog").info("promoCodeDialog::onError!"); //$NON-NLS-1$

                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (PromoState.instance == null) {
                                PromoState.instance = new PromoStore();
                            }
                            // A failed redeem also discards the stored code, so showWithSavedPromo
                            // will not retry it.
                            PromoState.instance.promoCode.set("");

                            setPromoCodeText("");
                            ((EditText) contentView.findViewById(R.id.popup_redeem_promo_edt_code)).setHint(activity.getString(R.string.promocode_input_hint));

                            Dialog waitDialog = progressDialog;
                            // The progress dialog is dismissed before the error dialog is created,
                            // so only the error dialog remains.
                            if (activity != null && !activity.isFinishing() && waitDialog != null && waitDialog.isShowing()) {
                                try {
                                    waitDialog.dismiss();
                                } catch (IllegalArgumentException ignored) {
                                    // ignored: dialog is no longer attached
                                }
                            }

                            // Maps the status to a message: -500 gives the network error, 1
                            // unknown, 2 used, 3 invalid, and any other value, such as 404, the
                            // server error text. Each dialog's OK only dismisses it.
                            switch (httpStatusCode) {
                                case -500:
                                    DialogUtils.createSimpleDialog(activity,
                                            R.string.error_redeem_promocode_title,
                                            R.string.network_error, R.string.ok)
                                            .show();
                                    break;

                                case 1:
                                    DialogUtils.createSimpleDialog(activity,
                                            R.string.error_redeem_promocode_title,
                                            R.string.promocode_unknown, R.string.ok)
                                            .show();
                                    break;

                                case 2:
                                    DialogUtils.createSimpleDialog(activity,
                                            R.string.error_redeem_promocode_title,
                                            R.string.promocode_used, R.string.ok)
                                            .show();
                                    break;

                                case 3:
                                    DialogUtils.createSimpleDialog(activity,
                                            R.string.error_redeem_promocode_title,
                                            R.string.promocode_invalid, R.string.ok)
                                            .show();
                                    break;

                                default:
                                    DialogUtils.createSimpleDialog(activity,
                                            R.string.error_redeem_promocode_title,
                                            R.string.network_error_server, R.string.ok)
                                            .show();
                            }
                        }
                    });
                }
            });
        } else {
            Toast.makeText(getContext(), R.string.promocode_invalid, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Show a dialog with text indicating which features were activated.
     *
     * @param redeemResponse the response of the redeem request
     * @param productFeatures additional product names to list
     */
    public final void showResultDialog(RedeemPromoCodeResponse redeemResponse, Set<String> productFeatures) {

        Logger.tag("PromoCodeDialog").debug("PromoCodeDialog::validatePromoFeatures!");
        
        // Feature keys come from PromoFeatureHelper for this response, which may be null when the
        // success data had another type.
        Set<String> featureKeys = PromoFeatureHelper.getInstance(activity).getFeatures(redeemResponse).keySet();

        // Example: one feature key named X, null productFeatures and no gold product give the top
        // text, a blank line, "* X", a blank line and then the bottom text.
        StringBuffer popupContentBuffer = new StringBuffer();
        popupContentBuffer.append(activity.getString(R.string.dialog_promocode_top) + "\n\n");

        // append available features
        for (String feature : featureKeys) {
            popupContentBuffer.append("* " + PromoFeatureHelper.getFeatureName(activity, feature) + "\n");
        }

        // If the response contains a GOLD product,
        // list the GOLD membership instead of the given products
        boolean isGold = (redeemResponse != null && redeemResponse.getProducts() != null && redeemResponse.getProducts().getGold() != null);
        // A gold product discards any productFeatures the caller passed and lists only the gold
        // membership line.
        if (isGold) {
            productFeatures = new HashSet<String>();
            productFeatures.add(getContext().getString(R.string.settings_gold_membership));
        }

        // Null productFeatures without gold adds nothing here.
        if (productFeatures != null) {
            for (String feature : productFeatures) {
                popupContentBuffer.append("* " + feature + "\n");
            }
        }

        // append info text
        popupContentBuffer.append("\n" + activity.getString(R.string.dialog_promocode_bot));

        final String popupContent = popupContentBuffer.toString();

        // refresh UI when we return
        ProjectConfiguration.getInstance().updateUi(getContext());

        // The dismissals and the new dialog are posted to the UI thread in one runnable, so the
        // progress and promo dialogs go away before the result dialog shows.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // kill network wait dialog
                Dialog waitDialog = progressDialog;
                if (activity != null && !activity.isFinishing() && waitDialog != null && waitDialog.isShowing()) {
                    try {
                        waitDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // ignored: dialog is no longer attached
                    }
                }

                // kill promodialog
                Dialog promoDialog = PromoCodeDialog.this;
                // Closing the promo dialog itself is skipped when it was never shown, as with
                // showWithSavedPromo.
                if (activity != null && !activity.isFinishing() && promoDialog != null && promoDialog.isShowing()) {
                    try {
                        promoDialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // ignored: dialog is no longer attached
                    }
                }

                String title = activity.getString(R.string.settings_promocode);
                String confirmText = activity.getString(R.string.ok);
                Dialog resultDialog = null;
                if (activity != null) {
                    resultDialog = DialogUtils.createDialog(activity,
                            title,
                            popupContent, confirmText, new ConfirmDialog.OnPositiveListener() {
                                @Override
                                public void onPositive(ConfirmDialog confirm) {
                                    confirm.dialog.dismiss();
                                }
                            });
                }
                // The activity is checked again because it may have started finishing while the
                // runnable waited.
                if (resultDialog != null && !activity.isFinishing()) {
                    resultDialog.show();
                }
            }

        });

    }

    /**
     * Replaces the field text; the redeem callbacks invoke it on the UI thread.
     */
    public final void setPromoCodeText(final String code) {
        ((EditText) contentView.findViewById(R.id.popup_redeem_promo_edt_code)).setText(code);

    }

    @Override
	protected final View createContentView() {
		// Inflated without a parent; clicks on the submit button come back to onClick.
		View view = ((LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.popup_redeem_promo, null);
		view.findViewById(R.id.popup_redeem_promo_submit).setOnClickListener(this);
		
		TextView activeFeaturesTxt = (TextView)view.findViewById(R.id.popup_redeem_promo_active_features_txt);
		
		StringBuilder activeFeatures = new StringBuilder();
		Map<String, PromoFeature> features = PromoFeatureHelper.getInstance(this.activity).getActiveFeatures();
		
		for(String key : features.keySet()) {
			PromoFeature feature = features.get(key);
			
			// A feature counts when it is enabled and either its expiry is -1, treated as never
			// expiring, or its expiry lies after the current time in milliseconds.
			boolean validfeature = (feature.enabled.booleanValue() && (feature.expiry.longValue() == -1 || feature.expiry > System.currentTimeMillis()));
			if(validfeature) {
				activeFeatures.append("* " + PromoFeatureHelper.getFeatureName(activity, key));
				
				boolean neverExpires = (feature.enabled.booleanValue() && feature.expiry.longValue() == -1L);
				if(!neverExpires) {
					// A dated feature gets a valid-until suffix, with expiry formatted as
					// day.month.four-digit year in the default locale and time zone.
					activeFeatures.append(" (" + activity.getString(R.string.valid_until) + " " + new SimpleDateFormat("dd.MM.yyyy").format(feature.expiry) + ")");
				}

				activeFeatures.append("\n");
			}
		}
		
		// The dash appears only for an empty map; a map whose features are all disabled or expired
		// leaves the text empty.
		if(features.isEmpty()) {
			activeFeatures.append("-\n");
		}
		
		activeFeaturesTxt.setText(activeFeatures.toString());
		
		return view;
	}

    
}
