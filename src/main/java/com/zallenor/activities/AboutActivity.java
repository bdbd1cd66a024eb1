/*
 * Shows a static about screen and an options menu built by AppMenu. Choosing a menu item asks
 * AppMenu for an Intent matching the item id, and starts it for a result only when an Intent comes
 * back.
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

public class AboutActivity extends Activity {
    
    private final String TAG = "About";
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "<<<<<<<<<<---------- Starting About ---------->>>>>>>>>>");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When a configuration change reaches this activity, the layout is set again so it matches
        // the new configuration.
        setContentView(R.layout.about);
    }
    
    @Override 
    public boolean onCreateOptionsMenu(Menu menu)
    {
        AppMenu appMenu = new AppMenu(menu,AppMenu.ADDADDRESS);
        appMenu.getMenu();
        
        return (true);
    }
    
    @Override
    public boolean 
    onOptionsItemSelected(MenuItem item)
    {
      Intent intent = null;
      
         // A null Intent means the item has no screen to open, so nothing starts, but the
         // selection still counts as handled.
         intent = AppMenu.getIntent(this,item.getItemId());
         
         if(intent != null)
            startActivityForResult(intent,0);
      
      return (true);
    }
}
