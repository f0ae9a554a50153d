/*
 * Lists place suggestions with task_load_suggestion, passing true where listsuggest passes false.
 * The first load is seeded with the search text of tabsuggestion. onCreate sets the static
 * activate flag and calls initialize, which adds the footer, applies fonts and starts that first
 * refresh. refreshSearch runs only while task_load_suggestion.lockAct is clear; it then shows
 * "loading..." and loads into a new suggestion_Adapter. The screen also sets the update button
 * text from an update date, shows a report confirmation dialog and toggles likes. Exceptions are
 * sent to Google Analytics.
 */
package com.android.tourismjornal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_suggestion;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.location.LocationClient;
import com.torletor.dadarestan.R;

@SuppressLint("ResourceAsColor")
public class listsuggest_popular extends src_Activity implements View.OnClickListener {

	/**
	 * Static handle to the latest instance, set in initialize and passed to the load task, the
	 * connectivity check and setDataThread.
	 */
	public static listsuggest_popular myAct = null;
	private static final String TAG = "searchSuggest_mostview_activity";

	suggestion_Adapter myAdapter;

	private LocationClient mLocationClient;

	public static ImageView myLoad;

	Context context;

	/**
	 * Shared static flag: cleared when a load starts, set again in onCreate and in onResume when
	 * online.
	 */
	public static boolean activate = true;
	ListView myListView;
	EditText searcherTxt;

	Button update_btn;

	task_load_suggestion Load_suggestion;

	/**
	 * Holds the report dialog so that its OK button can dismiss it; each reportSuggestion_approve
	 * call replaces it.
	 */
	Dialog dlg_permitdelete;

	@Override
	public boolean dispatchTouchEvent(MotionEvent me) {
		return super.dispatchTouchEvent(me);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			activate = true;
			super.onCreate(savedInstanceState);
			setContentView(R.layout.listsuggest_popular);
			initialize();

		} catch (Exception ex) {
			String StringEx = "exception search_activity onCreate " + ex.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());
		}
	}

	int StrBmptoInt(String str) {
		int Int_Bmp = 0;
		try {
			// Returns 0 for an unknown drawable name, and also when the lookup throws.
			Int_Bmp = getResources().getIdentifier(str, "drawable", getPackageName());
		} catch (Exception ex) {
			String StringEx = "exception search_activity StrBmptoInt " + ex.getMessage();
			// report the exception to Analytics
			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());
		}
		return Int_Bmp;
	}

	protected void initialize() {

		try {
			myAct = this;

			myListView = (ListView) findViewById(R.id.list_view);
			myListView.addFooterView(footerLayout);
			ViewGroup viewGroup = (ViewGroup) findViewById(R.id.main);
			utility.setTypeFaceForViewGroup(viewGroup);

			// The first load takes the host's search text: the tab click's own refresh comes
			// while this load holds task_load_suggestion.lockAct, and is dropped.
			refreshSearch(tabsuggestion.myAct.searchTxt.getText().toString());

		} catch (Exception ex) {
			String StringEx = "exception search_activity initialize " + ex.getMessage();
			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());
		}
	}

	public void refreshSearch(String tagSearch) {
		try {
			if (!task_load_suggestion.lockAct) {

				// activate stays false until onCreate or an online onResume sets it again.
				activate = false;
				footer.setText("loading...");

				myAdapter = new suggestion_Adapter(this, 100, footer);
				myListView.setAdapter(myAdapter);
				// true here selects the other task_load_suggestion mode; listsuggest passes false.
				Load_suggestion = new task_load_suggestion(-1, myAct, myAdapter, tagSearch,true, 0);

				Load_suggestion.execute();
			}
		} catch (Exception ex) {
			String StringEx = "exception search_activity showSearch " + ex.getMessage();

			EasyTracker.getInstance(context).send(MapBuilder.createException(StringEx, false).build());

		}
	}

	@Override
	public void onSwipe(int _DIRECTION) {
		// The only case breaks, so swipes do nothing.
		switch (_DIRECTION) {
		case _SWIPE_RIGHT:
			break;
		}
	}

	// *******************************************************************//
	// ********************************** Button start*******************//
	// *******************************************************************//

	private View.OnClickListener listListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {
			handleBtn(v);
		}
	};

	@Override
	public void onClick(final View v) {
		handleBtn(v);
	}

	// *******************************************************************//
	// ********************************* Event start*********************//
	// *******************************************************************//

	@Override
	protected void onResume() {

		utility_online.getConnectionStatus(myAct);

		// Offline shows only the warning; activate is restored and the update date requested only
		// when online.
		if (!utility_online.online)
			Showwarning(R.string.notconneted_to_internet);
		else{
			activate = true;
			loadnotify_updateDate(myAct);
		}
		super.onResume();
	}

	@Override
	public void onAccomplish_getupdateDate(String updateStr_date) {

		String myRet;
		// The string "0" gives tag "1" and the update_now text. Any other value gives tag "0" and
		// the date followed by two spaces and the updatetime string, so "3" becomes "3  " plus
		// that text.
		if (updateStr_date.equalsIgnoreCase("0")) {
			update_btn.setTag("1");
			myRet = getResources().getString(R.string.update_now);
		} else {
			update_btn.setTag("0");
			myRet = updateStr_date+"  " + getResources().getString(R.string.updatetime);
		}

		update_btn.setText(myRet);
	}

		public void reportSuggestion_approve(final int suggest) {

		// The dialog view is inflated with no parent, and fonts are applied to it before it is
		// shown.
		View myReportView = View.inflate(this, R.layout.permitreport_suggestion, null);
		utility.setTypeFaceForViewGroup((ViewGroup) myReportView);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);

		Button myBtn = (Button) myReportView.findViewById(R.id.ok);
		myBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismisses through the field, which already holds this dialog because the field
				// is assigned before show.
				dlg_permitdelete.dismiss();
				setDataThread t = new setDataThread();
				// The suggestion id is captured as a final parameter and sent together with the
				// app owner's profile id.
				t.execute(myAct, setDataThread.setDataMode.ReportSuggestion, utility.ownerApp.get_ProfileId(), suggest);
			}
		});

		builder.setView(myReportView);

		dlg_permitdelete = builder.create();
		dlg_permitdelete.show();
	}

	void toggleSendLike(ImageButton iBtn, Button btn_total,int SuggestId) {

		// A tag of "0" means not liked. The icon and tag flip at once, and the same setlikePlace
		// request is sent either way.
		if (iBtn.getTag() == "0") {
			iBtn.setBackgroundResource(R.drawable.heart_full);
			iBtn.setTag("1");
		} else {
			iBtn.setBackgroundResource(R.drawable.heart_line);
			iBtn.setTag("0");
		}
		setDataThread t = new setDataThread();
		t.execute(myAct, setDataThread.setDataMode.setlikePlace, utility.ownerApp.get_ProfileId(), SuggestId);

	}
}
