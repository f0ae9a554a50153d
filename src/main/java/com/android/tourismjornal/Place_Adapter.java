/*
 * Adapts placeInfo items to list rows, filling a recycled row layout with the place's title,
 * description and thumbnail, and wiring its button to open the place. Showing the last row starts
 * a task_load_product for the next page unless no more items remain or a load is running. That
 * task calls back notifyNoItems or notifyNoMoreItems to stop further paging and set the footer
 * text. Row views are cached in a RecordHolder stored as the row's tag.
 */
package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.torism.data.placeInfo;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.task_load_product;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

import external.ImageDownloader;

public class Place_Adapter extends ArrayAdapter<placeInfo> {

 
	private final Context myContext;
	private ProgressBar ProgressBar;
    private ImageDownloader idLogo;
	private final TextView mFooter;

	private final int mPageSize;
	/**
	 * Starts true; either notify method turns it off, after which reaching the last row no longer
	 * triggers loads.
	 */
	private boolean mHasMoreItems;

	public Place_Adapter(Context context, int pageSize,
			TextView footer) {
		super(context, android.R.layout.two_line_list_item);
		delay = 0;
		mPageSize = pageSize;
		mFooter = footer;
		mHasMoreItems = true;
		mFooter.setText("");
		myContext=context;
		ProgressBar = new ProgressBar((Activity)context);
		idLogo=new ImageDownloader(context);
		
	}

	public void notifyNoMoreItems() {
		mHasMoreItems = false;
		mFooter.setText("");
	}

	/**
	 * Like notifyNoMoreItems, but puts a fixed message in the footer; used when the adapter holds
	 * nothing.
	 */
	public void notifyNoItems() {
		mHasMoreItems = false;
		mFooter.setText("آیتم دیگری نیست");
	}
	
	static int delay;

	@Override
	public View getView(int position, View row, ViewGroup parent) {

		// Last row shown: load the next page, unless a page is still loading
		if ((position == (getCount() - 1)) && mHasMoreItems && position>0 && !task_load_product.lockAct) {
			// Position + 1 is never -1, so the paging counters are kept; with 10 rows, the last
			// row at position 9 starts a task with 10. The position>0 test keeps a single-row list
			// from loading.
			new task_load_product(position+1,listplace.myAct,this).execute();
		}
		
		// Only a freshly inflated row gets its views looked up and sized; recycled rows reuse the
		// holder from their tag.
		if (row == null) {

          LayoutInflater inflater = LayoutInflater.from(getContext());
			row = inflater.inflate(R.layout.content_listproduct, parent,false);
			RelativeLayout mainLayout = ((RelativeLayout) row
					.findViewById(R.id.mainLayout));

			TextView nameTitle = ((TextView) row
					.findViewById(R.id.txt_nameplace));
            TextView date = ((TextView) row
                    .findViewById(R.id.txt_date));
			TextView addrTitle = ((TextView) row
					.findViewById(R.id.txt_adress));

			ImageView imageItem = ((ImageView) row
					.findViewById(R.id.Ibtn_myUserPic));

			ImageView favImage = ((ImageView) row
					.findViewById(R.id.favimage));

            Button btnNav = ((Button) row.findViewById(R.id.mybtn));
			
			RatingBar myRate=(RatingBar)  row.findViewById(R.id.rate);
            myRate.setVisibility(View.GONE);


            nameTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.big_font_size());
            addrTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP,utility.Default_font_size());

            row.setTag(new RecordHolder(mainLayout, nameTitle, addrTitle,imageItem, favImage, btnNav,myRate));

		}

		placeInfo item = getItem(position);
		RecordHolder holder = (RecordHolder) row.getTag();


		setValues(holder, item);
		return row;
	}

	void setValues(final RecordHolder holder, placeInfo item) {

		try {
			holder.nameTitle.setText(item.getPerTitle());
		} catch (Exception e) {
			Log.i("onlineErr", "nameTitle " + e.getMessage());

		}


        try {
        	String adr =null;
            // An empty description shows as empty text; a null description throws and is logged,
            // leaving the old text of a recycled row.
            if (item.getDescription().length() > 0)
                adr = item.getDescription();
            if (item.getDescription().length() == 0)
                adr = "";
			holder.addrTitle.setText(adr);
            holder.addrTitle.setTypeface(null, Typeface.BOLD);
		} catch (Exception e) {

			Log.i("onlineErr", "addrTitle " + e.getMessage());

		}

        // Downloads a thumbnail only for a real picture name; for a name "abc" the URL is
        // GetThumb_Url + "tabc" + picFormat. Otherwise the image comes from
        // utility.loadFromCacheFile.
        if (item.getMainPic().length() > 0 && !item.getMainPic().equalsIgnoreCase("null") &&
                !item.getMainPic().equalsIgnoreCase("no_photo"))
        {
            idLogo.displayImage(holder.imageItem,utility_online.GetThumb_Url + "t" +item.getMainPic() + utility_online.picFormat
                    ,ProgressBar);
        }
        else {
            holder.imageItem.setImageBitmap(utility.loadFromCacheFile(""));
        }

		// The place id is stored as the button's view id so the click handler can read it back
		// from v.getId().
		holder.btnNav.setId(item.getId());
		
			holder.btnNav.setOnClickListener(
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					src_Activity.goToPlace((Activity)myContext , v.getId());

				}
			});
	
	}

	/**
	 * Waits waitdelay milliseconds on a new thread, then loads the bitmap through getDataThread
	 * only if the static delay has reached waitdelay and imageStr is a non-empty name other than
	 * "null". With delay 0, a waitdelay of 0 proceeds and any positive waitdelay does nothing.
	 */
	void loadPic1(final String imageStr,final ImageView image,final long waitdelay) {
		try {
			Thread splashTread = new Thread() {
				@Override
				public void run() {
					try {
						synchronized (this) {
							wait(waitdelay);
						}

					} catch (InterruptedException ex) {
					} finally {

						if (delay>=waitdelay)
								if (imageStr.length() > 0 && !imageStr.equalsIgnoreCase("null"))
	
									new getDataThread().execute(listplace.myAct, getDataThread.getDataMode.loadListBitmap, imageStr, image);

					}

				}

			};

			splashTread.start();
		} catch (Exception ex) {

			Log.i("err", "Exception in setTimer:" + this + ex.getMessage());

		}

	}

	static class RecordHolder {
		TextView nameTitle;
		TextView addrTitle;
		ImageView imageItem;
		ImageView favImage;
		Button btnNav;
		RatingBar myRate;

		private RecordHolder(RelativeLayout mainLayout, TextView nameTitle,
				TextView address, ImageView img, ImageView fav, Button btn,RatingBar myRate) {
			try{
				// Row height is 30% of the screen width, e.g. 324 for a width of 1080; because it
				// shares the try with the assignments, an exception here leaves every field null.
				mainLayout.getLayoutParams().height= (int) (utility.screenWidth * 0.3);
			this.nameTitle = nameTitle;
			this.addrTitle = address;
			imageItem = img;
			favImage = fav;
			btnNav = btn;
			this.myRate=myRate;
			}catch(Exception e){}
		}
	}
	
}
