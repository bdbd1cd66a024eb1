package com.zallenor.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.activities.FacebookGroupsListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the Facebook groups, one row per map FacebookGroupsListView builds, showing the group's
 * name.
 */
public class FacebookGroupsAdapter extends BaseAdapter {

	private final ArrayList<HashMap<String, String>> data;
	private final LayoutInflater inflater;

	public FacebookGroupsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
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
		View row = convertView != null ? convertView : inflater.inflate(R.layout.facebook_group_row, parent, false);

		((TextView) row.findViewById(R.id.fgroupNameTextView)).setText(data.get(position).get(FacebookGroupsListView.KEY_NAME));

		return row;
	}
}
