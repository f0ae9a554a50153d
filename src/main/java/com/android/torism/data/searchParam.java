/*
 * Bundles search filters in public fields; the lists start null, and the constructor fixes length
 * at 20 for every instance.
 */
package com.android.torism.data;

import java.util.ArrayList;

public class searchParam {


	public searchParam(){
		this.length=20;
	}
	
	public double currentx;
	public double CurrentY;
	public ArrayList<Integer> locations;
	public ArrayList<Integer> courses;
	public ArrayList<Integer> categories;
	public ArrayList<Integer> materials;
	public String Name;
	public boolean mostview;
	public boolean date;
	public boolean popular;
	
	
	final int length;


}
