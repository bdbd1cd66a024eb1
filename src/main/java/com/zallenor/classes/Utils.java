package com.zallenor.classes;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Patterns;

import com.google.android.gms.maps.model.LatLng;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.SendDirectionEnum;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class Utils {

	/**
	 * Request code of the e-mail chooser; MultiSendListActivity reads a result with this code as
	 * a sent e-mail.
	 */
	public static final int EMAIL_REQUEST_CODE = 10;

	private static final int GLOBAL_PADDING_DP = 10;

	public static String stackTraceToString(Throwable e) {
		if (e == null) {
			return "";
		}
		StringWriter sw = new StringWriter();
		e.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Formats a location as "lat,lng", the form GYLocation.getLocationString gives.
	 */
	public static String getLocationString(Location location) {
		return location.getLatitude() + "," + location.getLongitude();
	}

	/**
	 * Reads "lat,lng" or "lat;lng", spaces allowed around each number. A string without two
	 * numbers throws NumberFormatException.
	 */
	public static LatLng getCoordinateFromString(String location) {
		String[] parts = location.split("[,;]");
		if (parts.length != 2) {
			throw new NumberFormatException("Not a \"lat,lng\" location: " + location);
		}
		return getCoordinateFromString(parts[0], parts[1]);
	}

	public static LatLng getCoordinateFromString(String latitude, String longitude) {
		return new LatLng(Double.parseDouble(latitude.trim()), Double.parseDouble(longitude.trim()));
	}

	/**
	 * Screen width and height in pixels.
	 */
	public static Point getScreenSize() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return new Point(metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * The padding kept on each side of the maps, in pixels.
	 */
	public static int getGlobalPaddingSize() {
		return (int) (GLOBAL_PADDING_DP * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Lets the user pick an e-mail app with the recipients, subject and body filled in. The result
	 * comes back to the activity under EMAIL_REQUEST_CODE.
	 */
	public static void sendEmailTo(String[] recipients, String subject, String body, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, recipients);
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivityForResult(Intent.createChooser(intent, subject), EMAIL_REQUEST_CODE);
	}

	/**
	 * True for one or more digits and nothing else.
	 */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("[0-9]+");
	}

	public static boolean isPhoneNumber(String text) {
		return text != null && Patterns.PHONE.matcher(text).matches();
	}

	public static boolean isEmail(String text) {
		return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
	}

	/**
	 * Stores a sent place in the history table, stamped with the current time and marked New so the
	 * synchronizer sends it to the server.
	 */
	public static void saveToHistory(String persone, String name, SendDirectionEnum direction,
			String location, String extraData) {
		History history = new History();
		history.setTime(DateManager.getApplicationFormattedDate());
		history.setPersone(persone);
		history.setName(name);
		history.setDirection(direction);
		history.setGeographyLocation(location);
		history.setExtraData(extraData);
		history.setState(AddressStateTypesEnum.New);
		DatabaseHandler.getInstance().addHistory(history);
	}
}
