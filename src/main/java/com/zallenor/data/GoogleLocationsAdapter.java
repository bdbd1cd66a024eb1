package com.zallenor.data;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.zallenor.R;
import com.zallenor.activities.GoogleLocationsListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the places of a Google search, one row per map GoogleLocationsListView builds: the name
 * over the address.
 */
public class GoogleLocationsAdapter extends SimpleAdapter {

	public GoogleLocationsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		super(activity, data, R.layout.glocation_row,
				new String[] {GoogleLocationsListView.KEY_NAME, GoogleLocationsListView.KEY_ADDRESS},
				new int[] {R.id.locationNameTextView, R.id.locationDetailTextView});
	}
}
