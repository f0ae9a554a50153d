/*
 * Shows user profiles in a paged list. When the last row is drawn, getView starts a
 * task_load_users request for the next page, unless paging has been stopped or a load is still
 * running. notifyNoMoreItems and notifyNoItems stop further paging. Rows reuse their inflated
 * views through RecordHolder. setValues fills in name, nickname and picture, shows friend buttons
 * according to the item's status, and wires them to setDataThread or src_Activity.
 */
package com.android.tourismjornal;

import android.annotation.SuppressLint;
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

import com.android.torism.data.profileUserInf;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_users;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

@SuppressLint("ViewHolder")
public class user_Adapter extends ArrayAdapter<profileUserInf> {

	private final Context myContext;
	private final TextView mFooter;
	private ProgressBar ProgressBar;
	private ImageDownloader idLogo;
	/**
	 * mode_users and userId are passed unchanged to every task_load_users this adapter starts.
	 */
	private int mode_users;
	int userId;
	Activity myAct;

	/**
	 * Set to 20% of screen width each time a new row is inflated; nothing in this class reads it.
	 */
	static int heightLayout1;
	/**
	 * Starts true; only the two notify methods set it false, and that ends paging for good.
	 */
	private boolean mHasMoreItems;

	public user_Adapter(Activity myAct, Context context, TextView footer, int mode_users, int userId) {
		// The built-in layout is only handed to the superclass; getView inflates content_user
		// itself.
		super(context, android.R.layout.two_line_list_item);
		this.mode_users=mode_users;
		this.myContext = context;
		this.myAct = myAct;
		this.userId = userId;
		this.mFooter = footer;
		mFooter.setText("");
		mHasMoreItems = true;

		ProgressBar = new ProgressBar(myAct);
		idLogo = new ImageDownloader(context);
	}

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
	}

    public void notifyNoItems() {
        mHasMoreItems = false;
        // Unlike notifyNoMoreItems, this shows a fixed message in the footer instead of clearing
        // it.
        mFooter.setText("آیتم دیگری نیست");
    }

	@Override
	public View getView(int position, View row, ViewGroup parent) {
		// Drawing the last row asks for the page starting at the next position. For example, with
		// 20 rows, position 19 requests from 20. A list of one row never pages, and a redraw of the
		// last row starts no second task while a page is still loading.
		if (position == this.getCount() - 1 && mHasMoreItems && position > 0 && !task_load_users.lockAct) { // load the next page of users
			task_load_users t = new task_load_users(this, position + 1, mode_users, userId);
			t.execute();
		}

		RecordHolder holder = null;
		// Inflation and sizing happen only for new rows. The picture is a square 14% of screen
		// width; for example, 720 px gives (int) 100.8 = 100 px per side.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.content_user, parent, false);
			RelativeLayout mainLayout = (RelativeLayout) row.findViewById(R.id.mainLayout);
			heightLayout1 = (int) (utility.screenWidth * 0.2);
			
			TextView nickname = (TextView) row.findViewById(R.id.txt_nickname);
			TextView name = (TextView) row.findViewById(R.id.txt_nameplace);
			nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.small_font_size());
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.smallest_font_size());
			
			ImageButton user_pic = (ImageButton) row.findViewById(R.id.myPic);
			user_pic.getLayoutParams().height = (int) (utility.screenWidth * 0.14);
			user_pic.getLayoutParams().width = user_pic.getLayoutParams().height;

			Button unfriend_btn = (Button) row.findViewById(R.id.unfriend_btn);
			
			Button accept_btn = (Button) row.findViewById(R.id.accept_btn);
			Button reject_btn = (Button) row.findViewById(R.id.reject_btn);

			holder = new RecordHolder(mainLayout, nickname, name, user_pic, accept_btn, reject_btn, unfriend_btn);
			row.setTag(holder);
		}

		profileUserInf item = getItem(position);
		// Both new and recycled rows get their holder back from the tag.
		holder = (RecordHolder) row.getTag();

		setValues(holder, item);
		return row;
	}

	void setValues(RecordHolder holder, final profileUserInf item) {
		try {
			// Each field sits in its own try block, so a failure in one still leaves the others
			// filled.
			holder.name.setText(item.get_Name() + " " + item.get_Fam());
		} catch (Exception e) {
		}
		try {
			holder.nickname.setText(item.get_NickName());
		} catch (Exception e) {
		}
		try {
			// An image is fetched only for a non-empty name that is not the text "null" or
			// "userPic_default". The URL is the base address, then the name, then picFormat.
			// Otherwise the built-in default picture is used.
			if ((item.get_PicUrl().length() > 0)&&!item.get_PicUrl().equalsIgnoreCase("null")&&!item.get_PicUrl().equalsIgnoreCase("userPic_default"))
				idLogo.displayImage(holder.userPic, utility_online.GetUserImages_url + item.get_PicUrl() + utility_online.picFormat, ProgressBar);
			else {
				holder.userPic.setImageResource(R.drawable.userpic_default);
				holder.userPic.clearAnimation();
			}
		} catch (Exception e) {
		}
		
		// The view id is replaced by the profile id so the click handler can read it back through
		// getId; clicking the owner's own picture does nothing.
		holder.userPic.setId(item.get_ProfileId());
		holder.userPic.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id != utility.ownerApp.get_ProfileId())
					src_Activity.gotoOtherUserActivity(myAct, id);
			}
		});
		
		// Status 2 shows only delete, 1 shows accept and reject, 0 shows none. Any other value
		// keeps whatever visibility a recycled row already had.
		if(item.get_status()==2) {
			holder.btnNo.setVisibility(View.GONE);
			holder.btnOk.setVisibility(View.GONE);
			holder.btnDel.setVisibility(View.VISIBLE);
		}
		if(item.get_status()==1) { //person send a request to owner
			holder.btnNo.setVisibility(View.VISIBLE);
			holder.btnOk.setVisibility(View.VISIBLE);
			holder.btnDel.setVisibility(View.GONE);
		}
		if(item.get_status()==0) {
			holder.btnNo.setVisibility(View.GONE);
			holder.btnOk.setVisibility(View.GONE);
			holder.btnDel.setVisibility(View.GONE);
		}

        // The record id is captured for the listeners. They are set again on every bind, so a
        // recycled row always acts on its current item.
        final int frId = item.get_RecId();
        holder.btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                new setDataThread().execute(myAct, setDataThread.setDataMode.acceptFriend, frId);
            }
        });

        holder.btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                new setDataThread().execute(myAct, setDataThread.setDataMode.rejectFriend, frId);
            }
        });
		
		holder.btnDel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				src_Activity.delfriend_approve(myAct, frId);
			}
		});
	}

	static class RecordHolder {
		/**
		 * Only stores the given views; the try block wraps plain assignments.
		 */
		private RecordHolder(RelativeLayout mainLayout, TextView nick, TextView name, ImageButton img, Button btnOk, Button btnNo, Button btnDel) {
			try {
				this.btnOk=btnOk;
				this.btnNo=btnNo;
				this.btnDel=btnDel;

				this.mainLayout= mainLayout;
				this.nickname=nick;
				this.name=name;
				this.userPic=img;

			} catch (Exception e) {
			}
		}

		RelativeLayout mainLayout;
		TextView nickname;
        TextView name;
		ImageButton userPic;
		Button btnOk,btnNo,btnDel;
	}
}
