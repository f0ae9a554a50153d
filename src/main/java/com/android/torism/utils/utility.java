package com.android.torism.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.location.Location;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.torism.data.actInf;
import com.android.torism.data.placeInfo;
import com.android.torism.data.profileUserInf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * App-wide state and helpers: the signed-in user, screen size, GPS fix, the last screen shown,
 * fonts, the bitmap file cache and small text checks.
 */
public class utility {

	/** The signed-in user; profile id 0 is a guest. */
	public static profileUserInf ownerApp = new profileUserInf();
	public static int screenWidth, screenHeight;
	/** Last GPS fix: X is the latitude and Y the longitude; (0,0) means no fix. */
	public static double userPoseX, userPoseY;
	public static String regid = "";
	public static Typeface defaultFont;
	public static boolean bEnableFont = false;
	/** Cache keys of the placeholders that src_Activity.init_nophoto saves. */
	public static String no_photo = "no_photo_person";
	public static String userpic_default = "userpic_default";
	/** Places farther than this many metres from the fix are not nearby. */
	static final float nearbyDistance = 5000;
	static final int noAct = -100;

	static actInf lastAct = new actInf();
	static Context appContext;
	static Activity curAct;

	static {
		clearStack();
	}

	public static void SetLastAct(int actId, int proId, String guiId) {
		actInf act = new actInf();
		act.set_ActId(actId);
		act.set_proID(proId);
		act.set_guiId(guiId);
		lastAct = act;
	}

	public static int getLastAct() {
		return lastAct.get_ActId();
	}

	public static int getLastproId() {
		return lastAct.get_ProId();
	}

	public static void clearStack() {
		SetLastAct(noAct, 0, "");
	}

	public static void initFonts(Activity act) {
		appContext = act.getApplicationContext();
		defaultFont = Typeface.DEFAULT;
		bEnableFont = true;
	}

	public static void setTypeFaceForViewGroup(ViewGroup group) {
		if (group == null || !bEnableFont)
			return;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView)
				((TextView) child).setTypeface(defaultFont);
			else if (child instanceof ViewGroup)
				setTypeFaceForViewGroup((ViewGroup) child);
		}
	}

	public static float smallest_font_size() {
		return 10;
	}

	public static float small_font_size() {
		return 12;
	}

	public static float Default_font_size() {
		return 14;
	}

	public static float big_font_size() {
		return 16;
	}

	public static float titr_Font_size() {
		return 18;
	}

	public static void initAct(Activity act) {
		curAct = act;
	}

	/** Shows the place's fields in the views of the activity given to initAct; id 0 is skipped. */
	public static void fillLayoutInfo(placeInfo p, int idKorooki, int idTitle,
			int idSummery, int idDescription, int idTime, int idCost,
			int idTell, int idWebsite) {
		int[] ids = { idKorooki, idTitle, idSummery, idDescription, idTime,
				idCost, idTell, idWebsite };
		String[] texts = { p.getTitle(), p.getPerTitle(), p.getSummery(),
				p.getDescription(), p.getTime(), p.getCost(), p.getPhone(),
				p.getWebsite() };
		for (int i = 0; i < ids.length; i++)
			if (ids[i] != 0)
				((TextView) curAct.findViewById(ids[i])).setText(texts[i]);
	}

	/** Returns null when nothing is cached under name. */
	public static Bitmap loadFromCacheFile(String name) {
		try {
			return BitmapFactory.decodeFile(new File(appContext.getCacheDir(), name).getPath());
		} catch (Exception e) {
			return null;
		}
	}

	public static synchronized void saveToCacheFile(Bitmap bmp, String name) {
		try {
			FileOutputStream out = new FileOutputStream(new File(appContext.getCacheDir(), name));
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
		}
	}

	/** The cached bitmap of imageName, else the drawable id. */
	public static Bitmap addBitmap(String imageName, int id) {
		Bitmap bmp = loadFromCacheFile(imageName);
		if (bmp == null && appContext != null)
			bmp = BitmapFactory.decodeResource(appContext.getResources(), id);
		return bmp;
	}

	/** The places within nearbyDistance of (lat, lng); with no fix (0,0) the list is kept whole. */
	public static List<placeInfo> GetProductsNearby(double lat, double lng, List<placeInfo> in) {
		if (lat == 0 && lng == 0)
			return in;
		List<placeInfo> near = new ArrayList<placeInfo>();
		float[] distance = new float[1];
		for (placeInfo p : in) {
			if (p.getPosX() == null || p.getPosY() == null)
				continue;
			Location.distanceBetween(lat, lng, p.getPosX(), p.getPosY(), distance);
			if (distance[0] <= nearbyDistance)
				near.add(p);
		}
		return near;
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/** "" when the password is acceptable, else the reason. */
	public static CharSequence ValidatePassword(String password) {
		if (password.length() < 8)
			return "Password must be at least 8 characters.";
		return "";
	}

	public static CharSequence ConfirmPassword(String password, String confirm) {
		return password.equals(confirm) ? "" : "Passwords do not match.";
	}

	public static String GetRandomString() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static String trimEnd(String str) {
		return str.replaceAll("\\s+$", "");
	}

	/** The #tags in text, without their #; a tag ends at a space or a punctuation mark. */
	public static ArrayList<String> searchStringForTag(String text) {
		ArrayList<String> tags = new ArrayList<String>();
		UsernameValidator validator = new UsernameValidator();
		for (String word : text.split("[\\s\\p{Punct}&&[^#_]]+"))
			if (validator.Tagvalidate(word) && !tags.contains(word.substring(1)))
				tags.add(word.substring(1));
		return tags;
	}
}
