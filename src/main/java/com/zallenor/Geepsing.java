package com.zallenor;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.GpsYourself;

/**
 * The centre tab: the place details screen for the device's current location. The location
 * chosen in EditMapActivity replaces it.
 */
public class Geepsing extends LocationDetailsActivity {

	public static Geepsing self;
	private GYLocation place;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		self = this;
		setParentFragment("tab_c_identifier");

		// The current location is read once; later creations show the last place set.
		if (place == null)
		{
			place = new GYLocation();
			place.setName(getString(R.string.thats_where_iam));

			Location location = GpsYourself.getInstance().getCurrentLocation();

			if (location != null)
				place.setCoordinate(new LatLng(location.getLatitude(), location.getLongitude()));
		}

		setAddress(new Favorite(place));

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Kept for the next creation, which shows the chosen place.
		if (resultCode == Activity.RESULT_OK && data != null)
			place = (GYLocation) data.getExtras().getParcelable("GYLocation");
	}
}
