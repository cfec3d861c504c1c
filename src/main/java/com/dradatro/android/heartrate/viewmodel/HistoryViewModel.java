/*
 * Backs a history screen by querying the heart-rate content provider for a monthly summary list, a
 * set of recent sessions for the graph, and per-month child rows, all narrowed by the shared
 * static filter type and exposed as bindable observables. The constructor sets defaults, builds
 * the commands, and then runs loadOverallStatistics and loadList. Those two methods read the
 * filter each time they run, so a changed filter only shows after they are called again.
 * Context-menu commands take the session id from the menu item's ExpandableListContextMenuInfo and
 * open the detail view, start sharing, or ask to confirm a delete. The activity sits in a static
 * field that the nested row model and the static helpers also use.
 */
package com.dradatro.android.heartrate.viewmodel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.dradatro.android.network.RequestExecutor;
import com.dradatro.android.network.callback.RequestCallback;
import com.dradatro.android.common.ui.layout.ConfirmationDialog;
import com.dradatro.android.common.util.log.Logger;
import com.dradatro.android.heartrate.activities.DetailSessionActivity;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.SocialSharingActivity;
import com.dradatro.android.heartrate.binding.ObservableValue;
import com.dradatro.android.heartrate.sync.SessionSyncRequest;
import com.dradatro.android.heartrate.sharing.SharingManager;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.provider.HrContentProvider;
import com.dradatro.android.heartrate.provider.MeasurementProvider;
import com.dradatro.android.heartrate.provider.MeasurementTypeMapper;

import java.util.LinkedList;
import java.util.List;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;
import gueei.binding.collections.LazyLoadParent;
import gueei.binding.collections.TrackedCursorCollection;
import gueei.binding.cursor.IntegerField;
import gueei.binding.cursor.RowModel;

public class HistoryViewModel {
	
	/**
	 * Cursor behind items; loadList closes the previous one before querying again, so each reload
	 * replaces rather than accumulates cursors.
	 */
	private Cursor cursor = null;
	public TrackedCursorCollection<SessionSummaryViewModel> items;
	public final ObservableValue<String> notAvailableText;
	public final ObservableValue<Boolean> noMeasurement;
	/**
	 * True when sessions exist or when no filter is active; it is false only when a specific
	 * filter is set and no sessions match it.
	 */
	public final ObservableValue<Boolean> noGraph;
	public Observable<Object> selectedChild;

	public final ObservableValue<Integer> overallStepCount;
	public final ObservableValue<Integer> overallSessionCount;
	public final ObservableValue<Long> overallDistance;
	public final ObservableValue<Long> overallDuration;

	/**
	 * Static, so every instance and every SessionSummaryViewModel reads the same filter. The
	 * default ALL maps to null in getIntegerFromType, which means no type clause in the query.
	 */
	public final static ObservableValue<MainActivity.SessionFilterType> filterType = new ObservableValue<MainActivity.SessionFilterType>(MainActivity.SessionFilterType.class, MainActivity.SessionFilterType.ALL); 
	
	/**
	 * Static so the static helpers and nested row models can reach it; every constructor call and
	 * setActivity overwrite it for all instances.
	 */
	protected static Activity activity;
	
	public Command openHistoryDetail;
	public Command delete;
	public Command upload;
	public Command share;
	public Command startmeasurement;
	
	public final static int NUMBER_OF_SESSIONS_FOR_GRAPH = 10;
	/**
	 * Sent as the second selection argument of the graph query, which limits how many recent
	 * sessions come back.
	 */
	public int mNumberOfSessionsForGraph;
	
	/**
	 * Filled from the graph cursor by MeasurementTypeMapper; null or empty means there is nothing
	 * to show.
	 */
	public HrMeasurementViewModel[] graphSessions;

