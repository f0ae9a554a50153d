/*
 * Groups three text views, two image views and a button as package-private fields, with no
 * methods.
 */
package com.android.torism.data;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class RecordHolder_ListAct {

	TextView nameTitle, addrTitle, phoneTitle;
	ImageView favImage, imageItem;
	Button btnNav;

}
