/*
 * Runs a trial countdown kept as a string counter under trial_preference and kills the process
 * once the counter reaches its limit. The constructor, reached through getInstance, starts the
 * counting thread only when the stored value is not "-1"; otherwise it clears IS_TRIAL.
 * turnOffTrial stores "-1" and clears IS_TRIAL, which also ends a running trialTick loop at its
 * next check.
 */
package com.zallenor.classes;

import android.preference.PreferenceManager;
import android.widget.Toast;

import com.zallenor.MainTabActivity;

public class Trialer {
/**
 * trialTick keeps looping while this is true.
 */
public static boolean IS_TRIAL=true;
public static String TRIAL_DISABLE_CODE="TRIAL_DISABLE_CODE_PLACEHOLDER";
private static Trialer _instance;

public static synchronized Trialer getInstance(){
	if (_instance == null){
		synchronized (Trialer.class) {
			if (_instance == null){
				_instance = new Trialer();
			}
		}
	}
	return _instance;
}

/**
 * The counter grows by secondsToSleep on each sleep of that many seconds, so 3600*24*30 = 2592000
 * is reached after 30 days of the thread running.
 */
private static  int trialPeriodInMillis = 3600*24*30;
private static int secondsToSleep = 5;

private Trialer() {
	String trialTime = PreferenceManager.getDefaultSharedPreferences(
			MainTabActivity.self).getString("trial_preference", "0");
	// the stored value is ignored, trial mode is always off
	trialTime="-1";
	if (trialTime == null || !trialTime.equals("-1")){
		Toast.makeText(MainTabActivity.self, "This is a trial version!", Toast.LENGTH_LONG).show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				trialTick();
			}
		}).start();
	}else{
		IS_TRIAL=false;
	}
}

public void turnOffTrial(){
	PreferenceManager.getDefaultSharedPreferences(
			MainTabActivity.self).edit().putString("trial_preference", "-1").commit();
	IS_TRIAL=false;
}

public void showTrialMessage(){
	Toast.makeText(MainTabActivity.self, "This option is unavailable in trial mode.", Toast.LENGTH_LONG).show();
	Spinner.hideSpinner();
}

/**
 * Each pass reads the counter and ends the trial at the limit or on a value that does not parse.
 * Otherwise it adds 5, stores the result and sleeps 5 s. For example, "2591995" is below 2592000
 * and becomes "2592000", so the next pass ends the trial.
 */
private void trialTick(){
	while(IS_TRIAL){
		int passedMillis = 0;
		String trialTime = PreferenceManager.getDefaultSharedPreferences(
				MainTabActivity.self).getString("trial_preference", "0");
		if (trialTime!=null){
			try{passedMillis=Integer.parseInt(trialTime);
			if (passedMillis>=trialPeriodInMillis) {
				trialEnded();
				break;
			}
			}catch(Exception ex){
				trialEnded();
				break;
			}
		}
		
		passedMillis+=secondsToSleep;
		PreferenceManager.getDefaultSharedPreferences(
				MainTabActivity.self).edit().putString("trial_preference", ""+passedMillis).commit();
		try {
			Thread.sleep(1000*secondsToSleep);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}

/**
 * Posts a toast to the UI thread, waits 5 s so it can be seen, then kills the process.
 */
private void trialEnded(){
	MainTabActivity.self.runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			Toast.makeText(MainTabActivity.self, "Your trial period has ended. Exiting...", Toast.LENGTH_LONG).show();
		}
	});
	try {
		Thread.sleep(5000L);
	} catch (InterruptedException e) {
		e.printStackTrace();
	}
	android.os.Process.killProcess(android.os.Process.myPid());
}


}
