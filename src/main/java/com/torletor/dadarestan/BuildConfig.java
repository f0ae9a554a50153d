package com.torletor.dadarestan;

public final class BuildConfig {  
	 public final static boolean DEBUG = true; 
}
