/*
 * Adapts notifications to list rows and loads further pages when the last row is drawn. getView
 * starts a task_load_notify for the next page, reuses recycled rows through a RecordHolder in the
 * row tag, and calls setValues. setValues tints the row by seen state, fills the product name,
 * date, a fixed text and a thumbnail, and binds the row button. A click on that button asks
 * setDataThread to mark the notification seen and then opens the related place. Paging continues
 * until notifyNoMoreItems or notifyNoItems clears mHasMoreItems.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.notification;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_notify;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class notify_Adapter extends ArrayAdapter<notification>  {
	
	Activity myAct;
	
	/**
	 * Cleared by either notify method; getView starts no further page load once it is false.
	 */
	private boolean mHasMoreItems;

	private final Context myContext;

	private final TextView mFooter;
	private ImageDownloader idLogo;
	private ProgressBar ProgressBar;

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
		
	}
	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
		
	}

	/**
	 * Argument order differs from the other list adapters: context, then footer, then the activity
	 * used for clicks and for the progress bar.
	 */
	public notify_Adapter(Context context, TextView footer,Activity myAct) {

		super(context, android.R.layout.two_line_list_item);
		myContext = context;
		this.myAct=myAct;
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		
		ProgressBar = new ProgressBar(myAct);
		idLogo = new ImageDownloader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		// position+1 is the count already loaded, used as the start of the next page. No second
		// task starts while a page is still loading.
		if (position == getCount() - 1 && mHasMoreItems && position>0 && !task_load_notify.lockAct) {
		// Each call starts one task; the lockAct check above keeps a second one from starting
		// while a page is loading.
		task_load_notify t=new task_load_notify(this,position+1);
		t.execute();
		}

		
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder in
		// their tag.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.content_notify, parent, false);
			
			RelativeLayout mainLayout=(RelativeLayout)row.findViewById(R.id.mainLayout);
			heightLayout= (int)(utility.screenWidth*0.2);
			
			TextView comment=(TextView)row.findViewById(R.id.txt_content);
			
			TextView date=(TextView)row.findViewById(R.id.txt_date);
			TextView product=(TextView)row.findViewById(R.id.txt_product);
			ImageView user_pic=(ImageView)row.findViewById(R.id.pic);
			// Square picture at 18% of screen width: 720 pixels gives (int)129.6 = 129 on each
			// side.
			user_pic.getLayoutParams().height=(int)(utility.screenWidth*0.18);
			user_pic.getLayoutParams().width=user_pic.getLayoutParams().height;
			Button btnNav=(Button)row.findViewById(R.id.mybtn);
			
			row.setTag(new RecordHolder(mainLayout,
					comment,date,
					user_pic,
					product,btnNav));
		}

		notification item = getItem(position);

		

		RecordHolder holder = (RecordHolder) row.getTag();
		
		
		setValues(holder, item);
		return row;
	}
	
	static int heightLayout;
	
	void setValues(RecordHolder holder, final notification item) {
		
		
		try {
			
			// Both branches set a background, so a recycled row never keeps the previous item's
			// seen color.
			if(item.is_IsViewd())
				holder.mainLayout.setBackgroundResource(R.color.notify_gray);
			else
				holder.mainLayout.setBackgroundResource(R.color.white);
					
			holder.product.setText(item.get_productName());
			
			if(utility.bEnableFont)
				holder.product.setTypeface(utility.defaultFont);
			holder.product.setTextSize(utility.small_font_size());
		} catch (Exception ex) { }
		try {
			holder.date.setText(item.get_date());
			
			if(utility.bEnableFont)
				holder.date.setTypeface(utility.defaultFont);
			holder.date.setTextSize(utility.small_font_size());
		} catch (Exception ex) { }
		try {
		

			// Every notification shows this same fixed text, not text taken from the item.
			holder.comment.setText( "گرید بالا گرفت:)");
			if(utility.bEnableFont)
				holder.comment.setTypeface(utility.defaultFont);
			holder.comment.setTextSize(utility.Default_font_size());
		} catch (Exception ex) { }

		try {

			if (item.get_ProfilePic().length() > 0
					&& !item.get_ProfilePic().equalsIgnoreCase("null")) {
				// Thumbnail URL is the thumbnail base, then the letter "t", then the picture name
				// and the format suffix.
				idLogo.displayImage(holder.userPic,utility_online.GetThumb_Url +"t"+item.get_ProfilePic()+utility_online.picFormat,
						ProgressBar);
			}

			else {
				holder.userPic.setImageBitmap(utility.loadFromCacheFile("no_photo_person"));
			}
		} catch (Exception ex) {
		}
		
		// Copied into finals for the click listener. Each bind replaces the listener, so a
		// recycled row opens its current item.
		final int productId= item.get_ProductId();
		final int notifyId=item.get_ID();
		
		// marks the notification as seen, then opens the related place
		holder.btnNav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Marking seen and navigating are in separate try blocks, so a failure in the
					// first still lets the place open.
					new setDataThread().execute(myAct,setDataThread.setDataMode.setNotifySeen,notifyId);
				} catch (Exception e) {
				}
				try {
					src_Activity.goToPlace(myAct, productId);
				} catch (Exception e) {
				}
				
			}
		});
		
	}

	

	static class RecordHolder {
		
		
		RelativeLayout mainLayout;
		TextView comment;
		TextView product;
		TextView date;
		Button btnNav;
		ImageView userPic;

		/**
		 * Private, but getView can still call it because it is in a nested class of this adapter.
		 */
		private RecordHolder(RelativeLayout mainLayout,
				TextView comment, TextView date,
				ImageView img,TextView product,Button btnNav) {
		
			try {
				this.btnNav=btnNav;
				this.mainLayout = mainLayout;
				this.comment = comment;
				this.date = date;
				this.userPic = img;
				this.product = product;
			}

			catch (Exception ex) {

			}
		}
	}


	

}
