package com.zallenor.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zallenor.MainTabActivity;

public class BaseFragment extends Fragment{
	public MainTabActivity mActivity;
	public Activity _activity;
	protected Context _context;
	protected String parentFragment;
	protected View view;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainTabActivity; any other activity makes this cast throw
		// ClassCastException.
		mActivity = (MainTabActivity) getActivity();
	}
	
	/**
	 * Fragment has no back callback of its own, so the host has to call this. Subclasses override
	 * it; the default does nothing.
	 */
	public void onBackPressed()
	{
		//DEFAULT METHOD TO BE IMPLEMENTED BY BASEFRAGMENTS CHILD CLASSES.
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Forces portrait again on every configuration change.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            
    }
	
	/**
	 * Subclasses override this to receive results; this default ignores them.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//DEFAULT METHOD TO BE IMPLEMENTED BY BASEFRAGMENTS CHILD CLASSES.
		//SHOUD BE CALLED BY ALL ACTIVTIES STARTED IN ORDER TO RECEIVE DATA FROM STARTED ACTIVITY 
	}
	
	public void setParentFragment(String parentFragmentName)
	{
		parentFragment = parentFragmentName;
	}
}
