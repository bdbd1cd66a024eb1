package com.zallenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class SplashScreen extends Activity{
/*
 *  Duration of wait *
 */
private static final int SPLASH_DURATION = 2000;
private boolean mIsBackButtonPressed;
@Override
public void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState); 
setContentView(R.layout.splash_scr_layout);
/* New Handler to start the Menu-Activity 
* and close this Splash-Screen after some seconds.*/
Handler handler = new Handler();
handler.postDelayed(new Runnable()
{
@Override
public void run() {
/* Create an Intent that will start the Menu-Activity. */
finish();
// The splash screen always finishes, but pressing back during the delay stops the main screen from
// being started.
if( !mIsBackButtonPressed) 
{   
Intent intent = new Intent(SplashScreen.this, MainTabActivity.class); 
startActivity(intent); }
}
}, SPLASH_DURATION);
}
@Override
public void onBackPressed() 
{
// set the flag to true so the next activity won't start up 
mIsBackButtonPressed = true;
super.onBackPressed();
}
}
