/*
 * Drives the login screen. On creation it restores any stored credentials into RequestExecutor and
 * requests app settings. It then either jumps straight to the main activity (forced skip or
 * already logged in) or builds a pager of login pages over a scrolling background image. The
 * Google, Facebook, email/password and token paths each check the network, show the progress
 * overlay, and hand off to a helper or RequestExecutor together with a callback object built
 * around this activity. The static helpers take the activity explicitly, so those objects can
 * store settings, show dialogs, register Facebook users or start the main activity. Progress
 * visibility and the last shown screen survive recreation through the saved instance state, and
 * the registration and benefits screens report back through request codes 0 and 1 in
 * onActivityResult.
 */
package com.dradatro.android.common.ui.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.settings.AppSettings;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.ApplicationStatus;
import com.dradatro.android.common.LoginConfig;
import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.facebook.FacebookMeResponse;
import com.dradatro.android.common.google.LoginHelper;
import com.dradatro.android.common.tracking.model.events.LoginEvent;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.ui.adapter.BaseLoginPagerAdapter;
import com.dradatro.android.common.ui.adapter.LoginPagerAdapter;
import com.dradatro.android.common.ui.fragments.LoginSelectionFragment;
import com.dradatro.android.common.ui.fragments.DradatroLoginFragment;
import com.dradatro.android.common.ui.fragments.ScrollableFragment;
import com.dradatro.android.common.ui.login.LoginFlowHelper;
import com.dradatro.android.common.ui.login.RegistrationHelper;
import com.dradatro.android.common.ui.view.BitmapHelper;
import com.dradatro.android.common.ui.view.CenterBottomImageView;
import com.dradatro.android.common.ui.view.OffsetImageView;
import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.common.util.DeviceUtil;
import com.dradatro.android.common.util.tracking.TrackingProvider;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.webservice.RequestExecutor;

import app.ui.UserSession;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Subclasses supply only applyAppSettings; every login path, callback and lifecycle step is fixed
 * here, and most public entry points are final.
 */
public abstract class BaseLoginActivity extends DradatroBaseFragmentActivity implements RegistrationHelper.Callbacks, LoginSelectionFragment.Callbacks, DradatroLoginFragment.Callbacks
{
    /**
     * Resource id of the login background, assigned in the static initializer and used by
     * layoutBackground for measuring and for loading.
     */
    private static final int backgroundImageId;
    protected BaseLoginPagerAdapter pagerAdapter;
    /**
     * Read once when the activity is constructed; onCreate, the login paths and the static helpers
     * all read and write login state through this same session object.
     */
    protected final UserSession user = ViewModel.getInstance().getSettingsViewModel().getUserSettings();
    /**
     * Identifies the screen shown last, for tracking and for RegistrationActivity; replaced from
     * saved state or by the benefits screen's cancel result.
     */
    String lastScreen = "0.direct_login";
    DradatroViewPager viewPager;
    /**
     * Mirrors whether the overlay is meant to be shown; set before the UI-thread update runs, so
     * onBackPressed and onSaveInstanceState see the new value at once.
     */
    private boolean progressVisible = false;
    View overlayView;
    ProgressBar progressBar;
    FacebookMeResponse facebookProfile;
    /**
     * Taken from the "startMainActivityAfterLoginProcess" intent extra (default true) and passed
     * to every LoginFlowHelper.startMainActivity call.
     */
    boolean startMainActivityAfterLogin = true;
    protected boolean allowTryApp = true;
    /**
     * Width in pixels the background takes once scaled to the image view's height; computed in
     * layoutBackground.
     */
    private float scaledImageWidth = 0.0F;
    /**
     * Horizontal background shift per pager page, derived in layoutBackground from the image's
     * overflow beyond the pager width.
     */
    float pageOffset = 0.0F;
    boolean skipLogin = false;
    boolean offsetImageEnabled = false;
    int currentPage = 0;
    /**
     * Bound to the main looper, so every runnable posted through it, such as registration,
     * main-activity start and pager reveal, runs on the UI thread.
     */
    final Handler handler;
    LoginHelper loginHelper;
    LoginHelper.Listener loginHelperListener;
    FacebookLoginListener facebookListener;
    final FacebookHelper.Callback facebookCallback;
    protected LoginConfig appConfig;
    OffsetImageView offsetImage;
    private CenterBottomImageView backgroundImage;
    /**
     * Captured at the start of onCreate, before any login can change it; onFacebookAccepted
     * reports its negation to tracking.
     */
    private boolean agbAcceptedAtStart;
    
