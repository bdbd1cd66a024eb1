package com.zallenor.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.activities.GoogleLocationsListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the places of a Google search, one row per map GoogleLocationsListView builds: the name
 * over the address.
 */
public class GoogleLocationsAdapter extends BaseAdapter {

	private final ArrayList<HashMap<String, String>> data;
	private final LayoutInflater inflater;

	public GoogleLocationsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		this.inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : inflater.inflate(R.layout.glocation_row, parent, false);
		HashMap<String, String> place = data.get(position);

		((TextView) row.findViewById(R.id.locationNameTextView)).setText(place.get(GoogleLocationsListView.KEY_NAME));
		((TextView) row.findViewById(R.id.locationDetailTextView)).setText(place.get(GoogleLocationsListView.KEY_ADDRESS));

		return row;
	}
}
