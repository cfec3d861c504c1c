/*
 * Shows one heart-rate measurement, either read-only or editable depending on the "allowEdit"
 * intent extra, which picks the fragment, the toolbar setup, the menu, the delete behaviour and
 * whether saving does anything. The fragment reads the shared view model through getMeasurement
 * and registers a listener through setFragmentListener. saveMeasurement calls that listener's
 * onSave before storing the model, so edits reach the model before the insert. In edit mode the
 * close icon opens the delete confirmation and the back press saves. After a save, result code 2
 * (not logged in, possibly followed by a cross-promo screen) or 1 (logged in, plus a sticky
 * MeasurementSavedEvent) tells the caller how the screen ended.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.activities.base.HeartRateBaseActivity;
import com.dradatro.android.heartrate.event.MeasurementSavedEvent;
import com.dradatro.android.heartrate.fragments.MeasurementDetailEditFragment;
import com.dradatro.android.heartrate.fragments.MeasurementDetailViewFragment;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.webservice.RequestExecutor;

import java.util.LinkedList;
import java.util.List;

import app.ui.ConfirmDialog;
import app.ui.Callback;
import app.ui.CrmManager;
import app.ui.CrmSessionProperties;
import app.ui.CrossPromoConfig;
import app.ui.CrossPromoHolder;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateHelper;
import app.ui.HrMeasurementViewModel;
import app.ui.MenuTinter;
import app.ui.PreferencesHolder;
import app.ui.SessionDeleteRequest;
import app.ui.SessionPreferences;
import app.ui.UserSession;

import org.greenrobot.eventbus.EventBus;

public class MeasurementDetailActivity extends HeartRateBaseActivity implements MeasurementDetailViewFragment.MeasurementProvider, View.OnClickListener
{
    private Toolbar toolbar;
    /**
     * Set only when onCreate attaches a new fragment; it stays null after a restore from saved
     * state.
     */
    private Fragment fragment;
    /**
     * The model shown and saved; saveMeasurement replaces it with the stored session returned by
     * getLastSession.
     */
    private HrMeasurementViewModel measurement;
    /**
     * Read once from the intent in onCreate; false means view mode, where saveMeasurement returns
     * at once and no edit fragment exists.
     */
    private boolean allowEdit = false;
    /**
     * Stays null until the fragment registers itself, so saveMeasurement checks it before calling
     * onSave.
     */
    private MeasurementDetailViewFragment.FragmentListener fragmentListener;
    /**
     * True only in edit mode when no "measurementId" was passed; it selects the "session_summary"
     * screen name instead of "history_detail".
     */
    private boolean isNewMeasurement = false;

    /**
     * The fragment is created before the measurement is loaded, but it reads the measurement later
     * through getMeasurement.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measurement_detail);

        this.toolbar = (Toolbar) findViewById(R.id.activity_measurement_detail_toolbar);
        setSupportActionBar(toolbar);

        allowEdit = getIntent().getBooleanExtra("allowEdit", false);

        // The fragment is attached only when the layout has a container view and none was
        // restored with the saved state. The measurement setup below runs either way.
        if (savedInstanceState == null && findViewById(R.id.container) != null)
        {

            if (allowEdit)
            {
                fragment = MeasurementDetailEditFragment.newInstance();
            }
            else
            {
                fragment = MeasurementDetailViewFragment.newInstance();
            }

            getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, fragment)
                        .commit();
        }

        if (allowEdit)
        {
            // An id of -1 means no stored session was named. A fresh measurement comes from
            // HrMeasurementViewModel and is flagged as new, which also picks the tracked screen name
            // below.
            int id = getIntent().getIntExtra("measurementId", -1);

            if (id != -1)
            {
                // getSession may return null for an unknown id, which ends the activity below.
                this.measurement = HeartRateDataManager.getInstance(this).getSession(id);
            }
            else
            {
                this.measurement = HrMeasurementViewModel.getInstance();
                isNewMeasurement = true;
            }

            // The zero inset is overwritten a few lines down, so the inset in effect is the
            // keyline_2 width.
            toolbar.setContentInsetsAbsolute(0, 0);
            toolbar.setNavigationIcon(R.drawable.ic_action_close);

            int keyline2Width = toolbar.getResources().getDimensionPixelSize(R.dimen.keyline_2);
            toolbar.setContentInsetsAbsolute(keyline2Width, 0);

            // In edit mode the close icon goes to onClick, which opens the delete confirmation
            // instead of leaving directly.
            toolbar.setNavigationOnClickListener(this);
        }
        else
        {
            // View mode has no fallback model: with the default -1, or any id getSession cannot
            // find, the measurement is null and the activity finishes.
            int id = getIntent().getIntExtra("measurementId", -1);
            this.measurement = HeartRateDataManager.getInstance(this).getSession(id);

            // The Up arrow produces android.R.id.home, which onOptionsItemSelected turns into
            // finish().
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            int keyline2Width = toolbar.getResources().getDimensionPixelSize(R.dimen.keyline_2);
            toolbar.setContentInsetsAbsolute(keyline2Width, 0);
        }

        if (isNewMeasurement)
        {
            ((HrConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportScreenView(this, "session_summary");
        }
        else
        {
            ((HrConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter().reportScreenView(this, "history_detail");
        }

        // Without a measurement the screen closes and no ad is requested; onCreate still returns
        // normally after finish().
        if (measurement == null)
        {
            finish();
        }
        else
        {
            loadAd(this, "/AD_NETWORK_CODE/Applications/Android/Android_HeartRate/Android_Heartrate_MMA_Banner_HistoryDetails");
        }
    }

    /**
     * Edit mode inflates no menu here, so only items added by the superclass, if any, get tinted
     * white.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        if (!allowEdit)
        {
            getMenuInflater().inflate(R.menu.menu_measurement_detail, menu);
        }

        MenuTinter.tintMenu(menu, getResources().getColor(R.color.white));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {


        // Read once for the whole switch; only the share case uses it.
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();

        switch (item.getItemId())
        {
            case R.id.menu_detail_share:
                // Sharing uses the local session id, not the server session id.
                if (isLoggedIn)
                {
                    HeartRateHelper.shareSession(this, measurement.id.get());
                    break;
                }
                else
                {
                    // The flags clear the current task and start StartActivity in a new one; with
                    // no break, execution then continues into the home case and finish() runs as
                    // well.
                    Intent i = new Intent(this, StartActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            case android.R.id.home:
                finish();
                break;
            // The id read on the next line is discarded; only the dialog matters.
            case R.id.menu_detail_discard:
                measurement.id.get();
                showDeleteDialog();
                break;
        }

        // The superclass is called for every item, including those already handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only the edit-mode toolbar registers this listener, so a click here always means the close
     * icon.
     */
    @Override
    public void onClick(View v)
    {
        measurement.id.get();
        showDeleteDialog();
    }

    /**
     * Saving comes first; in edit mode it may finish the activity, and in view mode it does
     * nothing.
     */
    @Override
    public void onBackPressed()
    {
        saveMeasurement();
        super.onBackPressed();
    }

    /**
     * The confirm dialog uses the "delete" string both as the title and as the positive button;
     * the result depends on allowEdit at the moment it is confirmed.
     */
    private void showDeleteDialog()
    {
        Resources res = getResources();

        ConfirmDialog builder = new ConfirmDialog(this);
        builder.configure(
                    res.getString(R.string.delete),
                    res.getString(R.string.history_delete),
                    res.getString(R.string.delete),
                    res.getString(R.string.cancel),
                    new ConfirmDialog.OnPositiveListener()
                    {
                        @Override
                        public void onPositive(ConfirmDialog builder)
                        {
                            // In edit mode nothing is deleted: RESULT_CANCELED is set and the screen
                            // closes. View mode removes the local session and asks the server to
                            // delete it by its server session id.
                            if (allowEdit)
                            {
                                MeasurementDetailActivity.this.setResult(RESULT_CANCELED);
                            }
                            else
                            {
                                HeartRateDataManager dataManager = HeartRateDataManager.getInstance(null);

                                // The local delete uses the local id; the server request below
                                // uses serverSessionId.
                                dataManager.deleteSession(measurement.id.get());

                                // The delete request takes a list of server session ids, and this one
                                // holds a single entry; a session never synced (id 0) is not
                                // sent. Both callbacks are empty, so the local delete stands
                                // whatever the server answers.
                                List<Long> serverSessionIds = new LinkedList<>();
                                serverSessionIds.add(measurement.serverSessionId.get());

                                if (measurement.serverSessionId.get() > 0)
                                RequestExecutor.execute(new SessionDeleteRequest(serverSessionIds), new Callback()
                                {
                                    @Override
                                    public void onSuccess(int requestCode, Object responseObj)
                                    {
                                    }

                                    @Override
                                    public void onFailure(int requestCode, Exception exp, String msg)
                                    {
                                    }
                                });
                            }

                            // Both modes dismiss the dialog before finishing, so the dialog does
                            // not outlive the activity.
                            builder.dialog.dismiss();
                            finish();
                        }
                    },
                    new ConfirmDialog.OnNegativeListener()
                    {

                        @Override
                        public void onNegative(ConfirmDialog builder)
                        {
                            // Cancel only closes the dialog; the measurement and the activity stay
                            // as they are.
                            builder.dialog.dismiss();
                        }
                    });

        builder.dialog.show();
    }

    /**
     * Returns the current model, which is null when the activity is about to finish and changes
     * after saveMeasurement.
     */
    @Override
    public final HrMeasurementViewModel getMeasurement()
    {
        return measurement;
    }

    /**
     * Only the most recently registered listener is kept; an earlier one is replaced.
     */
    @Override
    public final void setFragmentListener(MeasurementDetailViewFragment.FragmentListener fragmentListener)
    {
        this.fragmentListener = fragmentListener;
    }

    /** Readies the screen for the one-time hint over the type row: no keyboard covers it. */
    @Override
    public final void prepareCling()
    {
        // SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps the soft keyboard hidden whenever the window gains
        // focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Called from saveMeasurement only when the user is not logged in; in view mode it just
     * finishes.
     */
    private void finishOrShowCrossPromo()
    {
        if(allowEdit)
        {
            // The shared config and preferences holders are created on first use, so the reads
            // below never hit a null holder.
            if (CrossPromoHolder.crossPromoConfig == null)
            {
                CrossPromoHolder.crossPromoConfig = new CrossPromoConfig();
            }

            // cross promo only when enabled, on every fifth save count
            boolean show = false;
            if (CrossPromoHolder.crossPromoConfig.crossPromoEnabled.get().booleanValue())
            {
                if (PreferencesHolder.sessionPreferences == null)
                {
                    PreferencesHolder.sessionPreferences = new SessionPreferences();
                }
                SessionPreferences sessionPreferences = PreferencesHolder.sessionPreferences;
                // saveCount has already been incremented for this save, so a count of 9 gives 9 %
                // 5 = 4 and shows the promo, while 10 gives 0 and finishes.
                if (sessionPreferences.saveCount.get().intValue()%5 == 4)
                {
                    show = true;
                }
            }

            if(show)
            {
                Intent intent = new Intent(this, CrossPromoActivity.class);
                intent.putExtra("extraAfterSession", true);
                // Request code 1 is the one onActivityResult waits for; the activity stays open
                // until the promo returns.
                startActivityForResult(intent, 1);
            }
            else
            {
                finish();
            }
        }
        else
        {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the cross-promo, whatever its resultCode, closes this screen; results
        // from other request codes are only passed to the superclass.
        if(requestCode == 1)
        {
            finish();
        }
    }

    /**
     * The order matters: onSave pushes the fragment's edits into the model before insertSession
     * stores it, and reloading afterwards gives the model its stored id for the event below.
     */
    @Override
    public final void saveMeasurement()
    {
        if (!allowEdit)
        {
            return;
        }

        if (fragmentListener != null)
        {
            fragmentListener.onSave();
        }

        HeartRateDataManager dataManager = HeartRateDataManager.getInstance(this);
        dataManager.insertSession(measurement);
        measurement = HeartRateDataManager.getInstance(this).getLastSession();

        // CRM attributes are sent on every edit-mode save, before the login check.
        CrmManager.INSTANCE.sendAttributes(new CrmSessionProperties(this));

        if (PreferencesHolder.sessionPreferences == null)
        {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        SessionPreferences sessionPreferences = PreferencesHolder.sessionPreferences;
        // The counter grows even when getLastSession returns null, in which case no result is set
        // and the activity stays open.
        sessionPreferences.saveCount.set(sessionPreferences.saveCount.get().intValue() + 1);

        if(measurement != null)
        {
            if (!UserSession.getInstance().isLoggedIn())
            {
                // Result 2 tells the caller the save happened while logged out.
                setResult(2);

                finishOrShowCrossPromo();
            }
            else
            {
                // Result 1 means a logged-in save; the event is sticky, so subscribers that
                // register later still receive the latest one.
                setResult(1);

                // notify fragments and activities
                EventBus.getDefault().postSticky(new MeasurementSavedEvent(measurement.id.get(), measurement.measurementType.get()));
                finish();
            }
        }
    }

}
