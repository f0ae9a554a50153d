/*
 * Shows one place screen. onCreate builds a list whose header holds the place details and buttons,
 * then starts Async_getProduct. When that succeeds it fills the header, requests the description
 * and location, and starts LoadImageProductfromUrl, whose completion loads the comments and likes.
 * User actions (comment, delete, share, like) go through setDataThread with myAct, and the
 * onAccomplish methods handle their results: they hide the loader started by onStartLoading and
 * refresh comments or likes. The statics myAct and productId are the state that listeners and
 * background tasks read.
 */
package com.android.tourismjornal;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.torism.data.Inf_likeItem;
import com.android.torism.data.TouristDBManager;
import com.android.torism.data.placeInfo;
import com.android.torism.data.profileUserInf;
import com.android.torism.utils.getDataThread;
import com.android.torism.utils.setDataThread;
import com.android.torism.utils.task_load_comment;
import com.android.torism.utils.utility;
import com.android.torism.utils.utility_online;
import com.torletor.dadarestan.R;

/**
 * Screen for one place: it loads the place record, then the main image, then the comments and
 * likes. The static myAct lets shared listeners and background threads reach the instance
 * currently shown; onResume points it back at this screen.
 */
public class place extends src_Activity {
	private static final String TAG = "productActivity";
	/**
	 * Passed to utility.SetLastAct in onResume as this screen's id.
	 */
	static final int actId=6;
	public static place myAct = null;
	/**
	 * Static, so the value outlives this instance; onResume sets it back from this screen's intent.
	 * If the intent has no extras, the catch in initializeActivity leaves the previous id in place;
	 * a missing key gives 0.
	 */
	static int productId = 0;
    /**
     * Stays null until Async_getProduct's background fetch returns a record; the like and map
     * buttons check for that.
     */
    placeInfo showProduct=null;
     /**
      * Dialog fields are kept so each dialog's OK listener can dismiss it; gotoSignIn also stores
      * its dialog in dlg_permitdelete.
      */
     Dialog dlg_permitdelete=null;
     Dialog send_commentDlg=null;
     Dialog share_ProductDlg=null;
    View myCategory;
	ImageView myLoad, productMainImage;
	ListView myListView;
	ImageButton IBtn_likePlace;
	Button Btn_totallikePlace;
	/**
	 * Set from the server's count in onAccomplishLoadLikes, then moved by one locally in
	 * toggleSendLike before the server answers.
	 */
	int totallike;
	comment_Adapter myAdapter;
	String MaterialTxt;
	// Forwards clicks to the currently shown place screen
	public static View.OnClickListener productListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (myAct != null)
				myAct.handleBtn(v);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initializeActivity so the tasks started from it can receive myAct.
		myAct=this;
		setContentView(R.layout.place); 
		initializeActivity();
	}

	boolean loading = false;

	private View.OnClickListener toggleLayout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
		}
	};

	/**
	 * Writes the favorite value for the given id through a newly created TouristDBManager on each
	 * call.
	 */
	private void SaveFavorite(int productId, int favorite) {
		TouristDBManager dbManager = new TouristDBManager(getBaseContext(), false);
		dbManager.SetFavoriteProduct(productId, favorite);
	}


	protected void initializeActivity() {
		Bundle extras = getIntent().getExtras();
		try {
			productId = extras.getInt("productId");
		} catch (Exception e) {
		}
		try {
			// onPreExecute of the fetch, started inside initPageContent below, shows myLoad, so
			// myLoad must be looked up before that call.
			myListView = (ListView) findViewById(R.id.list_view);
			myLoad = (ImageView) findViewById(R.id.load);
			myLoad.setVisibility(View.INVISIBLE);
			// Inflated with the list as parent but not attached, so it gets list layout params; it
			// is added as a header further down.
			View header=getLayoutInflater().inflate(R.layout.content_productpage, myListView, false);
			myAct = this;
			// The fetch's onPostExecute is posted to the UI thread, so it runs only after this
			// method returns and productMainImage and the other header fields are set.
			initPageContent();
			productMainImage = (ImageView) header.findViewById(R.id.myicon);
			productMainImage.setImageResource(R.drawable.little_loading);
			productMainImage.setAnimation(LoadingAnim);
			ImageButton showMapBtn = (ImageButton) header.findViewById(R.id.showmap);
			showMapBtn.setOnClickListener(buttonHandler);
			ImageButton sharinp_product = (ImageButton) header.findViewById(R.id.sharinp_product);
			IBtn_likePlace= (ImageButton) header.findViewById(R.id.IBtn_likePlace);
			IBtn_likePlace.setOnClickListener(buttonHandler);
			Btn_totallikePlace= (Button) header.findViewById(R.id.btn_totallikeplace);
			((ImageButton) findViewById(R.id.menu_btn)).setOnClickListener(buttonHandler);
			((ImageButton) findViewById(R.id.btn_adds)).setOnClickListener(buttonHandler);
			((ImageButton) findViewById(R.id.btn_listplaces)).setOnClickListener(buttonHandler);
			((ImageButton) findViewById(R.id.btn_suggest)).setOnClickListener(buttonHandler);
			((ImageButton) findViewById(R.id.btn_home)).setOnClickListener(buttonHandler);
			((ImageButton) findViewById(R.id.btn_useractivity)).setOnClickListener(buttonHandler);
			// Makes the main image a square as wide as the screen, e.g. 1080 by 1080 on a
			// 1080-pixel-wide display.
			productMainImage.getLayoutParams().width = utility.screenWidth;
			productMainImage.getLayoutParams().height = utility.screenWidth;
			ImageButton addcomments = (ImageButton) header
					.findViewById(R.id.addcomments);
			addcomments.setOnClickListener(buttonHandler);
			Button addcommentbtn = (Button) header
					.findViewById(R.id.addcommentbtn);
			addcommentbtn.setOnClickListener(buttonHandler);
			sharinp_product.setOnClickListener(buttonHandler);
			ImageButton checkin=(ImageButton) header.findViewById(R.id.checkin);
			checkin.setOnClickListener(buttonHandler);
			// Added as a non-selectable header before loadComments calls setAdapter, an order that
			// older platform versions require for header views.
			myListView.addHeaderView(header,null,false);
			myListView.addFooterView(footerLayout);
			utility.setTypeFaceForViewGroup((ViewGroup) findViewById(R.id.main));
			utility.setTypeFaceForViewGroup((ViewGroup) header.findViewById(R.id.main));
			
		} catch (Exception e) {
			Log.i("err", "Exception in initializeActivity " + this
					+ e.getMessage());
		}
	}

	public void initPageContent() {
		utility.initAct(this);
		GetDataFromServer();
	}

	private void GetDataFromServer() {
		new Async_getProduct().execute();
	}
	/**
	 * Builds a fresh adapter on every call, so a reload after sending or deleting a comment
	 * replaces the whole list before task_load_comment refills it for productId.
	 */
	public void loadComments(){
		myAdapter = new comment_Adapter(this, 100, footer);
		myListView.setAdapter(myAdapter);
		new task_load_comment(myAct,myAdapter, productId,-1).execute();		
	}
	public void loadLikes(){
		// Requests the user's like state and the total for this place; onAccomplishLoadLikes
		// applies the answer.
		new getDataThread().execute(myAct, getDataThread.getDataMode.getLikePlace, productId);
		
	}

	/**
	 * Shared buttons go to the base class first. The like and map cases read showProduct, so they
	 * do nothing until the place has loaded.
	 */
	@Override
	protected void handleBtn(View myView) {
		if (myAct != null)
		{
			super.handleBtn(myView);
		switch (myView.getId()) {
		case R.id.sharinp_product:
			sharing(showProduct);
			break;
		case R.id.checkin:
			CheckIn();
			break;
		case R.id.IBtn_likePlace:	
			if (showProduct != null)
				toggleSendLike(showProduct.getId());
			break;
		case R.id.showmap:
			if (showProduct != null)
				goTomap(myAct, productId, showProduct.getPosX(), showProduct.getPosY(), showProduct.getPerTitle(),showProduct.getDescription());
			break;
		// Both the small icon and the text button open the same comment dialog.
		case R.id.addcommentbtn:
			addcomment();
			break;
		case R.id.addcomments:
			addcomment();
			break;
		default:
			break;

		}}
	}

	// Collapses a visible layout or expands a hidden one with a vertical scale animation
	private void animate(int layoutId) {
		// If the id is not in this layout, the method only logs.
		final LinearLayout layoutToggle = (LinearLayout) findViewById(layoutId);
		if (layoutToggle == null) {
			Log.i("err", "dont init layoutId in animate" + this);
		} else {
			ScaleAnimation s;
				final Boolean b;
			if (layoutToggle.getVisibility() == View.VISIBLE) {
				b = false;
				// Scales the height from full to zero; setFillAfter keeps the collapsed frame
				// until the listener hides the view.
				s = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
				s.setFillAfter(true);
				s.setDuration(500);
				layoutToggle.startAnimation(s);
			} else {
				b = true;
				s = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
				s.setFillBefore(true);
				s.setDuration(500);
				layoutToggle.startAnimation(s);
				// Made visible at once so the growing animation is drawn; a collapsing view is set
				// to GONE only when its animation ends.
				layoutToggle.setVisibility(View.VISIBLE);
			}
			s.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					 if(!b)
					 layoutToggle.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onSwipe(int direction) {
		// Every direction falls through to the base class.
		Log.i("motion", "onSwipe" + direction);
		switch (direction) {
		default:
			super.onSwipe(direction);
		}
	}

	 void sendNickname(String nickname) {
		// Sends the owner's profile id and the new nickname; onAccomplishSetNickname handles the
		// reply.
		new setDataThread().execute(myAct, setDataThread.setDataMode.setNickName,utility.ownerApp.get_ProfileId(),nickname);
			
	}
	
	@Override
	public void onAccomplishSetNickname(profileUserInf result){
		try { 
		// Stores the nickname the server returned and shows it; a null result or name is swallowed
		// by the empty catch.
		String str=result.get_NickName().toString();
		utility.ownerApp.set_NickName(str);
		Toast.makeText(getBaseContext(), str,Toast.LENGTH_LONG).show();
		} catch (Exception e) {}
	}
	
	protected void addcomment() {
		// A profile id of 0 means no signed-in user, so a sign-in prompt is shown instead of the
		// comment dialog.
		if(utility.ownerApp.get_ProfileId()==0){
			gotoSignIn();
			
		}else{
		
		final View myCommentView = View.inflate(this, R.layout.add_comment, null);
		utility.setTypeFaceForViewGroup((ViewGroup) myCommentView);
		final EditText myComment=(EditText) myCommentView.findViewById(R.id.editcomment);
		myComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	TextView tv=(TextView) myCommentView.findViewById(R.id.counter);
            	// Shows the characters left out of 200, e.g. 150 typed gives "50"; past the limit
            	// it goes negative.
            	tv.setText(String.valueOf(200-s.length()));
            } 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {
              
            }
        });
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		Button myBtn=(Button) myCommentView.findViewById(R.id.ok);
		myBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try{
					String myNick=utility.ownerApp.get_NickName();
					InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// With an empty nickname nothing happens and the dialog stays open; a null
				// nickname throws, and the catch shows the nickname_enter message.
				if(myNick.length() > 0){
					String comment=myComment.getText().toString();
					if(comment.length() != 0){	
						// Over 200 characters the text is rejected with a message and the dialog
						// stays open for editing.
						if(comment.length() > 200) {
							Toast.makeText(getBaseContext(), getResources().getString(R.string.commentLengthEror), Toast.LENGTH_LONG).show();
						}else{
						onStartLoading();
						// Sends profile id, place id and text; onAccomplishSendComment reloads the
						// list once the server answers.
						new setDataThread().execute(myAct, setDataThread.setDataMode.setcomment,utility.ownerApp.get_ProfileId(),productId,myComment.getText().toString());
						send_commentDlg.dismiss();
					}}}
								}catch(Exception e){
								Toast.makeText(getBaseContext(), getResources().getString(R.string.nickname_enter), Toast.LENGTH_SHORT).show();
							}
			}
		});	
		
		builder.setView(myCommentView);
		// Assigned before the OK button can be pressed, so the listener's dismiss call finds the
		// dialog.
		send_commentDlg = builder.create();	send_commentDlg.show();
	}}

	


