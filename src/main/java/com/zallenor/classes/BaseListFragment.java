package com.zallenor.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;

import com.zallenor.MainTabActivity;

public class BaseListFragment extends ListFragment{
	public MainTabActivity mActivity;
	protected Context _context;
	protected Activity _activity;
	protected String parentFragment;
	protected View view;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a MainTabActivity, or this cast throws ClassCastException.
		mActivity = (MainTabActivity) getActivity();
	}
	
	/**
	 * Called by the host, not by the framework; the default does nothing.
	 */
	public void onBackPressed()
	{
		//DEFAULT METHOD TO BE IMPLEMENTED BY BASEFRAGMENTS CHILD CLASSES.
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//DEFAULT METHOD TO BE IMPLEMENTED BY BASEFRAGMENTS CHILD CLASSES.
		//SHOUD BE CALLED BY ALL ACTIVTIES STARTED IN ORDER TO RECEIVE DATA FROM STARTED ACTIVITY 
	}
	
	public void setParentFragment(String parentFragmentName)
	{
		parentFragment = parentFragmentName;
	}
}
