package com.zallenor.classes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class DateManager {
	
	/**
	 * This member returns the current device date formatted for gpsy Server format.
	 * @return (string) formated gpsy xml date
	 */
	public static String getXmlFormattedDate()
	{
	    Calendar date = Calendar.getInstance();
	    
	    // Server format. A new formatter is made on each call, so no SimpleDateFormat instance is
	    // shared between threads.
	    SimpleDateFormat dateformatter = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss"); 
	    
	    return dateformatter.format(date.getTime());
	}
	
	/**
	 * This member returns the current device date formatted for gpsy Application format.
	 * @return (string) formated gpsy app date
	 */
	public static String getApplicationFormattedDate()
	{
	    Calendar date = Calendar.getInstance();
	    
	    // App format. Day and month names come from the default locale.
	    SimpleDateFormat dateformatter = new SimpleDateFormat("EEE, MMMM dd, yyyy HH:mm");
	    
	    return dateformatter.format(date.getTime());
	}
	
	/**
	 * Returns "" when the input does not match the server format.
	 */
	public static String convertXmlDateToApplicationDate(String dateToParse)
	{
		String tempString = dateToParse;
		
		SimpleDateFormat dateformatter = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss"); 
		Date date;
		try {
			date  = dateformatter.parse(tempString);
			
			SimpleDateFormat dateformatter2 = new SimpleDateFormat("EEE, MMMM dd, yyyy HH:mm");
			tempString = dateformatter2.format(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			tempString ="";
		}
		
		return tempString; 
	}
	
	/**
	 * The app format has no seconds, so the result always ends in ":00". Parsing needs the same
	 * default locale that produced the day and month names. Returns "" when parsing fails.
	 */
	public static String convertApplicationDateToXmlDate(String dateToParse)
	{
		String tempString = dateToParse;
		SimpleDateFormat dateformatter = new SimpleDateFormat("EEE, MMMM dd, yyyy HH:mm");
		Date date;
		try {
			date = dateformatter.parse(tempString);
			
			SimpleDateFormat dateformatter2 = new SimpleDateFormat("dd:MM:yyyy HH:mm:ss");
			tempString = dateformatter2.format(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			tempString = "";
		} 
		
		return tempString;
	}
	
	
}
