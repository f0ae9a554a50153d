/*
 * Binds suggestion items to list rows and loads further pages as the user scrolls. Binding the
 * last row starts a task_load_suggestion for the next position, and this continues until
 * notifyNoMoreItems() or notifyNoItems() clears mHasMoreItems. Each new row stores its views in a
 * RecordHolder tag. setValues() then fills in the text with hashtags in blue, the date, a delete
 * or report action, the avatar and the picture, and starts an AsyncTask_getLike for the row. The
 * like state travels through view tags. The total button carries the suggestion id under the key
 * R.id.btn_totallike and carries "1" or "0" as its plain tag, while the like button's tag holds
 * the total button. The like click handler and AsyncTask_getLike both read and write these tags.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.Inf_likeItem;
import com.android.torism.data.suggestion;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_suggestion;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

import java.util.ArrayList;

public class suggestion_Adapter extends ArrayAdapter<suggestion> {
	private final Context myContext;
	private final TextView mFooter;
	/**
	 * Starts true in the constructor; once either notify method sets it false, getView() no longer
	 * requests pages.
	 */
	private boolean mHasMoreItems;
	/**
	 * A single progress bar, shared by every image request that this adapter makes.
	 */
	private ProgressBar spinner;
	private ImageDownloader idLogo;

	/**
	 * Keeps a row's views so that findViewById() runs only when a row is inflated, not on each
	 * bind.
	 */
	static class RecordHolder {
		ImageButton user_Pic, ibtn_like, ibtn_delete;
		TextView NickName, SuggestText, datetxt;
		ImageView Picture, favImage;
		Button btn_total;

		private RecordHolder(RelativeLayout mainLayout, TextView NickName,
		   TextView SuggestText, ImageView img_Picture, TextView datetxt,
		   ImageButton ibtn_delete,
		   ImageButton ibtn_like,
		   Button btn_totallike,
		   ImageButton userPic
		   ) {
			try {
				this.user_Pic = userPic;
				this.ibtn_like = ibtn_like;
				this.btn_total = btn_totallike;
				this.ibtn_delete = ibtn_delete;
				this.NickName = NickName;
				this.SuggestText = SuggestText;
				this.Picture = img_Picture;
				this.datetxt = datetxt;
			} catch (Exception ee) {
			}
		}
	}

	/**
	 * Stops paging and leaves the footer blank.
	 */
	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
	}

	/**
	 * Stops paging and shows a fixed message in the footer.
	 */
	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
	}

	/**
	 * Rows are inflated from R.layout.content_suggestion in getView(), so they do not use the
	 * layout resource passed to super.
	 */
	public suggestion_Adapter(Context context, int pageSize, TextView footer) {
		super(context, android.R.layout.two_line_list_item);
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		myContext = context;
		spinner = new ProgressBar(listsuggest.myAct);
		idLogo = new ImageDownloader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Binding the last row starts loading the next page from position + 1. For example, with
		// 20 rows, binding row 19 requests from 20. Position 0 never triggers it, so a one-row
		// list does not page, and no second task starts while a page is still loading.
		if (position == this.getCount() - 1 && mHasMoreItems && position > 0 && !task_load_suggestion.lockAct) {
			task_load_suggestion t = new task_load_suggestion(position + 1,
					listsuggest.myAct, this, "", false, 0);
			t.execute();
			mFooter.setText("");
		}
		// Text sizes and the image height are applied only when a row is inflated; a recycled row
		// keeps the sizes it already has.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.content_suggestion, parent, false);
			RelativeLayout mainLayout = (RelativeLayout) row
					.findViewById(R.id.mainLayout);
			TextView txt_nickname = (TextView) row.findViewById(R.id.txt_nickname);
			txt_nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.small_font_size());

			TextView txt_suggest = (TextView) row.findViewById(R.id.txt_suggest);
			txt_suggest.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.Default_font_size());

			ImageView imageItem = (ImageView) row.findViewById(R.id.img_content);
			// The picture slot's height is set to utility.screenWidth pixels.
			imageItem.getLayoutParams().height = utility.screenWidth;
			ImageButton ibtn_picUser = (ImageButton) row
					.findViewById(R.id.Ibtn_myUserPic);
			TextView txt_date = (TextView) row.findViewById(R.id.txt_date);
			txt_date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.smallest_font_size());
			
			ImageButton ibtn_delete =(ImageButton) row.findViewById(R.id.ibtn_delete);
			ImageButton ibtn_like = (ImageButton) row.findViewById(R.id.ibtn_like);
			Button btn_totallike = (Button) row.findViewById(R.id.btn_totallike);
			btn_totallike.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
					utility.smallest_font_size());
			
			RecordHolder holder = new RecordHolder(mainLayout, txt_nickname,
					txt_suggest, imageItem, txt_date,ibtn_delete, ibtn_like,
					btn_totallike,ibtn_picUser);
			row.setTag(holder);
		}
		suggestion item = getItem(position);
		RecordHolder holder = (RecordHolder) row.getTag();
		setValues(holder, item);
		return row;
	}

	/**
	 * Each field is bound inside its own try block, so one failing field does not stop the others
	 * from being bound.
	 */
	void setValues(RecordHolder holder, final suggestion item) {

		try {
			holder.NickName.setText(item.get_userNickname());
		} catch (Exception e) {
			Log.i("onlineErr", "nameTitle " + e.getMessage());
		}

		try {
			// The plain text is set first, so it stays in place if tagging or HTML parsing throws.
			holder.SuggestText.setText(item.get_txt());
			String newStr=item.get_txt();
			ArrayList<String> tags=utility.searchStringForTag(newStr);
			for(int i=0;i<tags.size();i++)
			{
				// Each hashtag is wrapped in blue font markup, e.g. "#sea" becomes <font
				// color="blue">#sea</font>; replaceAll() covers every occurrence of the whole tag, so
				// "#sea" leaves "#seaside" to its own turn.
				newStr=newStr.replaceAll("#"+tags.get(i)+"(?![\\p{L}\\p{M}\\p{N}_])", "<font color=\"blue\">#"+tags.get(i)+"</font>");
			}
			holder.SuggestText.setText(Html.fromHtml(newStr));
			// The bold typeface is applied only once the marked-up text has been set.
			holder.SuggestText.setTypeface(null, Typeface.BOLD);
		} catch (Exception e) {
			Log.i("onlineErr", "addrTitle " + e.getMessage());
		}

		try {
			holder.datetxt.setText(item.get_date());
		} catch (Exception e) {
			Log.i("onlineErr", "addrTitle " + e.getMessage());
		}

		// The button's id carries the suggestion id, so the listener reads it from v.getId(). On
		// each bind the listener is replaced, which keeps a recycled row from carrying over the
		// previous item's action.
		holder.ibtn_delete.setId(item.get_id());
		// If the current profile wrote the suggestion, the button offers deletion with the discard
		// icon; otherwise it offers a report with the overflow icon.
		if (utility.ownerApp.get_ProfileId() == item.get_userId())
		{
			holder.ibtn_delete.setImageResource(
					R.drawable.ic_action_discard
					);
			holder.ibtn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					src_Activity.delSuggestion_approve((Activity) myContext, v.getId());
				}
			});
		}
		else
		{
			holder.ibtn_delete.setImageResource(
					R.drawable.ic_action_overflow
					);
			holder.ibtn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					src_Activity.reportSuggestion_approve((Activity) myContext, v.getId());
				}
			});
			
		}
		
		// Like state and total are fetched on every bind; argument order (id, total button, like
		// button) matches doInBackground(). The total button keeps the id its row shows now.
		holder.btn_total.setTag(R.id.btn_totallike, item.get_id());
		new AsyncTask_getLike().execute(item.get_id(),holder.btn_total,holder.ibtn_like);

		try {
			// An empty name, or "null" or "userPic_default" in any case, falls back to the bundled
			// default picture. Otherwise the URL is GetUserImages_url, then the name, then
			// picFormat.
			if (item.get_userpicname().length() > 0
					&& !item.get_userpicname().equalsIgnoreCase("null")
					&& !item.get_userpicname().equalsIgnoreCase("userPic_default")) {
				idLogo.displayImage(holder.user_Pic,
						utility_online.GetUserImages_url
								+ item.get_userpicname()
								+ utility_online.picFormat, spinner);
			} else {
				holder.user_Pic.setImageResource(R.drawable.userpic_default);
				holder.user_Pic.clearAnimation();
			}
		} catch (Exception e) {
		}

		// The user's id is stored as the view id so the click handler can open that user's page.
		if (item.get_userId() != utility.ownerApp.get_ProfileId()) {
			holder.user_Pic.setId(item.get_userId());
			holder.user_Pic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					src_Activity.gotoOtherUserActivity((Activity) myContext,
							v.getId());
				}
			});
		} else {
			// The own picture opens nothing, as in a fresh row, even where this row showed another's.
			holder.user_Pic.setId(R.id.Ibtn_myUserPic);
			holder.user_Pic.setOnClickListener(null);
		}

		// The picture is hidden with GONE when the name is empty, or is "null" or "no_photo" in
		// any case, so the row collapses around it.
		if (item.get_picname().length() > 0
				&& !item.get_picname().equalsIgnoreCase("null")
				&& !item.get_picname().equalsIgnoreCase("no_photo")) {
			idLogo.displayImage(holder.Picture,
					utility_online.GetSuggest_Url + item.get_picname()
							+ utility_online.picFormat, spinner);
			holder.Picture.setVisibility(View.VISIBLE);
		} else {
			holder.Picture.setVisibility(View.GONE);
		}

		// Captured here so the click handler sends the id of the item bound at this point.
		final int  suggestId = item.get_id();

		// the like button carries its total-count button as tag
		holder.ibtn_like.setTag(holder.btn_total);
		holder.ibtn_like.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ImageButton myBtn = (ImageButton) v;
							Button total = (Button) myBtn.getTag();
							String mytotalStr = total.getText().toString();
							// The count is parsed from the displayed text. If that text is not a
							// number, the exception is logged and both the state and the display
							// stay as they were.
							int likes = Integer.parseInt(mytotalStr);
							// Tag "1" means the current user has liked the suggestion;
							// AsyncTask_getLike writes it and this handler flips it (no tag yet
							// counts as not liked). The count shown is adjusted locally rather
							// than reloaded.
							if ("1".equals(total.getTag())) {
								total.setTag("0");
								likes--;
							} else {
								total.setTag("1");
								likes++;
							}
							if ("1".equals(total.getTag()))
								myBtn.setBackgroundResource(R.drawable.heart_full);
							else
								myBtn.setBackgroundResource(R.drawable.heart_line);
							// The same setlikeSuggest request is sent for both like and unlike,
							// with the current profile id and the suggestion id.
							new setDataThread().execute(
									listsuggest.myAct,
									setDataThread.setDataMode.setlikeSuggest, utility.ownerApp
											.get_ProfileId(), suggestId);
							total.setText(String.valueOf(likes));
						} catch (Exception e) {
							Log.i("suggestion","exception"+this+e.getMessage());
						}
					}
				});
	}

	/**
	 * The target buttons are stored in doInBackground() and used in onPostExecute(); a null or
	 * failed result, or a row rebound to another suggestion meanwhile, leaves them unchanged.
	 */
	class AsyncTask_getLike extends AsyncTask<Object, Void, Object> {
		ImageButton btn_Like;
		Button btn_total;
		/**
		 * All three fields are filled in doInBackground() and read later in onPostExecute().
		 */
		Integer suggestId;
		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			try {
				// If the total button has since been rebound to another suggestion, the result is
				// dropped, so a late reply cannot overwrite the newer row.
				if (!suggestId.equals(btn_total.getTag(R.id.btn_totallike)))
					return;
				// A null result throws inside the try block, which leaves both buttons as they
				// were.
				Inf_likeItem Inf_likeItem = (Inf_likeItem) result;
				if (Inf_likeItem.get_myLike()) {
					btn_total.setTag("1");
					btn_Like.setBackgroundResource(R.drawable.heart_full);
				} else {
					btn_Like.setBackgroundResource(R.drawable.heart_line);
					btn_total.setTag("0");
				}
				// The server's total replaces whatever count is on display, including any local
				// adjustment made by a like click.
				btn_total.setText(String.valueOf(Inf_likeItem.get_totals()));
			} catch (Exception e) {

			}
		}

		@Override
		protected Inf_likeItem doInBackground(Object... params) {
			// The target views are stored before the network call, so they are set even when the
			// lookup fails and null is returned.
			Inf_likeItem Inf_likeItem = null;
			try {
				suggestId = (Integer) params[0];
				btn_total = (Button) params[1];
				btn_Like = (ImageButton) params[2];
				Inf_likeItem = utility_online.getSuggestLikeById(
						utility.ownerApp.get_ProfileId(), suggestId);
			} catch (Exception e) {

			}
			return Inf_likeItem;
		}
	}

}
