/*
 * Adapts a list of message threads to rows and loads further pages when the last row is drawn.
 * getView starts a task_load_messagelist for the next page, reuses recycled rows through a
 * RecordHolder kept in the row tag, and hands each row to setValues. setValues sizes the row from
 * the message length, fills the text fields and the picture, and binds two clicks: the picture
 * opens the other user's profile and the row button opens the thread. Paging continues until
 * notifyNoMoreItems or notifyNoItems clears mHasMoreItems.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.messageList;
import com.android.torism.utils.task_load_messagelist;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class messageList_Adapter extends ArrayAdapter<messageList>  {
	
	
	/**
	 * Starts true and is cleared by either notify method; getView starts no new page load once it
	 * is false.
	 */
	private boolean mHasMoreItems;
	 Activity myAct;

	private final Context myContext;

	private final TextView mFooter;
	private ImageDownloader idLogo;
	private ProgressBar ProgressBar;

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
		
	}
	/**
	 * Unlike notifyNoMoreItems, this also puts a message in the footer instead of leaving it
	 * empty.
	 */
	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
		
	}

	public messageList_Adapter(Activity myAct, Context context, int pageSize,
			TextView footer) {
		// The built-in layout passed here is not used for the rows, because getView inflates
		// content_messagelist itself.
		super(context, android.R.layout.two_line_list_item);
		myContext = context;
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		this.myAct=myAct;
		// The context must be an Activity, or this cast throws.
		ProgressBar = new ProgressBar((Activity) context);
		// One downloader and one progress bar are shared by every row.
		idLogo = new ImageDownloader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		// position>0 keeps a one-row list from paging. The next page starts at position+1, the
		// count already loaded. No second task starts while a page is still loading.
		if (position == getCount() - 1 &&
			 mHasMoreItems && position>0 && !task_load_messagelist.lockAct) {
			try{
				task_load_messagelist t=
						new task_load_messagelist(listmessage.myAct,this,position+1);
				t.execute();
			
				}
			catch(Exception ex){} 
		}

		
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored in the tag.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.content_messagelist, parent, false);
			
			RelativeLayout mainLayout=(RelativeLayout)row.findViewById(R.id.mainLayout);
			// heightLayout is static and shared by all rows. setValues overwrites it with 25% of
			// screen width, so the height applied in getView is replaced by the one set in
			// setValues.
			heightLayout= (int)(utility.screenWidth*0.2);
			
			TextView nickname=(TextView)row.findViewById(R.id.txt_nickname);
			
			TextView message =(TextView)row.findViewById(R.id.txt_message);
			TextView date=(TextView)row.findViewById(R.id.txt_date);
			ImageButton userPic_btn=(ImageButton)row.findViewById(R.id.Ibtn_myUserPic);
			// The picture is made square at 10% of screen width, so a 720-pixel screen gives 72 by
			// 72.
			userPic_btn.getLayoutParams().height=(int)(utility.screenWidth*0.1);
			userPic_btn.getLayoutParams().width=userPic_btn.getLayoutParams().height;
			Button mybtn=(Button)row.findViewById(R.id.mybtn);

			row.setTag(new RecordHolder(mainLayout,
					nickname,message,
					date,
					userPic_btn,mybtn));
		}

		messageList item = getItem(position);

		

		RecordHolder holder = (RecordHolder) row.getTag();
		
		 
		try{
			int len=item.get_messageTxt().length();
			if(len>80){
				holder.mainLayout.getLayoutParams().height=(int)((len/80)*0.4*heightLayout)+heightLayout;
			}
		}
		catch(Exception ex){}
		
		setValues(holder, item);
		return row;
	}
	
	static int heightLayout;
	
	/**
	 * Height is heightLayout (25% of screen width), plus (len/60)*0.25*heightLayout for long
	 * texts, using integer division. With width 720 and 150 characters: 180 + (2*0.25*180 = 90) =
	 * 270.
	 */
	void setValues(final RecordHolder holder, final messageList item) {
		
		
		int len=item.get_messageTxt().length();
		try{
		
				heightLayout=(int)(utility.screenWidth*0.25);
				// Set on every call, so a recycled row that was tall for a long message shrinks
				// back for a short one.
				holder.mainLayout.getLayoutParams().height=heightLayout;
				if(len>60){
					holder.mainLayout.getLayoutParams().height=(int)((len/60)*0.25*heightLayout)+heightLayout;
				}
			
		}
		catch(Exception ex){}
		
		// Each field has its own try block, so a failure in one still lets the later fields be
		// filled.
		try {
			holder.date.setText(item.get_date());
			
			if(utility.bEnableFont)
				holder.date.setTypeface(utility.defaultFont);
			holder.date.setTextSize(utility.small_font_size());
		} catch (Exception ex) { }
		try {
		

			holder.nickname.setText(item.get_nikName());
			
			if(utility.bEnableFont)
			holder.nickname.setTypeface(utility.defaultFont);
			holder.nickname.setTextSize(utility.Default_font_size());
		} catch (Exception ex) { }
	
		try {
				// The literal text "null" is shown as an empty message.
				if(!(item.get_messageTxt().equals("null")))
				holder.message.setText(item.get_messageTxt());
				else
					holder.message.setText("");
				holder.message.setTypeface(utility.defaultFont);
				holder.message.setTextSize(utility.small_font_size());
				
			
		}

		catch (Exception ex) {
		}

		try {

			// Picture URL is the base URL plus the picture name plus the format suffix. An empty
			// name or the text "null" shows the default drawable instead.
			if (item.get_ProfilePic().length() > 0
					&& !item.get_ProfilePic().equalsIgnoreCase("null")) {
				idLogo.displayImage(holder.userPic,utility_online.GetUserImages_url +item.get_ProfilePic()+utility_online.picFormat,
						ProgressBar);
			}

			else {
				holder.userPic.setImageResource(R.drawable.userpic_default);
			}
		} catch (Exception ex) {
		}
		
		
			// the other side of the conversation is whichever party isn't the app owner
			int otherProfileId;
			if (item.get_receiverId() != utility.ownerApp
					.get_ProfileId())
				otherProfileId=item.get_receiverId();
			else
				otherProfileId=item.get_senderId();
				
			
			holder.userPic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					src_Activity.gotoOtherUserActivity( myAct, otherProfileId);
				}
			});
		
		// The thread id is kept in the button tag and read back when the button is clicked.
		holder.mybtn.setTag(item.get_ThreadId());
		holder.mybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String threadId = holder.mybtn.getTag().toString();
				src_Activity.goToMessage( myAct,otherProfileId, threadId);
			}
		});
	}

	

	/**
	 * Caches one row's views so that findViewById runs only when the row is inflated.
	 */
	static class RecordHolder {
		
		
		RelativeLayout mainLayout;
		TextView nickname;
		TextView message;
		TextView date;
		
		ImageButton userPic;
		Button mybtn;

		public RecordHolder(RelativeLayout mainLayout,
				TextView nickname,TextView message, TextView date,
				ImageButton user_pic,Button mybtn) {
		
			try {
				this.mainLayout = mainLayout;
				this.nickname = nickname;
				// The nickname size set here is applied again in setValues on every bind.
				this.nickname.setTextSize(utility.Default_font_size());
				this.message=message;
				this.date = date;
				this.userPic = user_pic;
				this.mybtn=mybtn;
			}

			catch (Exception ex) {

			}
		}

	}


	
}