    /**
     * The listener and callback objects are created here with this activity, so they exist before
     * onCreate and reach its state through the static helpers.
     */
    public BaseLoginActivity() {
        this.handler = new Handler(Looper.getMainLooper());
        this.loginHelperListener = new GoogleLoginListener(this);
        this.facebookListener = new FacebookLoginStateListener(this);
        this.facebookCallback = new FacebookRequestCallback(this);
    }
    
    /**
     * Looks up the fragment at the scrolled position; page 0 never receives an offset, and only
     * fragments implementing ScrollableFragment do.
     */
    static void notifyPageScrolled(final BaseLoginActivity activity, final int position, final float offset) {
        final Fragment fragment = activity.pagerAdapter.getFragment(activity.getSupportFragmentManager(), position);
        if (position > 0 && fragment instanceof ScrollableFragment) {
            ((ScrollableFragment)fragment).setScrollOffset(offset);
        }
    }
    
    /**
     * Copies server settings into the stored app settings. The nullable fields only overwrite when
     * present, so an absent value keeps the stored one. Ad interval and rate-dialog flags are
     * always written, and the subclass hook runs last so it sees the stored values.
     */
    static void storeAppSettings(final BaseLoginActivity activity, final AppSettings settings) {
        final com.dradatro.android.common.viewmodel.AppSettings appSettings = ViewModel.getInstance().getSettingsViewModel()
                .getAppSettings();
        appSettings.adRequestInterval.set(settings.getAdRequestInterval());
        if (settings.getUpsellingAdFrequencySessionCompleted() != null) {
            appSettings.upsellingAdFrequencySessionCompleted.set(settings.getUpsellingAdFrequencySessionCompleted());
        }
        if (settings.getEnableCrossPromoScreen() != null) {
            appSettings.enableCrossPromoScreen.set(settings.getEnableCrossPromoScreen());
        }
        if (settings.getLoginRequiredForPromoCode() != null) {
            appSettings.loginRequiredForPromoCode.set(settings.getLoginRequiredForPromoCode());
        }
        if (settings.getEnableCompuware() != null) {
            appSettings.isCompuwareTrackingEnabled.set(settings.getEnableCompuware());
        }
        appSettings.allowAppRating.set(settings.getShowRateDialog());
        activity.applyAppSettings(settings);
    }
    
    /**
     * The dialog is posted through runOnUiThread, so this may be called from a web callback
     * thread.
     */
    static void showErrorDialog(final BaseLoginActivity activity, final String title, final String message) {
        activity.runOnUiThread(new ErrorDialogRunnable(activity, title, message));
    }
    
    static void showAccountExistsDialog(final BaseLoginActivity activity, final String email, final String password, final String accessToken, final String[] loginProviders) {
        // The Facebook-specific message is chosen only when exactly one provider is listed and it
        // is "facebook" in any case. For example, {"facebook","google"} and an empty array both
        // get the generic message, and the empty case never indexes the array.
        final int messageId = loginProviders.length == 1 && loginProviders[0].equalsIgnoreCase("facebook") ? R.string.account_exists_facebook : R.string.account_exists;
        activity.runOnUiThread(new AccountExistsRunnable(activity, email, password, messageId, loginProviders, accessToken));
    }
    
