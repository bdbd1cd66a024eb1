/*
 * Reports whether any network is connected and tells registered IRechability listeners when that
 * changes. The lazily created singleton starts one background thread that takes a first reading
 * and then polls every second, calling internetConnectionRestored or internetConnectionGone on
 * each listener only when the reading differs from the last one. Both checks reach
 * ConnectivityManager through MainTabActivity.self, which must be set before use.
 */
package com.zallenor.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zallenor.MainTabActivity;
import com.zallenor.interfaces.IRechability;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionDetector {
	private static ConnectionDetector _instance;
	private static CopyOnWriteArrayList<IRechability> listeners;
	private static boolean isLastTestReachable = false;
	
	private ConnectionDetector()
	{
		listeners = new CopyOnWriteArrayList<IRechability>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Seeds the last value before polling, so the state at startup produces no
				// notification.
				isLastTestReachable = isConnectedToInternet();
				connectivityNotifyer();
			}
		}).start();
	}
	
	public static ConnectionDetector getInstance()
    {
    	// Double-checked creation keeps two callers from each building an instance and starting a
    	// second polling thread.
    	if(_instance == null)
    	{
    		synchronized (ConnectionDetector.class)
    		{
    			if(_instance == null)
    			{
    				_instance = new ConnectionDetector();
    			}
    		}
    	}
    	
    	return _instance;
    }
	
	public void addListener(IRechability listener)
	{
		// A listener already present by equals is skipped, so each one is called once per change.
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public void removeListener(IRechability listener)
	{
		listeners.remove(listener);
	}
	
	private void connectivityNotifyer()
	{
		while(true)
		{
			boolean isReachable = isConnectedToInternet();
			if(isLastTestReachable != isReachable)
			{
				isLastTestReachable = isReachable;
				// notify every listener of the new reachability state
				for(IRechability l : listeners)
				{
					if(isLastTestReachable)
					{
						Log.d("Reachability", "Reachability changed to REACHABLE");
						l.internetConnectionRestored();
					}
					else
					{
						Log.d("Reachability", "Reachability changed to UNREACHABLE");
						l.internetConnectionGone();
					}
				}
			}
			
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public boolean isConnectedToInternet() {
		ConnectivityManager connectivity = (ConnectivityManager) MainTabActivity.self
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Any single CONNECTED network counts, so mobile data with Wi-Fi off still
					// returns true.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	public boolean isConnectedToWifi() {
		ConnectivityManager connectivityManager = (ConnectivityManager) MainTabActivity.self.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

	    // Looks at the Wi-Fi network only.
	    return mWifi.isConnected();
	}
}