	public HistoryViewModel(Activity context) {
		activity = context;
		mNumberOfSessionsForGraph = NUMBER_OF_SESSIONS_FOR_GRAPH;
		
		selectedChild = new Observable<Object>(Object.class);
		
		notAvailableText = new ObservableValue<String>(String.class,activity.getString(R.string.history_no_measurement));	
		noMeasurement = new ObservableValue<Boolean>(Boolean.class,true);
		noGraph = new ObservableValue<Boolean>(Boolean.class,true);

		overallStepCount = new ObservableValue<Integer>(Integer.class, 0);
		overallSessionCount = new ObservableValue<Integer>(Integer.class, 0);
		overallDistance = new ObservableValue<Long>(Long.class, (long) 0);
		overallDuration = new ObservableValue<Long>(Long.class, (long) 0);
		items = new TrackedCursorCollection<SessionSummaryViewModel>(SessionSummaryViewModel.class);
		
		initCommands();
		loadOverallStatistics();
		loadList();
	}
	
	/**
	 * Example: with filter REST the selection becomes "type=2". If no session matches,
	 * noMeasurement turns true, noGraph false, and the message names the REST filter label.
	 */
	public void loadOverallStatistics(){
		String filter = null;
		Integer type = getIntegerFromType(filterType.get());
		if(type != null){
			filter = "type=" + type;
		}
		
		// the first selection argument picks the provider query
		Cursor c = activity.getContentResolver().query(HrContentProvider.CONTENT_URI, null, filter, new String[]{"measurementsLastAmount", String.valueOf(mNumberOfSessionsForGraph)}, null);
		graphSessions = MeasurementTypeMapper.fromCursor(c);
		if (graphSessions != null && graphSessions.length != 0) {
			noMeasurement.set(false);
			noGraph.set(true);
		} else {
			noMeasurement.set(true);
			noGraph.set(false);
			
			// With ALL the name is null, so the generic message is used and noGraph is set back to
			// true.
			String filterName = HistoryViewModel.getStringFromType(filterType.get());
			if(filterName == null)
			{
				notAvailableText.set(activity.getString(R.string.history_no_measurement));
				noGraph.set(true);
			}
			else
				notAvailableText.set(activity.getString(R.string.history_no_measurement_filter, filterName));
		}		
	}
	
	/**
	 * Each context-menu command expects args[0] to be the clicked MenuItem and uses its
	 * ExpandableListContextMenuInfo id as the session id. Missing or null arguments make the
	 * command do nothing. openHistoryDetail and delete narrow that long id to int.
	 */
	private void initCommands() {

		openHistoryDetail = new Command() {
			@Override
			public void Invoke(View arg0, Object... args) {
				if (args != null && args.length > 0 && args[0] != null) {
					int sessionID = (int)((ExpandableListView.ExpandableListContextMenuInfo) ((MenuItem)args[0]).getMenuInfo()).id;
					Intent sessionDetailIntent = new Intent(activity, DetailSessionActivity.class);
					sessionDetailIntent.putExtra("sessionDetailSessionId", sessionID);
					activity.startActivity(sessionDetailIntent);
				}				
			}
		};
		
		upload = new Command() {
			@Override
			public void Invoke(View arg0, Object... args) {
				if (args != null && args.length > 0 && args[0] != null) {
					long sessionID = ((ExpandableListView.ExpandableListContextMenuInfo) ((MenuItem)args[0]).getMenuInfo()).id;
					doUpload(activity, sessionID);
				}
			}
		};
		
		share = new Command() {
			@Override
			public void Invoke(View arg0, Object... args) {
				if (args != null && args.length > 0 && args[0] != null) {
					long sessionID = ((ExpandableListView.ExpandableListContextMenuInfo) ((MenuItem)args[0]).getMenuInfo()).id;
					// The sharing manager is prepared before doShare starts the sharing activity.
					SharingManager.getInstance().prepare(activity, null, false);
					doShare(activity, sessionID);
				}
			}
		};
		
		delete = new Command() {
			@Override
			public void Invoke(View arg0, Object... args) {
				if (args != null && args.length > 0 && args[0] != null) {
					int sessionID = (int)((ExpandableListView.ExpandableListContextMenuInfo) ((MenuItem)args[0]).getMenuInfo()).id;
					doDelete(activity, sessionID);
				}
			}
		};
		
		startmeasurement = new Command() {
			@Override
			public void Invoke(View arg0, Object... args) {
				// Ignores its arguments; it only delegates the Bluetooth check and the measurement
				// start.
				HrViewModel.checkBluetoothAndStartMeasurement(activity);
			}
		};
	}
	
	/**
	 * Upload and share differ only in the upload type they pass: 2 for upload, 1 for share.
	 */
	static void doUpload(final Activity activity, final Long sessionID) {
		startSharingActivity(activity, sessionID, 2);
	}
	