    /**
     * Marks the next main screen as the first view after login; when syncUser is set it also sends
     * a user update (built with 0L) whose result goes to UpdateUserCallback.
     */
    static void onLoginFinished(final BaseLoginActivity activity, final boolean syncUser) {
        ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().isFirstViewAfterLogin
                .set(true);
        if (syncUser) {
            RequestExecutor.updateUser(RequestFactory.createUpdateUserRequest(0L), new UpdateUserCallback(activity));
        }
    }
    
    static void startMainActivity(final BaseLoginActivity activity) {
        activity.startMainActivityDelayed(0L);
    }
    
    /**
     * Requires facebookProfile to be set with a non-null id, since the id is unboxed to a long for
     * the request.
     */
    static void checkFacebookUserExists(final BaseLoginActivity activity) {
        Log.d("BaseLoginActivity",
                "loginOrRegisterFacebookUser::Webservice.checkUserExists::facebookMeResponse.getId == "
                + activity.facebookProfile.getId());
        RequestExecutor.checkUserExists(RequestFactory.createCheckUserExistsRequest(activity.facebookProfile.getEmail(), activity.facebookProfile.getId().longValue()),
                new CheckUserExistsCallback(activity));
    }
    
    /**
     * The AGB flag is read before the request so the callback receives the value held prior to
     * this login.
     */
    static void loginWithFacebookToken(final BaseLoginActivity activity) {
        final Boolean agbAccepted = activity.user.agbAccepted.get();
        Log.d("BaseLoginActivity", "loginWithFacebook::Webservice.login");
        RequestExecutor.loginWithFacebook(null,
                RequestFactory.createFacebookLoginRequest(FacebookHelper.getAccessToken()),
                new FacebookLoginCallback(activity, agbAccepted));
    }
    
