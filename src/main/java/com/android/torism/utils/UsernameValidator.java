/*
 * Checks usernames and hashtags against regular expressions compiled once in the constructor; each
 * call reuses the shared matcher field.
 */
package com.android.torism.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsernameValidator {

	private Pattern UserNamePattern;
	private Pattern TagPattern;
	private 
	Matcher matcher;
	private static final String USERNAME_PATTERN = "^[\u0600-\u06ff\u0750-\u077f\u0590-\u05ff\ufe70-\ufeffa-zA-Z0-9_]{2,15}$";
	/**
	 * Same character set and 2 to 15 length as usernames, after a required leading #, so "#ab"
	 * passes and "#a" fails.
	 */
	private static final String TAG_PATTERN = "^#[\u0600-\u06ff\u0750-\u077f\u0590-\u05ff\ufe70-\ufeffa-zA-Z0-9_]{2,15}$";
	
	public UsernameValidator(){
		UserNamePattern = Pattern.compile(USERNAME_PATTERN);
		TagPattern = Pattern.compile(TAG_PATTERN);
		
	}
	
	public boolean Tagvalidate(final String tag){
		  matcher = TagPattern.matcher(tag);
		  return matcher.matches();
		    	    	    
	}
	public boolean UserNamevalidate(final String username){
		  matcher = UserNamePattern.matcher(username);
		  return matcher.matches();
    	    	    
	}

}
