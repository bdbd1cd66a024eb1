/*
 * Builds the share texts for a place (SMS, e-mail, Twitter, WhatsApp and a QR-code link) by
 * formatting localized strings fetched through MainTabActivity.self, so that static activity must
 * be set before any method here runs. One shared instance comes from getInstance; it holds no
 * state, so the methods may be called in any order.
 */
package com.zallenor.data;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.GYLocation;

public class TextsBuilder {

	private static TextsBuilder _instance = null;
	
	/**
	 * Lazily creates the single instance, checking for null again inside the lock so two threads
	 * that both pass the first check still create only one.
	 */
	public static TextsBuilder getInstance()
	{
		if (_instance == null) {
			synchronized (TextsBuilder.class) {
				if (_instance == null) {
					_instance = new TextsBuilder();
				}
			}
		}
		return _instance;
	}
	
	public String getSMSText(String locationName, String locationURL)
	{
		// Yields two blocks split by a blank line: the place label, a space and the name, then the
		// URL label, a space and the URL.
		return String.format("%s %s\n\n%s %s", MainTabActivity.self.getString(R.string.the_place), 
				locationName,MainTabActivity.self.getString(R.string.the_url), locationURL);
	}
	
	public String getEMailSubject(String locationName)
	{
		return String.format("%s %s - %s",
				MainTabActivity.self.getString(R.string.invitation_to), locationName,
				MainTabActivity.self.getString(R.string.by_geepsing));
	}
	
	public String getEMailText(String locationURL, GYLocation location)
	{
		return getSMSText(location.getName(), locationURL);
	}
	
	public String getTwitterText(String locationURL, GYLocation location)
	{
		return String.format(
				"%s %s\n\n%s %s",
				MainTabActivity.self.getString(R.string.the_place),
				location.getName(),
				MainTabActivity.self.getString(R.string.the_url), locationURL);	}	
	
	public String getWhatsappText(String locationURL, GYLocation location)
	 {
	  return String.format(
	    "%s %s\n\n%s %s",
	    MainTabActivity.self.getString(R.string.the_place),
	    location.getName(),
	    MainTabActivity.self.getString(R.string.the_url), locationURL);
	 }
	
	public String getQRCodeLinkWithText(GYLocation location, String link) {
		return String.format("\n\n%s\n%s", 
				MainTabActivity.self.getString(R.string.link_to_qr),
				getQRLink(location, link));
	}

	public String getQRLink(GYLocation location, String link) {
		return String.format("http://" + URLSchemes.SHORT_URL + "/q.html?ll=%s&link=%s",location.getLocationString(), link);
	}
	
}