    /**
     * With no Facebook profile nothing is sent; the progress overlay is just hidden so the user is
     * not left waiting.
     */
    static void registerFacebookUser(final BaseLoginActivity activity) {
        final RegisterUserRequest request = new RegisterUserRequest();
        if (activity.facebookProfile == null) {
            activity.hideProgress();
        }
        else {
            // Maps the profile gender: exactly "male" becomes "M", "female" becomes "F", and any
            // other value becomes an empty string.
            final String gender = activity.facebookProfile.getGender().equals("male") ? "M" : activity.facebookProfile.getGender().equals("female") ? "F" : "";
            final TelephonyManager telephonyManager = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
            final String networkCountryIso;
            // Uses the network country only on a device with a phone radio that reports a
            // non-empty ISO code; tablets without telephony fall back to the locale's country.
            if (telephonyManager != null && telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE
                    && !telephonyManager.getNetworkCountryIso().equals("")) {
                networkCountryIso = telephonyManager.getNetworkCountryIso();
            }
            else {
                networkCountryIso = Locale.getDefault().getCountry();
            }
            request.setEmail(activity.facebookProfile.getEmail());
            final UserData data = new UserData();
            data.setFirstName(activity.facebookProfile.getFirstName());
            data.setLastName(activity.facebookProfile.getLastName());
            data.setGender(gender);
            if (activity.facebookProfile.getBirthday() != null) {
                // Adds the default zone's offset at that instant. If the birthday calendar holds
                // local midnight, for example 5 Jan 00:00 in UTC+2 (4 Jan 22:00 UTC), adding
                // 7,200,000 ms gives 5 Jan 00:00 UTC, so the date itself is kept.
                data.setBirthday(activity.facebookProfile.getBirthday().getTimeInMillis()
                        + TimeZone.getDefault().getOffset(activity.facebookProfile.getBirthday().getTimeInMillis()));
            }
            data.setLocale(Locale.getDefault().toString());
            data.setCountryCode(networkCountryIso);
            // Unit 0 for countries RegistrationActivity treats as metric, 1 for all others.
            data.setUnit((byte)(RegistrationActivity.isMetricCountry(networkCountryIso) ? 0 : 1));
            data.setAgbAccepted(false);
            // The OAuth token type and token are attached only when Facebook holds a non-empty
            // access token.
            if (FacebookHelper.getAccessToken() != null
                    && !FacebookHelper.getAccessToken().equals("")) {
                request.setTokenType("OAuth2.0");
                request.setAccessToken(FacebookHelper.getAccessToken());
            }
            request.setUserData(data);
            final RegistrationHelper registrationHelper = new RegistrationHelper(activity);
            registrationHelper.setCallbacks(activity);
            registrationHelper.setRequest(request);
            // The registration helper runs from the main-thread handler, with this activity
            // receiving its callbacks.
            activity.handler.post(new RegisterUserRunnable(activity, registrationHelper));
        }
    }
    
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before any login in this launch can change the flag, so tracking can tell whether
        // AGB acceptance happened during this session.
        this.agbAcceptedAtStart = this.user.agbAccepted.get();
        final Intent intent = this.getIntent();
        this.getTrackingReporter().init(this);
        // The URL override below only applies when the installed package is marked debuggable.
        final boolean debuggable = (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ApplicationStatus.getInstance().getProjectConfiguration();
        // Debuggable builds may override the web service URLs via the launch intent's data
        if (intent != null && debuggable && intent.getData() != null) {
            final Uri data = intent.getData();
            final String appwsBaseUrl = data.getQueryParameter("appwsBaseUrl");
            final String webBaseUrl = data.getQueryParameter("webBaseUrl");
            // Both URLs must be present and non-empty; if either is missing, neither base URL is
            // changed.
            if (appwsBaseUrl != null && webBaseUrl != null && !appwsBaseUrl.equals("") && !webBaseUrl.equals("")) {
                RequestExecutor.setBaseUrl(appwsBaseUrl);
                ApplicationStatus.getInstance().getProjectConfiguration().setWebBaseUrl(webBaseUrl);
            }
        }
        if (intent != null) {
            this.startMainActivityAfterLogin = intent.getBooleanExtra("startMainActivityAfterLoginProcess", true);
            this.allowTryApp = intent.getBooleanExtra("allowTryApp", true);
        }
        // Restores credentials so requests from this launch are authenticated: Dradatro and Google
        // logins reuse stored email and password, Facebook logins reuse the stored token.
        if (this.user.isUserLoggedIn()) {
            if (this.user.isDradatroLogin() || this.user.isGoogleLogin()) {
                RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest(this.user.email.get().toString(), this.user.password.get().toString()));
            }
            else if (this.user.isFacebookLogin()) {
                RequestExecutor.setFacebookCredentials(RequestFactory.createFacebookLoginRequest(this.user.fbAccessToken.get()));
            }
        }
        // App settings are requested on every creation, whichever branch follows, and are stored
        // through AppSettingsCallback.
        RequestExecutor.getAppSettings(RequestFactory.createAppSettingsRequest(), new AppSettingsCallback(this));
        this.appConfig = ApplicationStatus.getInstance().getProjectConfiguration().getLoginConfig();
        this.skipLogin = false;
        boolean forceSkipLogin = false;
        if (intent != null) {
            forceSkipLogin = intent.getBooleanExtra("forceSkipLogin", false);
        }
        // A forced skip launches the configured main activity class and finishes without building
        // any login UI.
        if (forceSkipLogin) {
            Class<?> mainActivityClass = null;
            try {
                mainActivityClass = Class.forName(this.appConfig.getMainActivityClassName());
            }
            catch (ClassNotFoundException ex) {
                Log.e(ApplicationStatus.getInstance().getProjectConfiguration().getLogTag(), "BaseLoginActivity::onCreate, cannot find main activity class " + this.appConfig.getMainActivityClassName());
            }
            this.startActivity(new Intent(this, mainActivityClass));
            this.finish();
        }
        else if (this.user.isUserLoggedIn()) {
            this.startMainActivityDelayed(0L);
        }
        else {
            this.setTheme(R.style.LoginTheme);
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.setContentView(R.layout.activity_login);
            this.currentPage = 0;
            this.backgroundImage = (CenterBottomImageView)this.findViewById(R.id.background_image);
            this.offsetImage = (OffsetImageView)this.findViewById(R.id.offset_image);
            this.overlayView = this.findViewById(R.id.overlay);
            this.progressBar = (ProgressBar)this.findViewById(R.id.progress_bar);
            this.viewPager = (DradatroViewPager)this.findViewById(R.id.view_pager);
            // Keeps up to ten pages on each side alive, so pages are not recreated while swiping.
            this.viewPager.setOffscreenPageLimit(10);
            this.pagerAdapter = new LoginPagerAdapter(this.getSupportFragmentManager(), this.appConfig, this.allowTryApp);
            this.viewPager.setAdapter(this.pagerAdapter);
            // The layout listener, page change listener and page transformer all receive this
            // activity and work on its pager, adapter and background fields.
            this.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new PagerLayoutListener(this));
            this.viewPager.setOnPageChangeListener(new PagerChangeListener(this));
            this.viewPager.setPageTransformer(false, new BackgroundPageTransformer(this));
            this.loginHelper = new LoginHelper(this);
            if (!this.user.isUserLoggedIn()) {
                // The pager is revealed 400 ms after creation through the main-thread handler.
                this.handler.postDelayed(new ShowPagerRunnable(this), 400L);
            }
            if (!DeviceUtil.isTablet(this)) {
                // Phones are locked to portrait; tablets may rotate.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.getTrackingReporter().startSession(this);
        }
    }
    
    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest launch intent.
        this.setIntent(intent);
    }
    
    /**
     * Sizes the parallax background. It reads the scaled bitmap bounds without decoding pixels,
     * derives the width at the view's height and each page's shift, then loads the image. For
     * example, bounds 1200x800 in a 1600 px high view give scaledImageWidth 2400.
     */
    public final void layoutBackground() {
        final BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = BitmapHelper.calculateInSampleSize(this, this.offsetImage, BaseLoginActivity.backgroundImageId);
        BitmapFactory.decodeResource(this.getResources(), BaseLoginActivity.backgroundImageId, opts);
        final int width = this.offsetImage.getWidth();
        final int height = this.offsetImage.getHeight();
        this.scaledImageWidth = (float)height / opts.outHeight * opts.outWidth;
        int portrait;
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            portrait = 1;
        }
        else {
            portrait = 0;
        }
        // The offset image pans only when skipLogin is set, the screen is portrait, and the
        // decoded width exceeds the view width.
        this.offsetImageEnabled = (this.skipLogin && portrait != 0 && opts.outWidth > width);
        if (this.offsetImageEnabled) {
            // Centres the wide image. With scaledImageWidth 2400 and a 900 px view, the default
            // offset is (2400 - 900) / 2 - 1 = 749.
            this.offsetImage.setDefaultOffsetX((this.scaledImageWidth - width) / 2.0f - 1.0f);
        }
        this.offsetImage.setVisibility(View.VISIBLE);
        this.backgroundImage.setVisibility(View.GONE);
        BitmapHelper.loadScaledImage(this, this.offsetImage, BaseLoginActivity.backgroundImageId);
        // Spreads the overflow across page transitions. A 2400 px image, a 900 px pager and four
        // pages give (2400 - 900) / 3 = 500 px per page.
        this.pageOffset = (this.scaledImageWidth - this.viewPager.getWidth()) / (this.pagerAdapter.getCount() - 1);
    }
    
    static {
        backgroundImageId = R.drawable.login_background;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both image views are null-checked because they are only found when the login UI was
        // built.
        if (this.backgroundImage != null) {
            this.backgroundImage.setImageBitmap(null);
        }
        if (this.offsetImage != null) {
            this.offsetImage.setImageBitmap(null);
        }
    }
    
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Progress state and last screen are saved so onRestoreInstanceState can re-show the
        // overlay and keep tracking context after recreation.
        outState.putBoolean("isProgressVisible", this.progressVisible);
        outState.putString("lastShownScreen", this.lastScreen);
    }
    
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.progressVisible = savedInstanceState.getBoolean("isProgressVisible", false);
        if (this.progressVisible) {
            this.showProgress();
        }
        this.lastScreen = savedInstanceState.getString("lastShownScreen");
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    public final void loginWithGoogle() {
        // Google login starts only with a network connection; otherwise a network error message is
        // shown and no progress appears.
        if (DeviceUtil.isNetworkAvailable(this)) {
            this.showProgress();
            this.loginHelper.login(this.loginHelperListener);
        }
        else {
            this.showMessage(this.getString(R.string.network_error));
        }
    }
    
    @Override
    public final void loginWithFacebook() {
        if (DeviceUtil.isNetworkAvailable(this)) {
            this.showProgress();
            FacebookHelper.login(this, this.facebookListener);
        }
        else {
            this.showMessage(this.getString(R.string.network_error));
        }
    }
    
    @Override
    public final void showLoginPage() {
        if (DeviceUtil.isNetworkAvailable(this)) {
            // Animates to the adapter's login page, again only when the network is available.
            this.viewPager.setCurrentItem(this.pagerAdapter.getLoginPageIndex(), true);
        }
        else {
            this.showMessage(this.getString(R.string.network_error));
        }
    }
    
    @Override
    public final void openRegistration() {
        if (DeviceUtil.isNetworkAvailable(this)) {
            final Intent intent = new Intent(this, RegistrationActivity.class);
            // The registration screen is started under request code 0; its RESULT_OK in
            // onActivityResult finishes login.
            intent.putExtra("lastScreenShown", this.lastScreen);
            this.startActivityForResult(intent, 0);
        }
        else {
            this.showMessage(this.getString(R.string.network_error));
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        this.getTrackingReporter().reportScreenView(this);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Facebook and the Google helper see every result before the request-code switch;
        // loginHelper is null when onCreate skipped the login UI.
        FacebookHelper.onActivityResult(this, requestCode, resultCode, intent);
        if (this.loginHelper != null) {
            this.loginHelper.onActivityResult(requestCode, resultCode);
        }
        switch (requestCode) {
            // Request 0 is RegistrationActivity; RESULT_OK ends login and opens the main
            // flow.
            case 0: {
                if (resultCode == RESULT_OK) {
                    this.finish();
                    new LoginFlowHelper(this).startMainActivity(this.startMainActivityAfterLogin);
                    break;
                }
                break;
            }
            // Request 1 is the registration benefits screen; on cancel it may report which
            // screen it showed last.
            case 1: {
                if (resultCode == RESULT_OK) {
                    this.finish();
                    new LoginFlowHelper(this).startMainActivity(this.startMainActivityAfterLogin);
                    break;
                }
                if (resultCode == RESULT_CANCELED && intent != null && intent.hasExtra("last_shown_screen")) {
                    this.lastScreen = intent.getStringExtra("last_shown_screen");
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public final void completeRegistration() {
        // Fetches user data first, then shows registration benefits only when the config lists
        // some and the user has not seen them; otherwise the main activity starts at once.
        RequestExecutor.getUserData(RequestFactory.createUserDataRequest(), new UserDataCallback(this));
        if (this.appConfig.getRegistrationBenefits() != null && !this.appConfig.getRegistrationBenefits().isEmpty() && !LoginFlowHelper.hasSeenRegistrationBenefits(this)) {
            this.startActivityForResult(new Intent(this, RegistrationBenefitsActivity.class), 1);
        }
        else {
            new LoginFlowHelper(this).startMainActivity(this.startMainActivityAfterLogin);
            this.finish();
        }
    }
    
    @Override
    public final void loginWithCredentials(final String email, final String password) {
        if (!DeviceUtil.isNetworkAvailable(this)) {
            this.showMessage(this.getString(R.string.network_error));
        }
        else {
            // The AGB flag is read before login, and any Facebook session and stored token are
            // cleared so an email login never carries Facebook credentials.
            final Boolean agbAccepted = this.user.agbAccepted.get();
            this.showProgress();
            FacebookHelper.logout();
            this.user.fbAccessToken.restoreDefaultValue(true);
            this.user.fbAccessTokenExpirationTime.restoreDefaultValue(true);
            RequestExecutor.login(RequestFactory.createLoginRequest(email, password), null, new LoginCallback(this, email, password, agbAccepted));
        }
    }
    
    /**
     * Posts StartMainActivityRunnable on the main-thread handler rather than running it in the
     * caller.
     */
    private void startMainActivityDelayed(final long delayMillis) {
        this.handler.postDelayed(new StartMainActivityRunnable(this), 0L);
    }
    
    protected static void onLoginCompleted() {
    }
    
    @Override
    public final void loginWithToken(final String token) {
        if (!DeviceUtil.isNetworkAvailable(this)) {
            this.showMessage(this.getString(R.string.network_error));
        }
        else {
            this.showProgress();
            // Token login shows progress and sends the token request; TokenLoginCallback handles
            // the outcome.
            RequestExecutor.loginWithToken(RequestFactory.createTokenLoginRequest(token), new TokenLoginCallback(this));
        }
    }
    
    @Override
    public void onBackPressed() {
        // Back first only hides a visible progress overlay.
        if (this.progressVisible) {
            this.hideProgress();
        }
        else if (this.viewPager != null && this.pagerAdapter != null && this.viewPager.getCurrentItem() == this.pagerAdapter.getLoginPageIndex()) {
            // On the login page the login fragment gets first chance at back; if it does not
            // consume it, the pager returns to the selection page instead of leaving.
            if (!this.pagerAdapter.getLoginFragment().handleBackPressed()) {
                this.viewPager.setCurrentItem(this.pagerAdapter.getSelectionPageIndex());
            }
        }
        else {
            super.onBackPressed();
        }
    }
    
    @Override
    public final void showProgress() {
        // The flag changes on the caller's thread, while the overlay itself is updated on the UI
        // thread.
        this.progressVisible = true;
        this.runOnUiThread(new ShowProgressRunnable(this));
    }
    
    @Override
    public final void hideProgress() {
        this.progressVisible = false;
        this.runOnUiThread(new HideProgressRunnable(this));
    }
    
    public final void showMessage(final String message) {
        this.runOnUiThread(new ShowMessageRunnable(this, message));
    }
    
    @Override
    public final void onFacebookAccepted() {
        this.getTrackingReporter().reportEvent(new LoginEvent("Yes", "Facebook"));
        // Reports the stored login type both as a login, with the last screen and whether AGB was
        // not yet accepted at start, and as a success.
        TrackingProvider.getInstance().reportLogin(this, this.user.loginType.get().intValue(), false, this.lastScreen, !this.agbAcceptedAtStart);
        TrackingProvider.getInstance().reportLoginSuccess(this, this.user.loginType.get().intValue());
        // With required user fields configured, RegistrationActivity opens in update-only mode
        // under request code 0, so its RESULT_OK reaches the main-activity path in
        // onActivityResult.
        if (this.appConfig.getRequiredUserFields() != null && this.appConfig.getRequiredUserFields().size() > 0) {
            final Intent intent = new Intent(this, RegistrationActivity.class);
            intent.putExtra("updateOnly", true);
            intent.putExtra("lastScreenShown", this.lastScreen);
            this.startActivityForResult(intent, 0);
            // Progress is hidden here because control continues in RegistrationActivity; the other
            // branch keeps it until the main activity starts.
            this.hideProgress();
        }
        else {
            this.startMainActivityDelayed(0L);
        }
    }
    
    @Override
    public final void onFacebookDeclined() {
        this.hideProgress();
        this.getTrackingReporter().reportEvent(new LoginEvent("No", "Facebook"));
    }
    
    /**
     * Called by storeAppSettings after the server values have been stored.
     */
    protected abstract void applyAppSettings(final AppSettings settings);
    
    protected static void onFacebookLoginHook() {
    }
    
    protected static void onFacebookLogoutHook() {
    }
}
