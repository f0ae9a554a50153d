/*
 * Turns RateComment records into comment rows, and loads the next page when the last row comes
 * into view. getView inflates the content_comment layout only for fresh views and caches its child
 * views in a RecordHolder stored as the view's tag. setValues then fills that holder from the
 * record. Paging depends on mHasMoreItems, which either notify method turns off, and on
 * task_load_comment.lockAct. The row's buttons carry a profile id or comment id in their view ids,
 * which their click handlers read back.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.RateComment;
import com.android.torism.utils.task_load_comment;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class comment_Adapter extends ArrayAdapter<RateComment> {

	private final TextView mFooter;
	/**
	 * Starts true; once either notify method sets it false, getView starts no further page loads
	 * for this adapter.
	 */
	private boolean mHasMoreItems;
	private Context myContext;
	/**
	 * A single progress bar, created once and handed to every profile-picture download.
	 */
	private ProgressBar ProgressBar;
	private ImageDownloader idLogo;

	public comment_Adapter(Context context, int textViewResourceId,
			TextView txtFooter) {
		super(context, android.R.layout.two_line_list_item);
		mFooter = txtFooter;
		myContext = context;
		mHasMoreItems = true;
		mFooter.setText("");

		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		ProgressBar = new ProgressBar((Activity) context);
		idLogo = new ImageDownloader(context);

	}

	/**
	 * Stops paging and leaves the footer blank, unlike notifyNoItems, which also shows a notice in
	 * the footer.
	 */
	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
	}

	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RateComment data = null;
		int productId;
		// Read from place's static field on every bind, so a page load asks for comments of
		// whatever product place holds at that moment.
		productId = place.productId;

		// when the last list item is shown, try and get some more
		if (position == (getCount() - 1) && mHasMoreItems && position > 0 && !task_load_comment.lockAct) {
			// Paging starts only when the last row is bound, the list has more than one row, more
			// items may exist and no page is still loading. The next page starts after the current
			// rows, so 20 loaded rows request from 21.
			new task_load_comment(place.myAct, this,
					productId, position + 1).execute();
		}
		RecordHolder holder = null;
		// Only fresh views are inflated and given font sizes; recycled views keep those sizes and
		// reuse the holder from their tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.content_comment, parent, false);

			RelativeLayout mainLayout = (RelativeLayout) convertView
					.findViewById(R.id.mainLayout);
			TextView nickname = (TextView) convertView
					.findViewById(R.id.txt_nickname);
			nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.small_font_size());

			final TextView comment = (TextView) convertView
					.findViewById(R.id.txt_content);
			comment.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.Default_font_size());

			TextView date = (TextView) convertView
					.findViewById(R.id.txt_date);
			date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.smallest_font_size());
			TextView product = (TextView) convertView
					.findViewById(R.id.txt_product);
			product.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.big_font_size());

			final ImageButton userPic_btn = (ImageButton) convertView
					.findViewById(R.id.Ibtn_myUserPic);
			ImageButton delete_btn = (ImageButton) convertView
					.findViewById(R.id.delete_btn);
			LinearLayout layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);

			holder = new RecordHolder(mainLayout, nickname, comment, date,
					userPic_btn, delete_btn,product,layout_content);
			convertView.setTag(holder);

		}

		data = getItem(position);
		holder = (RecordHolder) convertView.getTag();
		setValues(holder, data);
		return convertView;

	}

	/**
	 * Returns the pixel height the text needs when wrapped to at most SettedwidthPx. Text wider
	 * than that width breaks onto more lines and raises the height, because the height spec is
	 * unspecified.
	 */
	public static int getHeight1(Context c, String sometext, int textStyle,
			int SettedwidthPx) {
		TextView text_View = new TextView(c);
		text_View.setText(sometext);

		// get font_size of text
		// textStyle is applied as a pixel text size.
		text_View.setTextSize(TypedValue.COMPLEX_UNIT_PX, textStyle);

		final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(SettedwidthPx,
				View.MeasureSpec.AT_MOST);
		final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		text_View.measure(widthMeasureSpec, heightMeasureSpec);

		return text_View.getMeasuredHeight();
	}

	void setValues(RecordHolder holder, RateComment data) {
		
		// Each field is set in its own try block, so a failing getter skips only that field.
		try {
			int len = data.get_comment().length();

			holder.product.setText(data.get_productName());
		
		} catch (Exception e) {
		}
		try {
			holder.date.setText(data.get_date());
		} catch (Exception e) {

		}

		try {
			holder.nickname.setText(data.get_nickName());

		} catch (Exception e) {

		}
		try {
			// A comment of exactly "0" is shown as empty text.
			if (!data.get_comment().equals("0")){
				holder.comment.setText(data.get_comment());
			}
			else{
				
				holder.comment.setText("");
			}
			holder.comment.setTypeface(null, Typeface.BOLD);
		} catch (Exception e) {

		}

		// The delete button shows only on rows whose profile id matches the app owner's. Both
		// branches set visibility, so a recycled row does not keep the previous row's state.
		if (data.get_profileId() != utility.ownerApp.get_ProfileId())
			holder.mydel.setVisibility(View.GONE);
		else
			holder.mydel.setVisibility(View.VISIBLE);

		try {
			// A picture name such as "abc" loads from GetUserImages_url + "abc" + picFormat. An
			// empty name, or "null" or "userPic_default" in any letter case, shows the default
			// drawable instead.
			if (data.get_ProfilePic().length() > 0
					&& !data.get_ProfilePic().equalsIgnoreCase("null")
					&& !data.get_ProfilePic().equalsIgnoreCase(
							"userPic_default")) {

				idLogo.displayImage(
						holder.userPic,
						utility_online.GetUserImages_url
								+ data.get_ProfilePic()+
								utility_online.picFormat,
						ProgressBar);

			} else {
				holder.userPic
						.setImageResource(R.drawable.userpic_default);
		
				holder.userPic.clearAnimation();
			}

		} catch (Exception e) {
		}

		if (data.get_profileId() != utility.ownerApp.get_ProfileId()) {
			// The profile id stored as the view id is read back by onClick through v.getId(),
			// which opens that user's page.
			holder.userPic.setId(data.get_profileId()); // set profileId for
														// button
			holder.userPic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					src_Activity
							.gotoOtherUserActivity((Activity) myContext, v.getId());
				}
			});
		} else {
			// The own picture opens nothing, as in a fresh row, even where this row showed another's.
			holder.userPic.setId(R.id.Ibtn_myUserPic);
			holder.userPic.setOnClickListener(null);
		}

		// The comment id travels in the button's view id to del_approve.
		holder.mydel.setId(data.get_commentId());
		// A new listener is attached on every bind, replacing the one left from the row's previous
		// record.
		holder.mydel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				place.myAct.del_approve(v.getId());

			}
		});

	}

	/**
	 * Holds one row's child views so that each bind skips findViewById; getView stores it as the
	 * row view's tag.
	 */
	static class RecordHolder {

		RelativeLayout mainLayout;
		TextView nickname;
		TextView comment;
		TextView date;
		LinearLayout layout_content;
		TextView product;

		ImageButton userPic;
		ImageButton mydel;

		private RecordHolder(RelativeLayout mainLayout, TextView nickname,
				TextView comment, TextView date, ImageButton img,
				ImageButton del_btn,TextView txt_product,LinearLayout layout_content) {
			try {

				this.mainLayout = mainLayout;
				this.nickname = nickname;
				this.comment = comment;
				this.date = date;
				this.userPic = img;
				this.mydel = del_btn;
				this.layout_content = layout_content;
				this.product = txt_product;


				
			} catch (Exception e) {
			}
		}
	}

}