	static void doShare(final Activity activity, final long sessionID) {
		startSharingActivity(activity, sessionID, 1);
	}
	
	/**
	 * When no user is logged in, the toast is posted through runOnUiThread, so this can be called
	 * off the UI thread. Otherwise the session id is sent as an int, so sessionID must be
	 * non-null. The manual-click extra is always true.
	 */
	public static void startSharingActivity(Activity activity, Long sessionID, int uploadType) {
		if (!HrViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn()) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, R.string.user_not_logged_in, Toast.LENGTH_SHORT).show();
				}
			});
		} else {
			Intent shareIntent = new Intent(activity, SocialSharingActivity.class);
			shareIntent.putExtra("socialSharingSessionId", sessionID.intValue());
			shareIntent.putExtra("socialSharingUploadType", uploadType);
			shareIntent.putExtra("socialSharingManualClick", true);
			activity.startActivity(shareIntent);
		}
	}
	
	/**
	 * Shows a confirmation dialog built from the static activity. On confirm, the dialog closes, a
	 * non-cancelable progress dialog appears, a sync request for the session is sent, the session
	 * is deleted, and the statistics reload.
	 */
	static void doDelete(final Context context, final int sessionID) {
		try {
			Activity activity = HistoryViewModel.activity;
			String title = activity.getString(R.string.delete);
			String text = activity.getString(R.string.history_delete);
			String btnYesTxt = activity.getString(R.string.delete);
			String btnNoTxt = activity.getString(R.string.cancel);
			
			String progressTitle = activity.getString(R.string.please_wait);
			final ProgressDialog progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(progressTitle);
			progressDialog.setCancelable(false);
			
			ConfirmationDialog confirmationDialog = new ConfirmationDialog(activity);
			confirmationDialog.init(title, text, btnYesTxt, btnNoTxt, 0, new ConfirmationDialog.PositiveClickListener() {
				@Override
				public void onClicked(final ConfirmationDialog dialog) {
					dialog.dismiss();
					progressDialog.show();
					final List<Integer> list = new LinkedList<Integer>();
					list.add(sessionID);
					// getSessions runs before deleteSession below, so the request is built while
					// the session row still exists. Both callbacks are empty, so the outcome is
					// not acted on.
					RequestExecutor.execute(SessionSyncRequest.create(MeasurementProvider.getInstance(HistoryViewModel.activity).getSessions(list)), new RequestCallback() {
						@Override
						public void onSuccess(final int bodyResId, final Object bodyValue) {

						}

						@Override
						public void onError(final int errorResId, final Exception exception, final String errorMessage) {

						}
					});
					// The progress dialog is handed to deleteSession.
					MeasurementProvider.getInstance(null).deleteSession(sessionID, progressDialog);
					// Reloads the graph statistics through the history view model held by
					// HrViewModel.
					HrViewModel.getInstance().getHistoryViewModel().loadOverallStatistics();
				}
			}, new ConfirmationDialog.NegativeClickListener() {
				@Override
				public void onClicked(final ConfirmationDialog dialog) {
					dialog.dismiss();
				}
			});
			confirmationDialog.show();
		} catch (Exception exception) {
	        Logger.error("example.heartrate", "doDelete, ex: " + exception.getMessage(), exception);
			// If building or showing the dialogs throws, the session is deleted at once without
			// confirmation or progress dialog, and the statistics are reloaded.
			MeasurementProvider.getInstance(null).deleteSession(sessionID, null);
			HrViewModel.getInstance().getHistoryViewModel().loadOverallStatistics();
		}
	}
	
	/**
	 * Row model for one month from the measurementsSumPerMonth cursor. Its IntegerField names bind
	 * to the columns sessionCount, month, year and sumBPM. The sessions of that month load into
	 * childItems through onLoadChildren.
	 */
	public static class SessionSummaryViewModel extends RowModel implements LazyLoadParent {
		public TrackedCursorCollection<HistoryChildViewModel> childItems;
		
		public IntegerField sessionCount = new IntegerField("sessionCount");
		public IntegerField month = new IntegerField("month");
		public IntegerField year = new IntegerField("year");
		public IntegerField sumbpm = new IntegerField("sumBPM");
		
		/**
		 * Example: a sessionCount of 4 gives "(4)".
		 */
		public DependentObservable<String> sessionCountString = new DependentObservable<String>(String.class, sessionCount){
			@Override
			public String calculateValue(Object... values) throws Exception {
				return "(" + values[0].toString() + ")";
			} 	
		};
		/**
		 * Average by integer division, so the remainder is dropped. Example: a sumBPM of 290 with
		 * 4 sessions gives "72".
		 */
		public DependentObservable<String> sessionAVGBPM = new DependentObservable<String>(String.class, sumbpm){
			@Override
			public String calculateValue(Object... values) throws Exception {
				return String.valueOf(((Integer)values[0])/sessionCount.get());
			} 
		};
		
		@Override
		public void onLoadChildren(Context activity) {
			// The collection is created once and reused; later calls only swap its cursor.
			if (childItems == null) {
				childItems = new TrackedCursorCollection<HistoryChildViewModel>(HistoryChildViewModel.class);				
			}
			String filter = null;
			Integer type = getIntegerFromType(filterType.get());
			if(type != null)
				filter = "type=" + type;
			// The "sessionsPerMonth" query takes the row's year and month as extra selection
			// arguments and the same type filter as the main list.
			Cursor cursor = HistoryViewModel.activity
					.getContentResolver().query(HrContentProvider.CONTENT_URI,
							null, filter, new String[]{"sessionsPerMonth", String.valueOf(year.get()), String.valueOf(month.get())}, null);	
			childItems.setContentObserverTrackingUri(HistoryViewModel.activity,
					HrContentProvider.CONTENT_URI, true);
			childItems.setCursor(cursor);
			childItems.notifyChanged();
		}
	}
	
	/**
	 * Turns the filter into the numeric value matched against the type column: CUSTOM 1, REST 2,
	 * BEFORE_SPORT 3, AFTER_SPORT 4, MAX 5. Any other value, such as ALL, gives null, which
	 * callers read as no filter.
	 */
	private static Integer getIntegerFromType(MainActivity.SessionFilterType filterType) {
		Integer type = null;
		switch(filterType){
		case MAX:
			type = new Integer(5);
			break;
		case AFTER_SPORT:
			type = new Integer(4);
			break;
		case BEFORE_SPORT:
			type = new Integer(3);
			break;
		case REST:
			type = new Integer(2);
			break;
		case CUSTOM:
			type = new Integer(1);
			break;
		}
		return type;
	}
	
	/**
	 * Covers the same five filters as getIntegerFromType but returns their localized menu labels
	 * from the static activity. Any other value gives null, which loadOverallStatistics treats as
	 * no filter.
	 */
	private static String getStringFromType(MainActivity.SessionFilterType filterType) {
		String string = null;
		switch(filterType){
		case MAX:
			string = activity.getString(R.string.menu_filter_max);
			break;
		case AFTER_SPORT:
			string = activity.getString(R.string.menu_filter_after_sport);
			break;
		case BEFORE_SPORT:
			string = activity.getString(R.string.menu_filter_before_sport);
			break;
		case REST:
			string = activity.getString(R.string.menu_filter_rest);
			break;
		case CUSTOM:
			string = activity.getString(R.string.menu_filter_custom);
			break;
		}
		return string;
	}
	
	/**
	 * Rebuilds the monthly summary list for the current filter.
	 */
	public void loadList() {
		if (cursor != null)
			cursor.close();
		String filter = null;
		Integer type = getIntegerFromType(filterType.get());
		if(type != null)
			filter = "type=" + type;
		cursor = activity.getContentResolver().query(
				HrContentProvider.CONTENT_URI, null, filter, new String[]{"measurementsSumPerMonth"}, null);
		// Registers the collection to observe the provider URI, so provider changes such as
		// deletes can refresh the list.
		items.setContentObserverTrackingUri(activity,
				HrContentProvider.CONTENT_URI, true);
		items.setCursor(cursor);
		items.notifyChanged();
	}
	
	/**
	 * Replaces the shared static reference, so all instances, static helpers and row models use
	 * the new activity from then on.
	 */
	public void setActivity(Activity activity) {
		HistoryViewModel.activity = activity;
	}
}