/**
 * Success is detected only by the substring "data deleted." in the server reply; the comments are
 * reloaded whatever the outcome.
 */
public void onAccomplishdelComment(String result) {
	onAccomplish_Loads();	
	if (result.contains("data deleted.")) {
		Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),Toast.LENGTH_LONG).show();
	}else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
	  }
	loadComments();
}
 
/**
 * Same substring check as the other callbacks; sharing changes no list, so nothing is reloaded.
 */
public void onAccomplishshare_product(String result) {
onAccomplish_Loads();	
if (result.contains("data shared.")) {
	Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),Toast.LENGTH_LONG).show();
}else {
		Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
  }

}
 
	
 /**
  * Reloads comments after either message so the list reflects the server's state.
  */
 public void onAccomplishSendComment(String result) {
 	onAccomplish_Loads();
 	if (result.contains("data inserted.")) {
 		Toast.makeText(getBaseContext(), getResources().getString(R.string.action_done),Toast.LENGTH_LONG).show();
 	}else {
 			Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
 	  }
 	loadComments();
 }
 
 /**
  * commentid is final so the OK listener can send it; the delete goes out only after the user
  * confirms.
  */
 public void del_approve(final int commentid) {
		View myDeleteView = View.inflate(this , R.layout.permitdelete_msg, null);
		utility.setTypeFaceForViewGroup((ViewGroup) myDeleteView);		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		Button myBtn=(Button) myDeleteView.findViewById(R.id.ok);
		myBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg_permitdelete.dismiss();
				onStartLoading();
				new setDataThread().execute(myAct, setDataThread.setDataMode.delComment,utility.ownerApp.get_ProfileId(), commentid);
				
			}
		});		
			builder.setView(myDeleteView);
			dlg_permitdelete = builder.create();	dlg_permitdelete.show();
		}
 
 
 /**
  * Opens a confirmation dialog; its OK posts an AddSharing record with the owner's profile id and
  * this place's id.
  */
 protected void CheckIn() {
	 View shareProduct_view = View.inflate(this, R.layout.share_product, null);
	 utility.setTypeFaceForViewGroup((ViewGroup) shareProduct_view);
	 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	 builder.setCancelable(true);
	 Button myBtn=(Button) shareProduct_view.findViewById(R.id.ok);
	 myBtn.setOnClickListener(new View.OnClickListener() {
							
		 @Override
		 public void onClick(View v) {
		 onStartLoading();
		 new setDataThread().execute(myAct, setDataThread.setDataMode.AddSharing,utility.ownerApp.get_ProfileId(), productId);
		 share_ProductDlg.dismiss();
		 }
	 });	
	 builder.setView(shareProduct_view);
	 share_ProductDlg = builder.create();	
	 TextView txt=(TextView) shareProduct_view.findViewById(R.id.txt);
	 // Sets the dialog title size in density-independent pixels from utility.titr_Font_size().
	 txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, utility.titr_Font_size());
	 share_ProductDlg.show();
	 utility.setTypeFaceForViewGroup((ViewGroup) shareProduct_view);
 }
 
 
 @Override
 protected void onResume() {
	 try{ 
	 // Another place screen may have taken the statics; they point back at this screen and its
	 // place, which is then recorded as the last activity before resuming.
	 myAct=this;
	 // If the intent has no productId extra, the current static value is used as the default, so
	 // the id is kept.
	 productId=getIntent().getIntExtra("productId", productId);
	 // Recorded before super.onResume so the stored last screen and place match what is shown.
	 utility.SetLastAct(actId,productId,"");
	 super.onResume();
	 }catch(Exception e){}
 }


	public void onAccomplishSeenNotify() {
	}


