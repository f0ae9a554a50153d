/*
 * Loads a page of user profiles on a background thread and appends them to a user_Adapter, with
 * the friend argument selecting the list kind: on a first page, modes 0, 1 and 2 each reset their
 * own paging counter. The search text lives in the public static listUser_searchStr, which modes 1
 * and 2 clear on a first page. After the adapter is updated, both user tab activities are told the
 * load finished and the shared lockAct flag is lowered.
 */
package com.android.torism.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.profileUserInf;
import com.android.tourismjornal.tabMyUserActivity;
import com.android.tourismjornal.tabOtherUserActivity;
import com.android.tourismjornal.user_Adapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class task_load_users extends AsyncTask<Void, Void, List<profileUserInf>> {

    private int friend;
    public static boolean lockAct = false;
    private final user_Adapter mAdapter;
    private boolean mReachedLastPage;
    public static String listUser_searchStr;
    private String nameSearch;
    int ownerId;


	public task_load_users(user_Adapter adapter,int mystartFrom,int friend1,int myOwnerId) {

		lockAct = true;
        friend=0;
        ownerId=myOwnerId;
        // A start of -1 marks a first page: for example friend1 = 2 zeroes lastFriends and clears
        // the search text, while friend1 = 0 zeroes lastposUsers but keeps the current search
        // text.
        if (mystartFrom==-1){

            if(friend1==0)
            utility_online.lastposUsers = 0;
            if(friend1==1){
            utility_online.lastRequestedFriends = 0;
                listUser_searchStr="";
            }

            if(friend1==2){
            utility_online.lastFriends = 0;
                listUser_searchStr="";
            }

        }
        this.friend=friend1;
        mAdapter = adapter;
        mReachedLastPage = false;

    }

    @Override
    protected List<profileUserInf> doInBackground(Void... params) {

			List<profileUserInf> list = new ArrayList<profileUserInf>();

			try
			{
			// Non-zero modes pass the given owner id and the app owner's profile id; mode 0 passes
			// 0 for both.
			if(this.friend!=0)
                list = utility_online.getSearchPeople(listUser_searchStr, this.friend,ownerId,utility.ownerApp.get_ProfileId());
            else
                list = utility_online.getSearchPeople(listUser_searchStr, this.friend,0,0);


			}
			catch (Exception e)
			{
				Log.i("onlineErr", "task_load_comment:" + e.getMessage());
			}
        return list;
    }

    @Override
    protected void onPostExecute(List<profileUserInf> posts) {
        
		try
		{
        super.onPostExecute(posts);
        // If posts is empty we've reached the last page
		if (posts.size() == 0) {

            mReachedLastPage = true;
        }
		}
		catch (Exception e)
		{
			Log.i("onlineErr", "onPostExecute:" + e.getMessage());
		}

		try{
            for (profileUserInf p : posts) {
            mAdapter.add(p);
        }
		}
		catch (Exception e)
		{
			Log.i("onlineErr", "add :" + e.getMessage());
		}
		try
		{

        mAdapter.notifyDataSetChanged();
        if (mAdapter.getCount() == 0)
        	mAdapter.notifyNoItems();
    else  if (mReachedLastPage)
            mAdapter.notifyNoMoreItems();

        // Each callback has its own try, so a missing activity in one tab does not stop the other
        // or the lockAct reset.
        try {
            tabOtherUserActivity.myAct.onAccomplish_Loads();
        }
        catch (Exception w){}

            try {
                tabMyUserActivity.myAct.onAccomplish_Loads();
            }
            catch (Exception w){}


			lockAct = false;
		}
		catch (Exception e)
		{
			Log.i("onlineErr", "notifyNoMoreItems:" + e.getMessage());
		}
    }



}
