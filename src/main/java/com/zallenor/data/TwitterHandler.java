/*
 * Lets the user share a place on Twitter through the SocialAuth adapter: postToTwitter stores the
 * URL and location, then either opens the edit dialog at once when the adapter is already signed
 * in to Twitter, or starts authorization and leaves postRequested set so
 * ResponseListener.onComplete opens the dialog afterwards. The dialog posts the edited text via
 * updateStatus, whose result comes back to onExecute or onError on this object. One instance is
 * shared, the parent activity is replaced on every getInstance call, and the display name is kept
 * in a static field.
 */
package com.zallenor.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.uihelpers.GeneralDialogs;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Utils;

import org.brickred.socialauth.android.DialogListener;
import org.brickred.socialauth.android.SocialAuthAdapter;
import org.brickred.socialauth.android.SocialAuthAdapter.Provider;
import org.brickred.socialauth.android.SocialAuthError;
import org.brickred.socialauth.android.SocialAuthListener;

public class TwitterHandler implements SocialAuthListener<Integer>
{
	/**
	 * Caps the tweet: the input filter rejects text beyond this length and the dialog message
	 * counts down from it.
	 */
	private final int MAX_TWITTER_CHARACTERS = 140;

	private boolean postRequested = false;

	private String locationURL = null;
	private GYLocation location = null;

	/**
	 * Stays "none" until a Twitter authentication completes or getDetails runs.
	 */
	private static String name = "none";

	private SocialAuthAdapter adapter = null;

	private static TwitterHandler _instance = null;
	private static Activity _parentActivity = null;

	private TwitterHandler()
	{
		_parentActivity = null;
		adapter = null;
	}

	public static TwitterHandler getInstance(Activity parentActivity)
	{
		if (_instance == null)
		{
			synchronized (TwitterHandler.class)
			{
				if (_instance == null)
				{
					_instance = new TwitterHandler();
				}
			}
		}

		// Set on every call, even when the instance already exists, so dialogs and authorization
		// attach to the most recent caller's activity.
		_parentActivity = parentActivity;
		
		return _instance;
	}

	public String getName()
	{
		return name;
	}

	public void signOut() {
        // Logs out only when the adapter's current provider is Twitter; with no adapter or another
        // provider it does nothing.
        if (adapter != null && 
           	adapter.getCurrentProvider() != null &&
        	adapter.getCurrentProvider().getProviderId().equals(Provider.TWITTER.toString())) {
        	adapter.getCurrentProvider().logout();
        }
	}

	public void switchAccount()
	{
        signOut();
        
        // Keeps an existing adapter and creates one only when none exists yet; authorize then
        // opens the Twitter sign-in over the parent activity.
        if (adapter == null)
        {
	        adapter = new SocialAuthAdapter(new ResponseListener());
        }
        
        adapter.authorize(_parentActivity, Provider.TWITTER);
	}
	
	public void postToTwitter(String locationURL, GYLocation location)
	{
		this.locationURL = locationURL;
		this.location = location;
		this.postRequested = true;

		if (adapter != null &&
				adapter.getCurrentProvider() != null && 
				adapter.getCurrentProvider().getProviderId().equals(Provider.TWITTER.toString())) {
			performPostOperation();
		} else {
			// Without a signed-in Twitter provider a new adapter is built each time, and the post
			// waits until ResponseListener.onComplete finds postRequested set.
			adapter = new SocialAuthAdapter(new ResponseListener());
			adapter.addCallBack(Provider.TWITTER, "http://www.short-links.example");
		    adapter.authorize(_parentActivity, Provider.TWITTER);
		}
	}
	
	private void performPostOperation() {
		AlertDialog.Builder alert = new AlertDialog.Builder(_parentActivity);

		alert.setTitle(R.string.edit_twitter_message);
		alert.setCancelable(false);
		// Counts the remaining characters against the default text, e.g. a 100-character text
		// shows 40 left.
		alert.setMessage(MainTabActivity.self
						.getString(R.string.twitter_characters_left)
						+ " "
						+ (MAX_TWITTER_CHARACTERS - TextsBuilder.getInstance().getTwitterText(locationURL, location).length()));

		// Set an EditText view to get user input
		final EditText input = new EditText(_parentActivity);
		input.setLines(3);
		input.setMinLines(3);
		input.setMaxLines(6);
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(
				MAX_TWITTER_CHARACTERS);
		input.setFilters(FilterArray);
		input.setText(TextsBuilder.getInstance().getTwitterText(locationURL, location));
		alert.setView(input);

		alert.setPositiveButton(R.string.accept,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						String message = input.getEditableText().toString();
						// The outcome is shown when onExecute or onError reports it.
						adapter.updateStatus(message, TwitterHandler.this, true);
					}
				});

		alert.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// cancelled.
					}
				});



		final AlertDialog alertDialog = alert.create();
		
		alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
		{

			public void onShow(DialogInterface dialog)
			{
				//force keyboard to show
				input.requestFocus();
				
				// A synthetic press and release at the field's origin makes it take focus as if
				// tapped, which brings up the soft keyboard when the dialog appears.
				input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
				input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
				
			}
		});

		
		input.addTextChangedListener(new TextWatcher()
		{

			
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				
			}

			
			public void afterTextChanged(Editable s)
			{
				// Recomputes the remaining count from the current text after each edit, so the
				// message tracks what will be posted.
				alertDialog.setMessage(MainTabActivity.self.getString(R.string.twitter_characters_left) + " " +  (MAX_TWITTER_CHARACTERS - input.getText().length()));
			}
		});
		
		alertDialog.show();
	}

	public void getDetails() {
        // Requires an adapter that has finished authorization, since it reads the profile straight
        // from it.
        name = adapter.getUserProfile().getDisplayName();
	}
	
    public void onError(SocialAuthError error) {
        Log.e("Custom -UI","Status update failed: " + error.getMessage());
        // Reports a failed status update to the user through GeneralDialogs; onExecute does the
        // same for success.
        GeneralDialogs.showDelayedErrorMessage(_parentActivity);
    }
    
    public void onExecute(String provider, Integer msg) {
        Log.d("Custom -UI","Authentication back");
        GeneralDialogs.showDelayedSuccessMessage(_parentActivity);
    }


    private final class ResponseListener implements DialogListener {

		public void onComplete(Bundle values) {
            Log.d("Custom -UI","Authentication Successful");

            // Get name of provider after authentication
            final String authenticatedProvider = values.getString("provider");
            // Only a Twitter result updates the name and may trigger the pending post;
            // postRequested is cleared first so a later authentication does not reopen the dialog.
            if (authenticatedProvider.equals(Provider.TWITTER.toString())) {
            	name = adapter.getUserProfile().getDisplayName();

    			if (postRequested)
    			{
    				postRequested = false;
    				performPostOperation();
    			}
            }
        }

        public void onError(SocialAuthError e) {
            Log.d("Custom -UI","Authentication Failed");
            Log.e("Custom -UI",e.getMessage()+"\n"+e.getCause());
            Log.e("Custom -UI",Utils.stackTraceToString(e.getInnerException()));
        }

        public void onCancel() {
            Log.d("Custom -UI","Authentication cancelled");
        }

        public void onBack() {
            Log.d("Custom -UI","Authentication back");
        }
    }
}
