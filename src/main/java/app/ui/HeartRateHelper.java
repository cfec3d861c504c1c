/*
 * Static helpers for the heart-rate screens: mapping a list filter to a measurement type, sharing
 * one measurement, scheduling the measurement reminder, offering the pro upgrade, and reading the
 * cross-promotion switch. Some helpers create a process-wide object the first time it is needed
 * and keep it in a static field (ReminderSettingsHolder.instance,
 * CrossPromoHolder.crossPromoConfig). HeartRateDataManager is fetched through getInstance on each
 * use. shareSession may start a server sync before it opens the sharing screen, scheduleReminder
 * schedules a notification only when the reminder is enabled, and the pro dialog's confirm button
 * leads to openProPage.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.ui.activities.SharingActivity;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.webservice.RequestExecutor;

import java.util.Calendar;
import java.util.List;

public final class HeartRateHelper extends HelperBase {

    /**
     * ALL maps to null, meaning no type restriction. Any filter not listed falls back to CUSTOM,
     * so a new FilterType value becomes CUSTOM. A null filter throws NullPointerException from
     * the switch.
     */
    public static HeartRateTypes.MeasurementType toSportTypeFilter(MainActivity.FilterType filter) {
        HeartRateTypes.MeasurementType measurementType;
        switch (filter) {
            case ALL:
                measurementType = null;
                break;
            case REST:
                measurementType = HeartRateTypes.MeasurementType.REST;
                break;
            case BEFORE_SPORT:
                measurementType = HeartRateTypes.MeasurementType.BEFORE_SPORT;
                break;
            case AFTER_SPORT:
                measurementType = HeartRateTypes.MeasurementType.AFTER_SPORT;
                break;
            case MAX:
                measurementType = HeartRateTypes.MeasurementType.MAX;
                break;
            default:
                measurementType = HeartRateTypes.MeasurementType.CUSTOM;
        }
        return measurementType;
    }

    /**
     * The session's observable values are dereferenced and unboxed directly. A null session from
     * getSession, or any null value read from it, throws NullPointerException before anything is
     * shared.
     */
    public static void shareSession(Activity activity, int sessionId) {
        HrMeasurementViewModel session =
                HeartRateDataManager.getInstance(activity).getSession(sessionId);
        long serverSessionId = session.serverSessionId.get().longValue();
        int bpm = session.bpm.get().intValue();
        HeartRateTypes.MeasurementType measurementType = session.measurementType.get();
        session.feelingId.get();
        long timestamp = session.timestamp.get().longValue();
        // Statistics across sessions: index 0 becomes the count and index 1 the average resting
        // bpm in the SharingInfo built below.
        int[] stats = HeartRateDataManager.getInstance(activity).getSessionStats();
        int count = stats[0];
        int avgRestBpm = stats[1];
        // upload the session first if it has never been synced
        if (UserSession.getInstance().isLoggedIn() && serverSessionId <= 0L) {
            // The request is tied to the application context and the session's id and timestamp.
            // It runs under the logged-in user's id, and its callback receives the unsynced ids
            // read just before the call.
            SessionSyncRequest syncRequest =
                    new SessionSyncRequest(activity.getApplicationContext(), sessionId,
                                           timestamp);
            List<Integer> unsyncedIds =
                    HeartRateDataManager.getInstance(syncRequest.context).getUnsyncedIds();
            RequestExecutor.executeForUser(syncRequest,
                                    String.valueOf(UserSession.getInstance().userId.getValue()),
                                    new SessionSyncCallback(syncRequest.context, unsyncedIds));
        }
        SharingInfo sharingInfo = new SharingInfo(bpm, measurementType, count, avgRestBpm);
        // These options reach only SharingActivity, as an intent extra; SharingService receives
        // just the SharingInfo.
        SharingOptions sharingOptions = new SharingOptions();
        sharingOptions.showWatermark = true;
        sharingOptions.caption = "";
        sharingOptions.showTitle = false;
        sharingOptions.showDate = false;
        // The service is started before the activity, and both get the same SharingInfo.
        activity.startService(SharingService.createIntent(activity, sharingInfo));
        Intent intent = new Intent(activity, SharingActivity.class);
        intent.putExtra("sharingInfo", sharingInfo);
        intent.putExtra("sharingOptions", sharingOptions);
        activity.startActivity(intent);
    }

    /**
     * When the reminder is disabled, this only builds a NotificationBuilder and returns. Otherwise
     * it schedules one notification at the next reminder time. The builder always uses the
     * application context and the project's notification type.
     */
    public static void scheduleReminder(Context context) {
        if (ReminderSettingsHolder.instance == null) {
            ReminderSettingsHolder.instance = new ReminderSettings();
        }
        ReminderSettings reminderSettings = ReminderSettingsHolder.instance;
        NotificationBuilder notificationBuilder = new NotificationBuilder(context.getApplicationContext());
        notificationBuilder.setNotificationType(
            ProjectConfiguration.getInstance().getAppNotificationType());
        if (reminderSettings.enabled.get().booleanValue()) {
            Calendar reminderTime = reminderSettings.reminderTime.get();
            // next occurrence of the reminder time, moved to tomorrow if already past today
            Calendar nextReminder = Calendar.getInstance();
            // Example: for a reminder at 08:30, a current time of 09:10 gives tomorrow 08:30, and
            // 07:00 gives today 08:30.
            nextReminder.set(Calendar.HOUR_OF_DAY, reminderTime.get(Calendar.HOUR_OF_DAY));
            nextReminder.set(Calendar.MINUTE, reminderTime.get(Calendar.MINUTE));
            nextReminder.set(Calendar.SECOND, 0);
            nextReminder.set(Calendar.MILLISECOND, 0);
            // Equal times do not count as past, so a reminder set for the current millisecond
            // stays today.
            if (System.currentTimeMillis() > nextReminder.getTimeInMillis()) {
                nextReminder.add(Calendar.DATE, 1);
            }
            long triggerAtMillis = nextReminder.getTimeInMillis();
            Bundle intentExtras = new Bundle();
            // The vibrate and channel-id extras below are written onto notificationBuilder.intent
            // after this call. Whenever that intent is null, each extra is skipped and only an
            // error is logged.
            notificationBuilder.setIntent(MainActivity.class, intentExtras,
                                          ProjectConfiguration.getInstance()
                                              .getAppNotificationType());
            if (reminderSettings.vibrate.get().booleanValue()) {
                if (notificationBuilder.intent != null) {
                    notificationBuilder.intent.putExtra(
                        "com.dradatro.android.common.notification.Vibrate", true);
                } else {
                    Logger.error(notificationBuilder, "init() has not been called before!");
                }
            }
            Bundle clickExtras = new Bundle();
            // Besides the base intent, the builder gets a click intent with empty extras and a
            // target intent carrying switchToHistory = true, both aimed at MainActivity.
            notificationBuilder.setClickIntent(MainActivity.class, clickExtras);
            Bundle targetExtras = new Bundle();
            targetExtras.putBoolean("switchToHistory", true);
            notificationBuilder.setTargetIntent(MainActivity.class, targetExtras);
            // The channel id is added only on Android 8.0 (API 26) and later, where notification
            // channels exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelId = "hr_measurement_reminder";
                if (notificationBuilder.intent != null) {
                    notificationBuilder.intent.putExtra(
                        "com.dradatro.android.common.notification.NotificationChannelId",
                        channelId);
                } else {
                    Logger.error(notificationBuilder, "init() has not been called before!");
                }
            }
            // Scheduling uses the computed timestamp even if extras were skipped above.
            notificationBuilder.schedule(triggerAtMillis);
        }
    }

    /**
     * Builds a yes/no dialog: yes dismisses it and opens the pro store page, while no only
     * dismisses it. Each button dismisses only while the activity is non-null and not finishing
     * and the holder is non-null, and ignores an IllegalArgumentException from dismiss.
     */
    public static void showProFeatureDialog(final Activity activity) {
        Dialog dialog =
                DialogUtils
                    .createYesNoDialog(activity, R.string.main_dialog_profeature_title,
                                       R.string.main_dialog_profeature_msg, new ConfirmDialog.OnPositiveListener() {
                                                  @Override
                                                  public void onPositive(ConfirmDialog dialogHolder) {
                                                      if (activity != null &&
                                                          !activity.isFinishing() &&
                                                          dialogHolder != null) {
                                                          try {
                                                              dialogHolder
                                                                  .dialog.dismiss();
                                                          } catch (IllegalArgumentException e) {
                                                              // dialog already detached from the window
                                                          }
                                                      }
                                                      // Runs even when the dismissal was skipped;
                                                      // openProPage repeats the null and finishing check
                                                      // itself.
                                                      openProPage(activity);
                                                  }
                                              }, new ConfirmDialog.OnNegativeListener() {
                                                                      @Override
                                                                      public void onNegative(
                                                                          ConfirmDialog dialogHolder)
                                                                      {
                                                                          if (activity !=
                                                                              null &&
                                                                              !activity
                                                                                  .isFinishing() &&
                                                                              dialogHolder !=
                                                                                  null) {
                                                                              try {
                                                                                  dialogHolder
                                                                                      .dialog
                                                                                      .dismiss();
                                                                              } catch (IllegalArgumentException e) {
                                                                                  // dialog already detached from the window
                                                                              }
                                                                          }
                                                                      }
                                                                  });
        // A null dialog or a finishing activity means nothing is shown.
        if (dialog != null && activity.isFinishing() == false) {
            dialog.show();
        }
    }

    /**
     * Whether the cross-promotion page may be shown: the setting MeasurementDetailActivity reads
     * after a save.
     */
    public static boolean isCrossPromoAvailable() {
        // The config is created on the first call and kept in CrossPromoHolder for every later
        // call.
        if (CrossPromoHolder.crossPromoConfig == null) {
            CrossPromoHolder.crossPromoConfig = new CrossPromoConfig();
        }
        return CrossPromoHolder.crossPromoConfig.crossPromoEnabled.get().booleanValue();
    }

    /**
     * Opens the store listing through ActivityStarter with the fixed "gopro" and "pro" arguments
     * and the configured target app branch. A null or finishing activity is ignored.
     */
    public static final void openProPage(Activity activity) {
        if (activity != null && activity.isFinishing() == false) {
            ActivityStarter
                .startActivity(activity, StoreUtils
                                                    .getStoreIntent(activity, "gopro",
                                                                    null, ProjectConfiguration
                                                                              .getInstance()
                                                                              .getTargetAppBranch(),
                                                                    "pro"), null);
        }
    }
}
