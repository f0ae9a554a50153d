/*
 * Adapts the messages of one conversation to chat rows and loads older pages when the last row is
 * drawn. getView inflates a new row on every call, picking content_message for other users'
 * messages and content_messageleft for the app owner's, then wraps its views in a RecordHolder and
 * passes it to setValues. setValues sizes the row from the message length, fills the text with
 * sizes in dp, sets the sender picture and, only for other users' messages, a click that opens the
 * sender's profile. Page loads use chat.myAct.guiId and stop once a notify method clears
 * mHasMoreItems.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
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
import com.android.torism.utils.task_load_message;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class message_Adapter extends ArrayAdapter<messageList>  {
	
	
	/**
	 * Cleared by either notify method; when false, getView stops starting page loads.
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
	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
		
	}

	public message_Adapter(Activity myAct, Context context, int pageSize,
			TextView footer) {
		super(context, android.R.layout.two_line_list_item);
		myContext = context;
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		this.myAct=myAct;
		ProgressBar = new ProgressBar((Activity) context);
		idLogo = new ImageDownloader(context);
	}

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		// Fires only on the last row of a list that has more than one row and while no load is
		// running. position+1, the count already loaded, is where the next page starts.
		if (position == getCount() - 1 &&
			 mHasMoreItems && position>0 && !task_load_message.lockAct) {
			task_load_message t=new task_load_message(this,chat.myAct.guiId,position+1);
			t.execute();
		}

		messageList item = getItem(position);

		
		// The recycled row is ignored because it may carry the other sender's layout, so a new one
		// is inflated each time.
		if( item.get_senderId() != utility.ownerApp.get_ProfileId())
		row = LayoutInflater.from(getContext()).inflate(
					R.layout.content_message, parent, false);
		else
			row = LayoutInflater.from(getContext()).inflate(
					R.layout.content_messageleft, parent, false);
			
			
			RelativeLayout mainLayout=(RelativeLayout)row.findViewById(R.id.mainLayout);
			// Static and shared by all rows. The 20% value here feeds the height step below and is
			// then changed to 25% in setValues.
			heightLayout= (int)(utility.screenWidth*0.2);
			
			TextView nickname=(TextView)row.findViewById(R.id.txt_nickname);
			
			TextView message =(TextView)row.findViewById(R.id.txt_message);
			TextView date=(TextView)row.findViewById(R.id.txt_date);
			ImageButton userPic=(ImageButton)row.findViewById(R.id.Ibtn_myUserPic);
			
			row.setTag(new RecordHolder(mainLayout,
					nickname,message,
					date,
					userPic));
		

		

		RecordHolder holder = (RecordHolder) row.getTag();
		
		 
		try{
			// Messages over 80 characters grow first here, for example width 720 and 200
			// characters gives 144 + (int)(2*0.4*144) = 259. Since 200 is also over 60, setValues
			// then replaces it with 180 + 3*0.25*180 = 315.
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
	
	void setValues(RecordHolder holder, final messageList item) {
		
		
		int len=item.get_messageTxt().length();
		try{
		
				// Height changes only when the text exceeds 60 characters; shorter messages keep
				// the layout's own height, because each row is inflated fresh.
				heightLayout=(int)(utility.screenWidth*0.25);

				if(len>60){
					holder.mainLayout.getLayoutParams().height=(int)((len/60)*0.25*heightLayout)+heightLayout;
				}
			
		}
		catch(Exception ex){}
		
		try {
			holder.date.setText(item.get_date());
			
			if(utility.bEnableFont)
				holder.date.setTypeface(utility.defaultFont);
			// COMPLEX_UNIT_DIP makes the utility font sizes count as dp rather than the default
			// sp.
			holder.date.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.small_font_size());
		} catch (Exception ex) { }
		try {
		

			holder.nickname.setText(item.get_nikName());
			
			if(utility.bEnableFont)
			holder.nickname.setTypeface(utility.defaultFont);
			holder.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.Default_font_size());
		} catch (Exception ex) { }
	
		try {
				if(!(item.get_messageTxt().equals("null")))
				holder.message.setText(item.get_messageTxt());
				else
					holder.message.setText("");
				holder.message.setTypeface(utility.defaultFont);
				holder.message.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.small_font_size());
				
			
		}

		catch (Exception ex) {
		}

		try {

			if (item.get_ProfilePic().length() > 0
					&& !item.get_ProfilePic().equalsIgnoreCase("null")) {
				idLogo.displayImage(holder.userPic,utility_online.GetUserImages_url +item.get_ProfilePic()+utility_online.picFormat,
						ProgressBar);
			}

			else {
				// Without a usable picture name, the fallback bitmap is loaded from the cached
				// file "no_photo_person".
				holder.userPic.setImageBitmap(utility.loadFromCacheFile("no_photo_person"));
			}
		} catch (Exception ex) {
		}
		
		
			// the sender id is carried in the view id for the click handler
			holder.userPic.setId(item.get_senderId());
			item.get_nikName();
			
				// The app owner's own pictures get no click listener. Since every row is new, no
				// listener from an earlier message is left on them.
				if( item.get_senderId() != utility.ownerApp.get_ProfileId())
					holder.userPic.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							int id = v.getId();
							// Reads the sender id back from the view id and casts the adapter's
							// context, not myAct, to Activity.
							src_Activity.gotoOtherUserActivity( (Activity) myContext, id);
						}
					});
				
		
		
	}

	

	/**
	 * Holds the views of one freshly inflated row so setValues can reach them without further
	 * lookups.
	 */
	static class RecordHolder {
		
		
		Button mybtn;
		RelativeLayout mainLayout;
		TextView nickname;
		TextView message;
		TextView date;
		
		ImageButton userPic;

		public RecordHolder(RelativeLayout mainLayout,
				TextView nickname,TextView message, TextView date,
				ImageButton user_pic) {
		
			try {
				this.mainLayout = mainLayout;
				this.nickname = nickname;
				// The nickname size set here is applied again in setValues with the same unit.
				this.nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.Default_font_size());
				this.message=message;
				this.date = date;
				this.userPic = user_pic;
				
			}

			catch (Exception ex) {

			}
		}

	}


	
}
