/*
 * Shows one page of a what's-new tutorial and picks which of its buttons appear from the arguments
 * bundle. ArgumentsBuilder writes the values under the shared keys, onCreate reads them back, and
 * onViewCreated chooses between an inline action on the right button, a last-page call-to-action
 * with an optional hidden left button, or a got-it button. The three click listeners receive this
 * fragment and act on its callToActionIntent and isLastPage.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.view.MarginLayoutParamsCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class WhatsNewFragment extends BaseFragment {

    /**
     * These keys are shared by createArguments and onCreate. They are mutable statics, so changing
     * one at runtime makes the two sides disagree, and the values are then read back as defaults.
     */
    public static String hideCallToActionKey = "hideCallToAction";
    public static String callToActionTextKey = "callToActionText";
    public static String buttonTextResIdKey = "buttonTextResId";
    public static String buttonIntentKey = "buttonIntent";
    public static String inlineActionResIdKey = "inlineActionResId";

    /**
     * Package-private so the click listeners can read it; null means there is no call-to-action.
     */
    Intent callToActionIntent;
    @StringRes private int inlineActionResId;
    @StringRes private int buttonTextResId;
    @StringRes private int callToActionTextResId;
    private boolean hideCallToAction;
    private boolean hideNotNowAction;

    protected Button gotItButton;
    protected LinearLayout leftRightButtonContainer;
    protected Button leftButton;
    protected Button rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments, every field stays 0, false or null. On the last page that leads to
        // the got-it button showing its layout text.
        if (arguments != null) {
            inlineActionResId = arguments.getInt(inlineActionResIdKey);
            callToActionIntent = arguments.getParcelable(buttonIntentKey);
            buttonTextResId = arguments.getInt(buttonTextResIdKey);
            hideCallToAction = arguments.getBoolean(hideCallToActionKey);
            callToActionTextResId = arguments.getInt(callToActionTextKey);
            // This key is a literal rather than a shared constant, and it must match the one
            // written in createArguments.
            hideNotNowAction = arguments.getBoolean("hideNotNowAction");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is the base-class field that onViewCreated looks the buttons up in, so it must
        // be assigned here.
        rootView = inflater.inflate(R.layout.fragment_whats_new, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gotItButton = (Button) rootView.findViewById(R.id.fragment_whats_new_got_it_button);
        leftRightButtonContainer = (LinearLayout) rootView.findViewById(R.id.fragment_whats_new_left_right_button_container);
        leftButton = (Button) rootView.findViewById(R.id.fragment_whats_new_left_button);
        rightButton = (Button) rootView.findViewById(R.id.fragment_whats_new_right_button);

        // An inline action wins even on the last page, so hideCallToAction and buttonTextResId are
        // then ignored.
        if (inlineActionResId != 0) {
            leftRightButtonContainer.setVisibility(View.VISIBLE);
            rightButton.setText(inlineActionResId);
        } else if (isLastPage){
            if (!hideCallToAction) {
                if (buttonTextResId != 0) {
                    leftRightButtonContainer.setVisibility(View.VISIBLE);
                    rightButton.setText(buttonTextResId);
                    if (hideNotNowAction) {
                        leftButton.setVisibility(View.GONE);
                        leftRightButtonContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                        // Both the relative end margin and the absolute right margin are zeroed,
                        // so neither pushes the centred button off centre.
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightButton.getLayoutParams();
                        MarginLayoutParamsCompat.setMarginEnd(params, 0);
                        params.setMargins(params.leftMargin, params.topMargin, 0, params.bottomMargin);
                        rightButton.setLayoutParams(params);
                    }
                } else {
                    if (callToActionTextResId != 0){
                        gotItButton.setText(callToActionTextResId);
                    }
                    gotItButton.setVisibility(View.VISIBLE);
                }
            }
        }

        gotItButton.setOnClickListener(new GotItClickListener(this));
        leftButton.setOnClickListener(new NextPageClickListener(this));
        rightButton.setOnClickListener(new RightButtonClickListener(this));
    }

    public static final class ArgumentsBuilder extends BaseFragment.Builder.Base {

        @StringRes private int buttonTextResId;
        @StringRes private int inlineActionResId;
        @StringRes private int callToActionTextResId;
        private Intent callToActionIntent;
        private boolean hideCallToAction;
        private boolean hideNotNowAction;

        @Override
        public final Bundle createArguments() {
            // Every value is written even when left at its default, so onCreate reads 0, false or
            // null for anything not set.
            final Bundle arguments = super.createArguments();

            arguments.putInt(buttonTextResIdKey, buttonTextResId);
            arguments.putParcelable(buttonIntentKey, callToActionIntent);
            arguments.putBoolean(hideCallToActionKey, hideCallToAction);
            arguments.putInt(inlineActionResIdKey, inlineActionResId);
            arguments.putInt(callToActionTextKey, callToActionTextResId);
            arguments.putBoolean("hideNotNowAction", hideNotNowAction);
            return arguments;
        }
    }
}
