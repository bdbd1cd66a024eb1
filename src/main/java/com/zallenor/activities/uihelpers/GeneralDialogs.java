/*
 * Shows the app's modal alert dialogs for sent, done and error outcomes, either at once or after a
 * delay. The five immediate methods each build a non-cancelable AlertDialog on the given Activity
 * with one accept button; the two WithBack variants also step back through MainTabActivity.self
 * when that button is pressed. The five delayed methods start a CountDownTimer whose onFinish
 * hides the Spinner and then calls the matching immediate method, so the spinner stays up for the
 * timer length before the result appears.
 */
package com.zallenor.activities.uihelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Spinner;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GeneralDialogs {
	private static final ScheduledExecutorService worker = 
			  Executors.newSingleThreadScheduledExecutor();
	
	public static void showMessageSentDialog(Activity inActivity)
	{		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inActivity);
		// set title
		alertDialogBuilder.setTitle(R.string.close);
		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.message_sent_successfully)
				.setCancelable(false)
				.setPositiveButton(R.string.accept,new DialogInterface.OnClickListener() {
							// An empty listener is enough here, because a button set through the
							// builder dismisses the dialog after its listener returns.
							public void onClick(DialogInterface dialog,int id) {
							}
						});		
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	/**
	 * Same success text but with no title; setCancelable(false) stops back presses and outside
	 * taps from closing it, so the accept button is the only way out.
	 */
	public static void showMessageSentDialogWithBack(Activity inActivity)
	{		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inActivity);
		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.message_sent_successfully)
				.setCancelable(false)
				.setPositiveButton(R.string.accept,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();
								// Goes back on MainTabActivity.self rather than on inActivity, so
								// that static reference must be set when the button is pressed.
								MainTabActivity.self.onBackPressed();
							}
						});		
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	/**
	 * Shows only the done title, with no message body. The accept handler also hides the Spinner
	 * in case it is still showing, then goes back through MainTabActivity.self.
	 */
	public static void showMessageDoneDialogWithBack(Activity inActivity)
	{		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inActivity);
		// set title
		alertDialogBuilder.setTitle(R.string.done);
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(R.string.accept,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
								dialog.dismiss();
								Spinner.hideSpinner();
								MainTabActivity.self.onBackPressed();
							}
						});		
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	public static void showMessageDoneDialog(Activity inActivity)
	{		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inActivity);
		// set title
		alertDialogBuilder.setTitle(R.string.done);
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton(R.string.accept,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
							}
						});		
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}
	
	/**
	 * Error outcome: title and error text, and the button does nothing beyond closing the dialog.
	 */
	public static void showMessageNotSentDialog(Activity inActivity)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(inActivity);
		// set title
		alertDialogBuilder.setTitle(R.string.error);
		// set dialog message
		alertDialogBuilder
				.setMessage(R.string.error_sending_message)
				.setCancelable(false)
				.setPositiveButton(R.string.accept,new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int id) {
							}
						});
	
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
	
			// show it
			alertDialog.show();
		}
	
	public static void showDelayedSuccessMessage(final Activity inActivity)
	{			
		// Spinner.TEXT_SPINNER_HIDEOUT_SEC is used as both total length and tick interval, both
		// read by CountDownTimer as milliseconds, so onTick has no work and only onFinish matters.
		CountDownTimer timer = new CountDownTimer(Spinner.TEXT_SPINNER_HIDEOUT_SEC, Spinner.TEXT_SPINNER_HIDEOUT_SEC) {

			@Override
			public void onFinish() {
				// The spinner is removed first, then the dialog is built on inActivity.
				Spinner.hideSpinner();
				showMessageSentDialog(inActivity);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		// Nothing happens until start(); the timer is not kept anywhere, so the delay cannot be
		// cancelled from outside this method.
		timer.start();
	}
	
	public static void showDelayedSuccessMessageWithBack(final Activity inActivity)
	{			
		CountDownTimer timer = new CountDownTimer(Spinner.TEXT_SPINNER_HIDEOUT_SEC, Spinner.TEXT_SPINNER_HIDEOUT_SEC) {

			@Override
			public void onFinish() {
				Spinner.hideSpinner();
				showMessageSentDialogWithBack(inActivity);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		timer.start();
	}
	
	/**
	 * Same delay pattern, ending in the done dialog that steps back; the spinner is hidden here
	 * and again by that dialog's button handler.
	 */
	public static void showDelayedDoneMessageFithFinish(final Activity inActivity)
	{			
		CountDownTimer timer = new CountDownTimer(Spinner.TEXT_SPINNER_HIDEOUT_SEC, Spinner.TEXT_SPINNER_HIDEOUT_SEC) {

			@Override
			public void onFinish() {
				Spinner.hideSpinner();
				showMessageDoneDialogWithBack(inActivity);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		timer.start();
	}
	
	public static void showDelayedDoneMessage(final Activity inActivity)
	{			
		CountDownTimer timer = new CountDownTimer(Spinner.TEXT_SPINNER_HIDEOUT_SEC, Spinner.TEXT_SPINNER_HIDEOUT_SEC) {

			@Override
			public void onFinish() {
				Spinner.hideSpinner();
				showMessageDoneDialog(inActivity);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		timer.start();
	}
	
	/**
	 * Delay then the error dialog, so a failed send gets the same spinner-then-result flow as a
	 * successful one.
	 */
	public static void showDelayedErrorMessage(final Activity inActivity)
	{
		CountDownTimer timer = new CountDownTimer(Spinner.TEXT_SPINNER_HIDEOUT_SEC, Spinner.TEXT_SPINNER_HIDEOUT_SEC) {

			@Override
			public void onFinish() {
				Spinner.hideSpinner();
				showMessageNotSentDialog(inActivity);
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		};

		timer.start();
	}

}
