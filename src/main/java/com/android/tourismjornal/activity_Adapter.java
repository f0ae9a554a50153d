/*
 * Feeds a user's activity list into a ListView, one row per activityInf, and pages more items in
 * as the last row is drawn. getView asks loadPage to start a task_load_activity from the next
 * position while mHasMoreItems is true. The two notify methods clear mHasMoreItems, which stops
 * all further loading, and set the footer text. Rows are recycled through a RecordHolder kept in
 * the view tag. setValues fills the title, the activity-dependent text, the date and the profile
 * picture, which ImageDownloader fetches.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.activityInf;
import com.android.torism.utils.task_load_activity;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class activity_Adapter extends ArrayAdapter<activityInf>
{

	int userId;
	private final int mPageSize;
	private final Context myContext;
	private ProgressBar ProgressBar;
	/**
	 * Starts true and only the notify methods set it false; once false, this adapter never loads
	 * another page.
	 */
	private boolean mHasMoreItems;
	private final TextView mFooter;
	private ImageDownloader idLogo;
	/**
	 * Recomputed on each inflation as a fifth of utility.screenWidth, truncated: a 1080 px width
	 * gives 216.
	 */
	static int heightLayout;

	public activity_Adapter(Context context, int pageSize, TextView footer, int _userId)
	{
		// getView inflates its own layout, so this built-in resource is not used for rows.
		super(context, android.R.layout.two_line_list_item);
		userId = _userId;
		mPageSize = pageSize;
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		myContext = context;
		// One ProgressBar is shared by every picture download; the cast requires the context to be
		// an Activity.
		ProgressBar = new ProgressBar((Activity) context);
		this.idLogo = new ImageDownloader(context);
	}

	public void notifyNoMoreItems()
	{
		mHasMoreItems = false;
		mFooter.setText("");
	}

	public void notifyNoItems()
	{
		mHasMoreItems = false;
		// Unlike notifyNoMoreItems, this leaves a fixed message in the footer.
		mFooter.setText("\u0622\u06cc\u062a\u0645 \u062f\u06cc\u06af\u0631\u06cc \u0646\u06cc\u0633\u062a");
	}

	@Override
	public View getView(final int position, View row, ViewGroup parent)
	{
		RecordHolder holder = null;
		try
		{
			Log.i("onlineErr", "getView:");
			// The next page starts at position + 1 and loads only while more items are expected.
			// position > 0 keeps a single-row list from loading. loadPage starts no second task
			// while a page is still loading.
			if (position == this.getCount() - 1 && mHasMoreItems && position > 0)
			{

				loadPage(position + 1);
				Log.i("onlineErr", "getView1:" + this.getCount());
			}

			// Font sizes are applied only when a row is first inflated; recycled rows keep them.
			if (row == null)
			{
				row = LayoutInflater.from(getContext()).inflate(R.layout.content_activity, parent, false);

				heightLayout = (int) (utility.screenWidth * 0.20);

				RelativeLayout mainLayout = (RelativeLayout) row.findViewById(R.id.mainLayout);

				TextView txt_PerTitle = (TextView) row.findViewById(R.id.txt_product);
				txt_PerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.big_font_size());

				TextView comment = (TextView) row.findViewById(R.id.txt_content);
				comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.Default_font_size());

				TextView txt_date = (TextView) row.findViewById(R.id.txt_date);
				txt_date.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.smallest_font_size());

				ImageView user_pic = (ImageView) row.findViewById(R.id.Ibtn_myUserPic);
				Button btnNav = (Button) row.findViewById(R.id.mybtn);

				holder = new RecordHolder(mainLayout, txt_PerTitle, comment, txt_date, user_pic, btnNav);

				row.setTag(holder);

			}
			activityInf item = getItem(position);
			holder = (RecordHolder) row.getTag();

			try
			{
				// The listener is replaced on every bind so a recycled row opens the current
				// item's product, not an earlier one.
				final int myId = item.get_productId();
				holder.btnNav.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						src_Activity.goToPlace((Activity) myContext, myId);
					}
				});
			} catch (Exception e)
			{
				Log.i("onlineErr", "1:" + e.getMessage());
			}

			setValues(holder, item);

		} catch (Exception e)
		{
			Log.i("onlineErr", "2:" + e.getMessage());
		}

		return row;
	}

	/**
	 * Loads the page of the user's activity that begins at startFrom, unless a load is running.
	 */
	void loadPage(int startFrom)
	{
		// lockAct is static, so a load running for any adapter blocks a new one here as well.
		if (task_load_activity.lockAct)
			return;
		task_load_activity t = new task_load_activity(listActivity.myAct, this, userId, startFrom);
		t.execute();
	}

	void setValues(RecordHolder holder, activityInf item)
	{
		try
		{
			holder.txt_PerTitle.setText(item.get_productName());
		} catch (Exception e)
		{
			Log.i("onlineErr", "setValues" + e.getMessage());
		}
		try
		{

			// Activity ids 4 and 3 show fixed resource strings; any other id shows the item's own
			// comment text.
			switch (item.get_activityId())
			{
			case 4:
				holder.comment.setText(myContext.getResources().getString(R.string.feedlikeplace_title));
				break;

			case 3:
				holder.comment.setText(myContext.getResources().getString(R.string.feedsharingplace_title));
				break;
			default:
				holder.comment.setText(item.get_comments());
			}
			holder.comment.setTypeface(null, Typeface.BOLD);

		} catch (Exception e)
		{
		}
		try
		{
			holder.date.setText(item.get_date());
		} catch (Exception e)
		{
		}
		try
		{
			// Checks are case-insensitive; a name such as "abc" loads GetUserImages_url + "abc" +
			// picFormat, while an empty, "null" or "userPic_default" name shows the bundled
			// picture.
			if (item.get_ProfilePic().length() > 0 && !item.get_ProfilePic().equalsIgnoreCase("null")
					&& !item.get_ProfilePic().equalsIgnoreCase("userPic_default"))
			{
				idLogo.displayImage(holder.userPic, utility_online.GetUserImages_url + item.get_ProfilePic()
						+ utility_online.picFormat, ProgressBar);
			} else
			{
				holder.userPic.setImageResource(R.drawable.userpic_default);
				// Clears any loading animation a recycled view may still carry from an earlier
				// download.
				holder.userPic.clearAnimation();
			}
		} catch (Exception e)
		{
			Log.i("onlineErr", "4:" + e.getMessage());
		}
	}

	/**
	 * Caches a row's child views so rebinding a recycled row skips findViewById.
	 */
	static class RecordHolder
	{

		TextView txt_PerTitle, comment, date;
		ImageView userPic;
		RelativeLayout mainLayout = null;
		Button btnNav;

		private RecordHolder(RelativeLayout _mainLayout, TextView txt_PerTitle, TextView comment, TextView date, ImageView Ibtn_myUserPic,
				Button btnNav)
		{
			try
			{
				mainLayout = _mainLayout;
				this.btnNav = btnNav;
				userPic = Ibtn_myUserPic;
				this.txt_PerTitle = txt_PerTitle;
				this.comment = comment;
				this.date = date;
			} catch (Exception e)
			{
				Log.i("onlineErr", "5:" + e.getMessage());
			}
		}
	}
}
