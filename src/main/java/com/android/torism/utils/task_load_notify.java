/*
 * Loads the app owner's notifications on a background thread and appends them to a notify_Adapter
 * on the UI thread, then updates the adapter's footer state. The static lockAct flag is raised
 * when a task is built and lowered at the end of onPostExecute, so callers can check it and avoid
 * starting a second load while one runs.
 */
package com.android.torism.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.notification;
import com.android.tourismjornal.notify_Adapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class task_load_notify extends AsyncTask<Void, Void, List<notification>> {

    final int startFrom;
    // Shared by every instance, so it tells whether any notification load is in flight.
    public static boolean lockAct = false;
    private final notify_Adapter mAdapter;
    private boolean mReachedLastPage;

	public task_load_notify(notify_Adapter adapter, int mystartFrom) {

		lockAct = true;
		
        startFrom = mystartFrom;
        // Only a start position of -1 resets the shared notification paging counter; other values
        // keep it.
        if (startFrom==-1)
        utility_online.lastPosnotify=0;
        mAdapter = adapter;
        mReachedLastPage = false;

    }

    @Override
    protected List<notification> doInBackground(Void... params) {
         
			List<notification> list = new ArrayList<notification>();

			try
			{
                // Fetches by the owner's profile id; any exception is logged and the empty list is
                // returned, which onPostExecute treats as the last page.
                list = utility_online.getNotifyById(utility.ownerApp.get_ProfileId());


			}
			catch (Exception e)
			{
				Log.i("onlineErr", "task_load_comment:" + e.getMessage());
			}
        return list;
    }

    @Override
    protected void onPostExecute(List<notification> posts) {
        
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
            for (notification p : posts) {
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
		}
    }

}
