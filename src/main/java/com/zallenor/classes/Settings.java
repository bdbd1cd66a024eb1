/*
 * Keeps app-wide settings and startup account state in a lazily created singleton backed by the
 * default SharedPreferences of MainTabActivity.context. Building the instance starts two
 * background threads. One rebuilds a map from contact names to email addresses every minute. The
 * other waits for internet, creates a device-derived account when no user name is cached, then
 * logs in that account and the fixed shared account through DataManager. The constructor also
 * records which navigation apps GpsYourself reports as installed and which locales have their own
 * translated resources. User name and password are stored encrypted with SimpleCrypto and are
 * decrypted again on every get.
 */
package com.zallenor.classes;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.data.DataManager;
import com.zallenor.data.enums.ExternalGpsTypesEnum;
import com.zallenor.data.enums.SuccessTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;
import com.zallenor.data.xml.XMLResponce;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class Settings {
	/**
	 * Preference keys shared by the setters and getters; renaming one leaves values already stored
	 * under the old key unread.
	 */
	private class SettingsKeys{
		private static final String KEY_FBUSERNAME = "fbUsername";
		private static final String KEY_PASSWORD = "password";
		private static final String KEY_USERNAME = "userName";
	}
	/**
	 * Built once by getInstance; the second null check under the class lock stops two threads that
	 * both saw null from each creating an instance.
	 */
	private static Settings _instance;
	/**
	 * Static and null until the first contacts scan finishes; getEmailsArr waits on this null.
	 */
	private static HashMap<String,ArrayList<String>> _emailsArr = null;
	/**
	 * Fixed shared account that handleLogIn logs in after the device's own account.
	 */
	private static String jeepsingUserName = "demo_user";
	private static String jeepsingPassword = "SHARED_ACCOUNT_PASSWORD_PLACEHOLDER";
	private SharedPreferences prefs;
	private String userName;
	private String password;
	private ExternalGpsTypesEnum extGps;
	private ArrayList<Locale> availableLanguages;
	/**
	 * Key SimpleCrypto uses for the stored user name and password, and also the prefix of the
	 * password built for device accounts.
	 */
	private final String appSecret = "APP_SECRET_PLACEHOLDER";
	/**
	 * Filled once in the constructor with only the apps found, in the order Waze, Google Maps,
	 * iGO, Yandex.
	 */
	private final ArrayList<ExternalGpsTypesEnum> installedGpsSystems;
	public static Settings getInstance() {
		if (_instance == null) {
			synchronized (Settings.class) {
				if (_instance == null)
					_instance = new Settings();
			}
		}

		return _instance;
	}

	/**
	 * If getting prefs throws, the error is logged and prefs stays null, and every later prefs
	 * call depends on it.
	 */
	private Settings() {
		try{
			prefs = PreferenceManager
					.getDefaultSharedPreferences(MainTabActivity.context);
		}catch (Exception ex){
			Log.e("AAAAAAAAAAAAAA", Utils.stackTraceToString(ex));
		}
		
		// Starts the contacts scan first, so a caller blocked in getEmailsArr is released as soon
		// as possible.
		buildEmailsDataStructure();
		installedGpsSystems = new ArrayList<ExternalGpsTypesEnum>();
		
		if (GpsYourself.getInstance().isWazeInstalled())
			installedGpsSystems.add(ExternalGpsTypesEnum.Waze);
		if(GpsYourself.getInstance().isGoogleMapsInstalled())
			installedGpsSystems.add(ExternalGpsTypesEnum.GoogleMaps);
		// Any of the three iGO variants adds a single iGO entry.
		if ( GpsYourself.getInstance().isIgoInstalled() || GpsYourself.getInstance().isIgoILInstalled() ||
				GpsYourself.getInstance().isIgoILLiteInstalled())
			installedGpsSystems.add(ExternalGpsTypesEnum.iGO);
		if (GpsYourself.getInstance().isYandexInstalled())
			installedGpsSystems.add(ExternalGpsTypesEnum.YandexMaps);
		
		// Runs on the constructing thread and needs MainTabActivity.self and its window manager,
		// so getInstance must first be called after that activity exists.
		buildAvailableLanguagesArr();
		
		try{
			// Login runs on its own thread because it polls for internet and makes network calls
			// through DataManager.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					handleLogIn();
				
				}
			}).start();
					
		}catch(Exception ex){
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			String sStackTrace = sw.toString();	
			Log.e("AAAAAAAAAAAAAA",sStackTrace);
		}
	}
	
	/**
	 * Polls every 500 ms until the first scan publishes a map, so it blocks the caller until
	 * contacts are read. After that it returns whatever map the latest scan published.
	 */
	public HashMap<String,ArrayList<String>> getEmailsArr(){
		while (_emailsArr==null){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return _emailsArr;
	}
	
	/**
	 * The thread loops forever, scanning and then sleeping 60 s. An interrupt is only printed and
	 * the loop goes on.
	 */
	public void buildEmailsDataStructure(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while(true){
					buildEmailsArr();
					try {
						Thread.sleep(60000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Builds a new map and publishes it only at the end, so readers see either the old map or a
	 * complete new one. Each contact costs one extra query on the email table.
	 */
	private void buildEmailsArr(){
		ContentResolver cr = MainTabActivity.self.getContentResolver();
		Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI,
		        null, null, null, null);
		HashMap<String,ArrayList<String>> emailsArr = new HashMap<String,ArrayList<String>>(); 
		while (cursor.moveToNext()) {
		    String contactId =
		            cursor.getString(cursor.getColumnIndex(
		                    ContactsContract.Contacts._ID));
		    String contactName = cursor.getString(cursor.getColumnIndex(
            		ContactsContract.Contacts.DISPLAY_NAME));


		    Cursor emails = cr.query(
		            ContactsContract.CommonDataKinds.Email.CONTENT_URI,
		            null,
		            ContactsContract.CommonDataKinds.Email.CONTACT_ID +
		                    " = ?",
		            new String[]{contactId}, null);
		    ArrayList<String> email = new ArrayList<String>();
		    
		    while (emails.moveToNext()) {
		    	// This would allow you get several email addresses
		            // if the email addresses were stored in an array
		    	String strEmail = emails.getString(
		    				emails.getColumnIndex(
		    				ContactsContract.CommonDataKinds.Email.DATA));
		    	email.add(strEmail);
		    	// The put runs once per email row, so contacts with no email never appear. Two
		    	// contacts with the same display name leave only the list of whichever comes
		    	// later.
		    	emailsArr.put(contactName, email);
		    }
		    emails.close();
		}
		cursor.close();
		// Assigned only after both cursors are closed.
		_emailsArr = emailsArr;
	}
	
	/**
	 * Keeps locales whose R.string.locale text differs from the default resources. It builds a
	 * Resources object for each available locale and compares that text with the text from an
	 * empty-locale configuration.
	 */
	private void buildAvailableLanguagesArr(){
		availableLanguages = new ArrayList<Locale>();
		Resources resources = MainTabActivity.self.getResources();
		Configuration config = new Configuration(resources.getConfiguration());
		Configuration defaultConfig = new Configuration(resources.getConfiguration());
		Locale[] locales = Locale.getAvailableLocales();
		ArrayList<String> tempLocales = new ArrayList<String>();
		 
		DisplayMetrics metrics = new DisplayMetrics();
		MainTabActivity.self.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		 
		// An empty locale matches no language qualifier, so the lookup gives the default resource
		// text to compare against.
		defaultConfig.locale = new Locale("");
		Resources defaultResources = new Resources(MainTabActivity.self.getAssets(), metrics, defaultConfig);
		String defaultLocaleName = defaultResources.getString(R.string.locale);
		 
		for (int i=0; i<locales.length; i++) {
		    config.locale = locales[i];
		    Resources localeResources = new Resources(MainTabActivity.self.getAssets(), metrics, config);
		    String localeName = localeResources.getString(R.string.locale);
		    if (!localeName.equals(defaultLocaleName)) {
		        // Only the first locale for each display language is kept. For example, if en_US
		        // and en_GB both differ from the default, only the one listed first by
		        // getAvailableLocales is added.
		        if (!tempLocales.contains(config.locale.getDisplayLanguage())){
		        	tempLocales.add(config.locale.getDisplayLanguage());
		        	Log.d("SUPPORTED LOCALE", i+": "+localeName+" "+defaultLocaleName+" "+locales[i]);
		        	availableLanguages.add(locales[i]);
		        }
		    }
		}
	}

	public ArrayList<Locale> getAvailableLocales(){
		return availableLanguages;
	}
	public ExternalGpsTypesEnum getGpsToUse() {
		return extGps;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<ExternalGpsTypesEnum> getInstalledGpsSystems() {
		return installedGpsSystems;
	}
	/**
	 * A null name is only reported on stdout and still passed to encrypt. If encrypt or commit
	 * throws, the field becomes "" and the stored value is left as it was.
	 */
	public void setUserName(String userName) {
		if (userName == null) {
			System.out.println("setUserName error. Username is null.");
		}
		try{
			prefs.edit().putString(SettingsKeys.KEY_USERNAME, SimpleCrypto.encrypt(appSecret, userName)).commit(); 
		}catch(Exception e){
			userName ="";
			e.printStackTrace();
		}
		this.userName = userName; 
	}

	/**
	 * Decrypts the stored value on every call and also caches it in the field that handleLogIn
	 * reads. A missing key decrypts "", and any exception yields null.
	 */
	public String getUserName(){
		
		String encrUsername = prefs.getString(SettingsKeys.KEY_USERNAME, "");
		try {
			userName =  SimpleCrypto.decrypt(appSecret, encrUsername);
		} catch (Exception e) {
			userName = null;
			e.printStackTrace();
		}
		return userName;
	}
	public String getJeepsingUserName(){
		
		return jeepsingUserName;
	}
	
	/**
	 * Follows the same rules as setUserName, under the password key.
	 */
	public void setPassword(String password) {
		if (password == null) {
			System.out.println("setPassword error. password is null.");
		}
		try{
			prefs.edit().putString(SettingsKeys.KEY_PASSWORD, SimpleCrypto.encrypt(appSecret, password)).commit(); 
		}catch (Exception e){
			password = "";
			e.printStackTrace();
		}
		this.password = password; 
	}

	/**
	 * Works like getUserName and also refreshes the password field that logIn uses.
	 */
	public String getPassword(){
		
		String encrPassword = prefs.getString(SettingsKeys.KEY_PASSWORD, "");
		try {
			password =  SimpleCrypto.decrypt(appSecret, encrPassword);
		} catch (Exception e) {
			password = null;
			e.printStackTrace();
		}
		return password;
		
	}
	/**
	 * Stored as plain text, unlike the user name and password.
	 */
	public void setFBUserName(String userName) {
		if (userName == null) {
			System.out.println("setFBUsernameName error. Username is null.");
		}
		try{
			prefs.edit().putString(SettingsKeys.KEY_FBUSERNAME, userName).commit(); 
		}catch(Exception e){
			
			e.printStackTrace();
		}
		
	}

	public String getFBUserName(){
		
		return prefs.getString(SettingsKeys.KEY_FBUSERNAME, "");
	}
	/**
	 * General-purpose helpers: missing strings read back as "" and missing longs as 0.
	 */
	public void saveToPrefs(String key,String val){
		prefs.edit().putString(key, val).commit();
	}
	public String getFromPrefsString(String key){
		return prefs.getString(key,"");
	}
	
	public void saveToPrefs(String key,Long val){
		prefs.edit().putLong(key, val).commit();
	}
	public Long getFromPrefsLong(String key){
		return prefs.getLong(key,0);
	}
	/**
	 * Polls once a second until ConnectionDetector reports internet. After that both logins run
	 * once, and failures are only printed, never retried.
	 */
	private void handleLogIn(){
	
			
			while(!ConnectionDetector.getInstance().isConnectedToInternet()){
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// The field is empty unless set earlier on this instance, and createPhoneAccount then
			// fills both userName and password for the login below.
			if (userName == null || userName.length()==0){
				createPhoneAccount();
			}
				
			if (userName!=null && userName.length()!=0 ){
				XMLResponce responce=null;
				responce = DataManager.logIn(userName, password);
				if (responce == null) {
					System.out.println("ERROR: could not perform LogIn action for user:"+userName);
				} else {
					// Only an explicit failure status is reported here, while the shared-account
					// check below reports any status other than success.
					if (responce.getStatus().equals(
							SuccessTypesEnum.Failuire.getDescription())) {
						System.out.println("ERROR: could not perform LogIn action");
					}
				}
				
				responce = DataManager.logIn(jeepsingUserName, jeepsingPassword);
				if (responce == null) {
					System.out.println("ERROR: could not perform LogIn action for user:"+jeepsingUserName);
				} else {
					if (!responce.getStatus().equals(
							SuccessTypesEnum.Succeeded.getDescription())) {
						System.out.println("ERROR: could not perform LogIn action");
					} 
				}
			}
		
	}
	/**
	 * True only when the availability call succeeds and returns the value "True". A null response
	 * or a failure status counts as not existing, so createPhoneAccount then tries to insert the
	 * user.
	 */
	private boolean userExists(){
		XMLResponce responce = DataManager.checkNickNameAvailability(userName);
		
        if (responce != null && responce.getStatus().equals(
        		SuccessTypesEnum.Succeeded.getDescription())) {
        	return responce.getValue().equals("True");
        	
                
        } else {
        	return false;
        }
	}
	/**
	 * Picks the account name in this order: a fixed name on builds whose fingerprint starts with
	 * "generic", then the stored name, then the Wi-Fi MAC without colons while Wi-Fi is on, else
	 * getDeviceUdid. Only the MAC path saves the name to prefs.
	 */
	private void createPhoneAccount(){
		if (Build.FINGERPRINT.startsWith("generic")) {
		    userName="C42C03434D4C";
		} else {
			userName = getUserName();
			// The literal text "null" counts as no stored name.
			if (userName==null || userName.length()==0 || userName.equals("null")){
		    	WifiManager wifiMan = (WifiManager) MainTabActivity.context.getSystemService(
		    	        Context.WIFI_SERVICE);
		    	if (wifiMan != null) {
		    		boolean wifiEnabled = wifiMan.isWifiEnabled();
				
		    		
		    		if (!wifiEnabled) userName =getDeviceUdid();
		    		else{
		    			WifiInfo wifiInf = wifiMan.getConnectionInfo();
				
		    			if (wifiInf!=null){
		    				String macAddr = wifiInf.getMacAddress();
				    
		    				if (macAddr!=null){
				    			// For example, aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
				    			userName = macAddr.replace(":", "");
				    			setUserName(userName);
		    				}else userName =getDeviceUdid();
		    			}else userName =getDeviceUdid();
		    		}
		    	}
			    else userName =getDeviceUdid();
			}
		}
		if (userName!=null && userName.length()!=0 && !userName.equals("null")){
			// The password depends only on the name, so the same name always gives the same
			// credentials.
			password=appSecret+userName;
			
				if (!userExists()){
					User user = new User();
					user.setNickName(userName);
	        		// Builds an email from the name and keeps email and phone private, with "0" as
	        		// the phone.
	        		user.setEMail(userName+"@accounts.example");
	        		user.setEmailViewLevel(ViewTypesEnum.Private);
	        		user.setPhone("0");
	        		user.setPhoneViewLevel(ViewTypesEnum.Private);
	        		XMLResponce responce = DataManager.insertNewUser(user,password);
				
				if (responce == null) {
					System.out.println("ERROR: could not insert new user");
				} else {
					if (responce.getStatus().equals(
						SuccessTypesEnum.Failuire.getDescription())) {
						System.out.println("ERROR: could not insert new user");
					}
	            }
			}
		}
	}
	/**
	 * Puts the ANDROID_ID hash in the high 64 bits of a UUID and combines the device-ID and
	 * SIM-serial hashes into the low 64 bits. Prefixing "" turns a null value into "null" before
	 * hashing. The result is 32 hex digits with the dashes removed.
	 */
	private static String getDeviceUdid() {

		 final TelephonyManager tm = (TelephonyManager) MainTabActivity.self.getSystemService(Context.TELEPHONY_SERVICE);

        final String tmDevice, tmSerial, androidId;

        tmDevice = "" + tm.getDeviceId();

        tmSerial = "" + tm.getSimSerialNumber();

        androidId = "" + android.provider.Settings.Secure.getString(MainTabActivity.self.getContentResolver(),

                                                                    android.provider.Settings.Secure.ANDROID_ID);

        UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString().replace("-", "");
	}
	/**
	 * Debug dump of every preference entry to logcat.
	 */
	public static void printSharedPreferences(){
		Map<String,?> keys = PreferenceManager.getDefaultSharedPreferences(MainTabActivity.context).getAll();

		for(Map.Entry<String,?> entry : keys.entrySet()){
		    Log.d("map values",entry.getKey() + ": " + 
		                          entry.getValue().toString());
		}
	}
	/**
	 * Lists the entries beside the cache folder and only writes a log line for an entry named
	 * "desired cache dir"; this method deletes nothing.
	 */
	public static void printCacheDirs(){
		File cache = MainTabActivity.self.getCacheDir();
	    File appDir = new File(cache.getParent());
	    if(appDir.exists()){
	        String[] children = appDir.list();
	        for(String s : children){
	            if(s.equals("desired cache dir")){
	               
	                Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
	            }
	        }

	        
	    }
	}
}
