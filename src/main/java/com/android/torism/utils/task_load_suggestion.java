/*
 * Loads a page of suggestions on a background thread and appends them to a suggestion_Adapter,
 * choosing between popular, general and per-user lists. Query settings are stored in static fields
 * by the first-page task and reused by later pages. It calls tabsuggestion's onStartLoading at
 * construction, and onAccomplish_Loads on whichever tab activities are set, both at construction
 * and after the load. The shared lockAct flag guards against overlapping loads.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.suggestion;
import com.android.tourismjornal.listsuggest;
import com.android.tourismjornal.suggestion_Adapter;
import com.android.tourismjornal.tabMyUserActivity;
import com.android.tourismjornal.tabOtherUserActivity;
import com.android.tourismjornal.tabsuggestion;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class task_load_suggestion extends AsyncTask<Void, Void, List<suggestion>> {

    // Static and written only by a task built with start position -1, so later pages repeat the
    // first page's query.
    static Boolean mostLike;
    static String tag;
    static int userId;

    public static boolean lockAct = false;
    private final Activity mContext;
    private final suggestion_Adapter mAdapter;
    private boolean mReachedLastPage;

	public task_load_suggestion(int mystartFrom, final Activity myAct, suggestion_Adapter adapter
            , String tag, Boolean mostLike, int userId) {

		lockAct = true;

        if (mystartFrom==-1){
            // These assignments go to the static fields through this; a start other than -1
            // ignores the tag, mostLike and userId arguments.
            this.userId = userId;
            this.mostLike = mostLike;
            this.tag = tag;
            utility_online.lastPosSuggestion=0;

        }
        mContext = myAct;
        mAdapter = adapter;

		mReachedLastPage = false;

        try {
        if(tabsuggestion.myAct!=null)
            tabsuggestion.myAct.onStartLoading();

            if(tabMyUserActivity.myAct!=null)
                tabMyUserActivity.myAct.onAccomplish_Loads();

            if(tabOtherUserActivity.myAct!=null)
                tabOtherUserActivity.myAct.onAccomplish_Loads();

        }
        catch(Exception w){}

    }

    @Override
    protected List<suggestion> doInBackground(Void... params) {

			List<suggestion> list = new ArrayList<suggestion>();

			try
			{
				if (utility_online.online == true) {

                    // mostLike is a Boolean, so a null value throws on unboxing; the catch logs it
                    // and the empty list is returned.
                    if (mostLike)
                        list = utility_online.getPopularSuggestion(tag, true);
                    else {
                        // A userId of 0 selects the general list; any other id fetches that user's
                        // suggestions along with the owner's profile id.
                        if (userId==0)
                            list = utility_online.getListSuggestion(tag, true);
                        else
                            list = utility_online.getListSuggestionbyId(tag, utility.ownerApp.get_ProfileId(), userId, true);

                    }

				}
			}
			catch (Exception e)
			{
				Log.i("task_load_product", "task_load_product:" + e.getMessage());
			}
        return list;
    }

    @Override
    protected void onPostExecute(List<suggestion> posts) {
        
		try
		{
        super.onPostExecute(posts);
        // If posts is empty we've reached the last page
		if (posts.size() == 0) {

            mReachedLastPage = true;
        }

			// Raised whether or not the page was empty.
			listsuggest.activate = true;

		}
		catch (Exception e)
		{
			Log.i("onlineErr", "onPostExecute:" + e.getMessage());
		}

		try
		{
            for (suggestion p : posts) {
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


			lockAct = false;
		}
		catch (Exception e)
		{
			Log.i("onlineErr", "notifyNoMoreItems:" + e.getMessage());
			// Returning here skips the tab completion callbacks below when the adapter update
			// throws.
			return;
		}

        try {
        if(tabsuggestion.myAct!=null)
            tabsuggestion.myAct.onAccomplish_Loads();

            if(tabMyUserActivity.myAct!=null)
                tabMyUserActivity.myAct.onAccomplish_Loads();

            if(tabOtherUserActivity.myAct!=null)
                tabOtherUserActivity.myAct.onAccomplish_Loads();

        }
        catch(Exception w){}

    }

}
