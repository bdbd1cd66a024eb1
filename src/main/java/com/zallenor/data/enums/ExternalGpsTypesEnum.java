package com.zallenor.data.enums;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.zallenor.classes.GYLocation;
import com.zallenor.classes.GpsYourself;
import com.zallenor.data.URLSchemes;

import java.util.Locale;

/**
 * The external navigation apps the app can hand a place to. The value is what the
 * nav_systems_preference setting stores, and valueOf(int) reads it back.
 */
public enum ExternalGpsTypesEnum {
	Waze(1),
	GoogleMaps(2),
	iGO(3),
	YandexMaps(4);

	private final int value;

	private ExternalGpsTypesEnum(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * The app stored under value, or null when no app has that value.
	 */
	public static ExternalGpsTypesEnum valueOf(int value) {
		for (ExternalGpsTypesEnum gps : values()) {
			if (gps.value == value) {
				return gps;
			}
		}
		return null;
	}

	/**
	 * Opens this app on its URL scheme with the route to location. Google Maps and Yandex start
	 * from the device's last known position when there is one; without it Google Maps gets an
	 * empty start and Yandex starts at the destination.
	 */
	public void navigateTo(GYLocation location, Activity activity) {
		double lat = location.getCoordinate().latitude;
		double lng = location.getCoordinate().longitude;
		String destination = location.getLocationString();
		String url;

		switch (this) {
		case Waze:
			url = String.format(URLSchemes.WAZE_URL, destination);
			break;
		case GoogleMaps: {
			Location from = GpsYourself.getInstance().getCurrentLocation();
			String start = from == null ? "" : from.getLatitude() + "," + from.getLongitude();
			url = String.format(URLSchemes.GOOGLE_MAPS_URL, start, destination);
			break;
		}
		case iGO: {
			String igoUrl = URLSchemes.IGO_IL_LITE_URL;
			if (GpsYourself.getInstance().isIgoInstalled()) {
				igoUrl = URLSchemes.IGO_URL;
			} else if (GpsYourself.getInstance().isIgoILInstalled()) {
				igoUrl = URLSchemes.IGO_IL_URL;
			}
			url = String.format(igoUrl, lat + "; " + lng);
			break;
		}
		default: {
			Location from = GpsYourself.getInstance().getCurrentLocation();
			double fromLat = from == null ? lat : from.getLatitude();
			double fromLng = from == null ? lng : from.getLongitude();
			url = String.format(Locale.US, URLSchemes.YANDEX_MAPS_URL, fromLng, fromLat, lng, lat);
			break;
		}
		}

		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
