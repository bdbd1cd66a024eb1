/*
 * Shows a static info screen without a title bar, builds its options menu through AppMenu for the
 * info screen, and starts whatever activity AppMenu maps a chosen item to.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.zallenor.AppMenu;
import com.zallenor.R;

public class MyInfoActivity extends Activity {

    private final String TAG = "MyInfo";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "<<<<<<<<<<---------- Starting My Info ---------->>>>>>>>>>");
        super.onCreate(savedInstanceState);

        // Android accepts window features only before content is set, so this call must stay above
        // setContentView.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.myinfo);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
    	super.onConfigurationChanged(newConfig);
    	// When this runs the activity is kept, not recreated, so the layout is set again to load
    	// the resources for the new configuration.
    	setContentView(R.layout.myinfo);
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		AppMenu appMenu = new AppMenu(menu, AppMenu.INFO);
		appMenu.getMenu();
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = AppMenu.getIntent(this, item.getItemId());
		if(intent != null) {
			startActivityForResult(intent,0);			
		}
				
		return true;
	}
}