@Override
public void onAccomplishSetLikePlace(String result_like) {
	// The reply text is ignored; likes are fetched again so the server's count replaces the one
	// toggleSendLike adjusted locally.
	loadLikes();
}


@Override
public void onAccomplishLoadLikes(Inf_likeItem myInfRate) {
	try {
		// The tag "1" or "0" records the liked state that toggleSendLike reads on the next tap.
		if (myInfRate.get_myLike()) {
			IBtn_likePlace.setBackgroundResource(R.drawable.heart_fullw);
			IBtn_likePlace.setTag("1");
		} else {
			IBtn_likePlace.setBackgroundResource(R.drawable.heart_linew);
			IBtn_likePlace.setTag("0");
		}
		totallike = myInfRate.get_totals();
		Btn_totallikePlace.setText(String.valueOf(totallike));
	} catch (Exception e) {
	}	
}


 /**
  * Shows a sign-in prompt; its OK calls goToSignIn with myAct and then closes the dialog.
  */
 void gotoSignIn() {
	 View mySigninView = View.inflate(this , R.layout.permitsignin_msg, null);
		utility.setTypeFaceForViewGroup((ViewGroup) mySigninView);		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		Button myBtn=(Button) mySigninView.findViewById(R.id.ok);
		myBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToSignIn(myAct );
				dlg_permitdelete.dismiss();
			
			}
		});		
			builder.setView(mySigninView);
			dlg_permitdelete = builder.create();	dlg_permitdelete.show();
	}

