/*
 * Fetches a page of places on a background thread using the search parameters held by listplace,
 * filters them through utility.GetProductsNearby and appends the result to a Place_Adapter. The
 * constructor raises the shared lockAct flag and tells listplace's activity that loading started.
 * onPostExecute updates the adapter footer, lowers lockAct and reports completion to the same
 * activity. A start position of -1 resets the popular, product and nearby paging counters before
 * the fetch.
 */
package com.android.torism.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.torism.data.placeInfo;
import com.android.torism.data.searchParam;
import com.android.tourismjornal.Place_Adapter;
import com.android.tourismjornal.listplace;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class task_load_product extends AsyncTask<Void, Void, List<placeInfo>> {

    // Static, so it holds the parameters copied by the most recently constructed task, and every
    // instance reads that copy.
    static searchParam myParam_search;

    public static boolean lockAct = false;
    private final Activity mContext;
    private final Place_Adapter mAdapter;
    private boolean mReachedLastPage;

	public task_load_product(int mystartFrom, final Activity myAct, Place_Adapter adapter) {

		lockAct = true;

        if (mystartFrom==-1){
           
                    utility_online.lastPosPopular = 0;
            utility_online.lastPosProduct = 0;
            utility_online.lastPosnearPlace=0;

        }

        myParam_search=listplace.myParam_search;


        mContext = myAct;
        mAdapter = adapter;

		mReachedLastPage = false;

        try {
            if(listplace.myAct!=null)
            listplace.myAct.onStartLoading();


        }
        catch(Exception w){}

    }

    @Override
    protected List<placeInfo> doInBackground(Void... params) {

			List<placeInfo> list = new ArrayList<placeInfo>();

			try
			{
				// When offline no request is made and the empty list comes back, so the adapter is
				// told it has reached its end.
				if (utility_online.online == true) {

                    // The popular flag picks between the popular and the general search call; both
                    // ask for 10 items.
                    if(!myParam_search.popular)
                    {
                        list = utility_online.getSearchedProduct(myParam_search.Name, myParam_search.locations, myParam_search.mostview, myParam_search.date, 10,
                                myParam_search.currentx, myParam_search.CurrentY, true);
                    }

                    else {
                        list = utility_online.getPopularProduct(myParam_search.Name, myParam_search.locations, myParam_search.mostview, myParam_search.date, 10,
                                myParam_search.currentx, myParam_search.CurrentY, true);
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
    protected void onPostExecute(List<placeInfo> posts) {

        // Starts empty so that, if filtering throws, nothing is added to the adapter.
        List<placeInfo> posts1=new ArrayList<placeInfo>();
		try
		{
        super.onPostExecute(posts);
        // If posts is empty we've reached the last page
		if (posts.size() == 0) {

            // The last-page check uses the raw fetched list, not the filtered one, so a page whose
            // items are all filtered out still allows another load.
            mReachedLastPage = true;
        }


            posts1=utility.GetProductsNearby(myParam_search.currentx, myParam_search.CurrentY,posts);
            
            listplace.activate = true;

		}
		catch (Exception e)
		{
			Log.i("onlineErr", "onPostExecute:" + e.getMessage());
		}

		try{
            for (placeInfo p : posts1) {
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
        // An empty adapter shows the no-items message; otherwise the footer is cleared only once a
        // page came back empty.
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
        try {
            if(listplace.myAct!=null)
            listplace.myAct.onAccomplish_Loads();


        }
        catch(Exception w){}

    }

}
