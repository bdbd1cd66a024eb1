/*
 * Asks the user to name an address in a dialog, then gets a short link for it before storing it as
 * a favorite. The name is rejected if it already exists or is empty, and the dialog stays open in
 * both cases. An accepted name starts a PostTask to the shortener. The favorite is saved and the
 * caller told only once postRequestEnded receives the response. The fields are set in
 * showAddDialog and read later by that callback, so a second non-null showAddDialog before the
 * response arrives replaces them.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.GpsYourself;
import com.zallenor.classes.Utils;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.PostTask;
import com.zallenor.data.URLSchemes;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.interfaces.IAddressSaver;
import com.zallenor.interfaces.IPostRequestHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressSaver implements IPostRequestHandler {

	private Activity parentActivity;
	private Favorite newFavorite;
	private Address address;
	private IAddressSaver callbackClass;

	/**
	 * Wraps a raw location string in a new Address, then follows the Address overload.
	 */
	public void showAddDialog(Activity pa, String location, IAddressSaver callBack) {
		Address addr = new Address();
		addr.setGeographyLocation(location);

		showAddDialog(pa, addr, callBack);
	}

	
	public void showAddDialog(Activity pa, Address a, IAddressSaver callBack) {

		// A null address shows nothing and leaves the state from any earlier call untouched.
		if (a != null) {

			parentActivity = pa;
			address = a;
			callbackClass = callBack;

			// The favorite takes the address's name, which then prefills the text field.
			newFavorite = new Favorite(a);
			newFavorite.setName(a.getName());

			AlertDialog.Builder alert = new AlertDialog.Builder(MainTabActivity.self);

			alert.setTitle(R.string.name_this_place);
			alert.setCancelable(false);

			// Set an EditText view to get user input
			final EditText input = new EditText(MainTabActivity.self);
			alert.setView(input);
			input.setText(newFavorite.getName());

			// This empty listener only makes the builder create a positive button; its real click
			// handling is installed in onShow.
			alert.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {

					// handled in override implementation, so that we can stop the click listener of
					// our dialog.
				}
			});

			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});

			final AlertDialog alertDialog = alert.create();
			// The positive button exists only once the dialog is shown. Giving it a
			// View.OnClickListener here replaces the default behaviour that dismisses the dialog,
			// so a rejected name leaves it open.
			alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
				@Override
				public void onShow(DialogInterface dialog) {

					Button b = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {

							String name = input.getEditableText().toString();

							// The duplicate check runs before the empty check, so an empty name is
							// first looked up in DataManager. A duplicate shows an error message
							// inside the same dialog.
							if (DataManager.getInstance().isAddressExists(name)) {

								alertDialog.setMessage(MainTabActivity.self.getString(R.string.location_exists_error));
							} else if (name.length() == 0) {

								showEmptyLocationName();
							} else {

								newFavorite.setName(name);
								newFavorite.setState(AddressStateTypesEnum.New);

								// The dialog closes before the request is sent. The favorite is
								// stored only if a response arrives.
								alertDialog.dismiss();
								requestShortURL();
							}

						}
					});

					// Focus plus a simulated down/up touch at (0,0) brings up the keyboard as soon
					// as the dialog appears.
					input.requestFocus();

					// simulate a tap on the input to bring up the keyboard
					input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
					input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));

				}
			});

			alertDialog.show();

		}
	}

	private void showEmptyLocationName() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainTabActivity.self);

		// set title
		alertDialogBuilder.setTitle(R.string.cannot_save_empty_name);

		// set dialog message
		alertDialogBuilder.setCancelable(false).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	/**
	 * Turns the stored geography location string back into a coordinate and builds a navigation
	 * URL for that coordinate and name. That URL is posted to the shortener as "link", with this
	 * object receiving the callbacks.
	 */
	private void requestShortURL() {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("username", "shortener"));
		nameValuePairs.add(new BasicNameValuePair("pass", "YOUR_SHORTENER_PASSWORD"));


		GYLocation loc = new GYLocation();
		loc.setCoordinate(Utils.getCoordinateFromString(newFavorite.getGeographyLocation()));
		loc.setName(newFavorite.getName());

		nameValuePairs.add(new BasicNameValuePair("link", GpsYourself.getInstance().getnavigationUrl(loc)));

		PostTask postTask = new PostTask();
		postTask.execute(URLSchemes.SHORTENER_URL, this, nameValuePairs);
	}

	@Override
	public void aboutToStartPostRequest() {
	}

	@Override
	public void postRequestStarted() {
	}

	/**
	 * On error the favorite is never stored and addressSaved is never called.
	 */
	@Override
	public void postRequestError(String error) {
	}

	@Override
	public void postRequestEnded(String requestUrl, String responseString) {

		// The shortener's raw response is kept in double braces. For example, a response of abc
		// becomes {{abc}}.
		newFavorite.setExtraData("{{" + responseString + "}}");

		// The database write runs on the thread that delivers postRequestEnded; only the callback
		// below is moved to the UI thread.
		DatabaseHandler.getInstance().addFavorite(newFavorite);

		MainTabActivity.self.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				callbackClass.addressSaved(newFavorite);
			}
		});

	}

}
