/*
 * Shows at most one modal wait dialog for the whole app through static state. Each show call hides
 * the current dialog and builds a new one from a layout, and hideSpinner dismisses it. Dialog work
 * is posted with runOnUiThread, so these methods can be called from any thread.
 */
package com.zallenor.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zallenor.MainTabActivity;
import com.zallenor.R;

public class Spinner extends Dialog {
	
	private Spinner(Context context) {
		super(context, R.style.NewDialog);
	}
	/**
	 * The activity that last showed a spinner; hideSpinner and updateBottomText post to its UI
	 * thread, and hideSpinner falls back to MainTabActivity.self when it is null.
	 */
	private static Activity activityOwner = null;
	public static int TEXT_SPINNER_HIDEOUT_SEC = 5 * 1000;
	
	private static Dialog dialog = null;
	/**
	 * Never changed in this class, so every spinner ignores the back button.
	 */
	private static boolean isCancelable = false;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public static void showTextSpinner(final Context context) {
		activityOwner = (Activity) context;
		MainTabActivity.self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideSpinner();
				dialog = new Spinner(context);
				dialog.setContentView(R.layout.wait_inicator_with_text);
				dialog.setCancelable(isCancelable);
				dialog.show();
			}
		});
	}
	
	public static void showTextSpinner(final Context context,final String upperLabel,final String bottomLabel) {
		activityOwner = (Activity) context;
		MainTabActivity.self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideSpinner();
				dialog = new Spinner(context);
				dialog.setContentView(R.layout.wait_inicator_with_text);
				TextView upperText		=	(TextView)dialog.findViewById(R.id.upperLabelTxtView);
				TextView bottomText 	= (TextView)dialog.findViewById(R.id.bottomLabelTxtView);
				// A null label leaves the layout's own text.
				if (upperLabel!=null)
					upperText.setText(upperLabel);
				if (bottomLabel!=null)
					bottomText.setText(bottomLabel);
				dialog.setCancelable(isCancelable);
				dialog.show();
			}
		});
	}
	
	/**
	 * Needs a dialog from an earlier show call: dialog is read on the calling thread, and only
	 * setText is posted to the UI thread.
	 */
	public static void updateBottomText(final String toText) {
		if (toText != null) {
			final TextView bottomText = (TextView) dialog.findViewById(R.id.bottomLabelTxtView);
			activityOwner.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					bottomText.setText(toText);
				}
			});
		}
	}

	public static void showSpinner(final Context context) {
		activityOwner = (Activity) context;
		activityOwner.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dialog != null)
					dialog.dismiss();
				hideSpinner();
				dialog = new Spinner(context);
				dialog.setContentView(R.layout.wait_inicator);
				dialog.setCancelable(isCancelable);
				dialog.show();
			}
		});
	}

	/**
	 * Does nothing unless a dialog exists and is showing.
	 */
	public static void hideSpinner() {
		if (isSpinnerShown()) {
			Activity runUiThreadOnActivity = (activityOwner == null) ? MainTabActivity.self : activityOwner;
			runUiThreadOnActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (dialog != null) {
						dialog.hide();
						dialog.dismiss();
						dialog = null;
					}		
				}
			});
		}
	}

	public static boolean isSpinnerShown() {
		return (dialog != null && dialog.isShowing());
	}

}