void toggleSendLike(int placeId){
	if(utility.ownerApp.get_ProfileId()==0){
		gotoSignIn();
	} else{
		// Updates the heart and count before the request, e.g. tag "0" with 4 likes becomes tag
		// "1" and 5; onAccomplishSetLikePlace then reloads the real values.
		if (IBtn_likePlace.getTag() == "0") {
			IBtn_likePlace.setBackgroundResource(R.drawable.heart_fullw);
			IBtn_likePlace.setTag("1");
			totallike++;
		} else {
			IBtn_likePlace.setBackgroundResource(R.drawable.heart_line);
			IBtn_likePlace.setTag("0");
			totallike--;
		}
		Btn_totallikePlace.setText(String.valueOf(totallike));
		new setDataThread().execute(myAct, setDataThread.setDataMode.setlikePlace,utility.ownerApp.get_ProfileId(),placeId);		
		}
	}

  
/**
 * Fetches the place in the background into showProduct. loading is set during the fetch and
 * cleared only on success.
 */
public class Async_getProduct extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			// Runs on the UI thread inside execute(), so the loader shows before the network call
			// starts.
			onStartLoading();	}	
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean status = false;
			try {
				loading = true;
				// Runs on the worker thread; any exception is logged and leaves status false,
				// which onPostExecute treats as failure.
				showProduct = utility_online.getSpecProduct(productId);
				if (showProduct != null)
					status = true;
				else
					productId = showProduct.getId();

			} catch (Exception e) {
				Log.i(TAG, "onPostExecute doInBackground exception" + this
						+ e.getMessage());
			}
			return status;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				Log.i(TAG, "myAsyncTask finished its task.");
				// A failed fetch stops the loader and says so.
				if (!result) {
					onAccomplish_Loads();
					Toast.makeText(getBaseContext(), getResources().getString(R.string.server_problem),Toast.LENGTH_LONG).show();
					return;
				}
				// Copies the record's fields into the header views with these ids; the 0 fills one
				// slot with no view.
				utility.fillLayoutInfo(showProduct, R.id.korooki,R.id.title,R.id.summery, R.id.description, R.id.time, 0, R.id.tell, R.id.website);
				// This local shadows the static productId and takes the id from the loaded record.
				int productId = showProduct.getId();
				new getDataThread().execute(myAct, getDataThread.getDataMode.getProductDescription,productId);
					new getDataThread().execute(myAct, getDataThread.getDataMode.getLocationByID, productId);

				// Always true here, because a false result returned above.
				if (result) {
					Log.i(TAG, "size product:" + showProduct.getTitle());					
					// The image task expects the ImageView first and the URL second, and it loads
					// comments and likes when done.
					new LoadImageProductfromUrl().execute(productMainImage,showProduct.getMainPic());
					loading = false;
				}
			} catch (Exception e) {
				Log.i(TAG, "onPostExecute Async_getProduct exception" + this
						+ e.getMessage());
			}
		}
	}

	/**
	 * Downloads the main picture off the UI thread, then shows it and starts the comment and like
	 * loads.
	 */
	public class LoadImageProductfromUrl extends AsyncTask<Object, Void, Bitmap> {
		private ImageView ivPreview;
		@Override	
		protected Bitmap doInBackground(Object... params) {
			Bitmap bitmap_product=null;
			try{
			ivPreview = (ImageView) params[0];
			String url = (String) params[1];
			// bitmap_product stays null if the download throws; onPostExecute still runs and
			// clears the image with null.
			bitmap_product = utility_online.getBitmap_product(url);
			} catch (Exception e) {
				Log.i(TAG, "doInBackground LoadImagefromUrl  exception" + this
						+ e.getMessage());
			}
			return bitmap_product;
		}
		@Override
		protected void onPostExecute(Bitmap result) {
			try {
				super.onPostExecute(result);
				// Comments and likes load only after the image step, even when no bitmap came
				// back; an exception earlier in this block skips them.
				onAccomplish_Loads();
				ivPreview.clearAnimation();
				ivPreview.setImageBitmap(result);
				loadComments();
				loadLikes();
			} catch (Exception e) {
				Log.i(TAG, "onPostExecute LoadImagefromUrl  exception" + this
						+ e.getMessage());
			}
		}
	}

@Override
public void onAccomplish_Loads() {
	try {
		myLoad.setVisibility(View.INVISIBLE);
		myLoad.clearAnimation();
	} catch (Exception e) {
	}
}
@Override
public void onStartLoading() {
	try {
		myLoad.startAnimation(LoadingAnim);
		myLoad.setVisibility(View.VISIBLE);
	} catch (Exception e) {
	}
}
}
