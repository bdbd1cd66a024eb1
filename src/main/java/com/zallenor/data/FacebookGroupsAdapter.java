package com.zallenor.data;

import android.app.Activity;
import android.widget.SimpleAdapter;

import com.zallenor.R;
import com.zallenor.activities.FacebookGroupsListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the Facebook groups, one row per map FacebookGroupsListView builds, showing the group's
 * name.
 */
public class FacebookGroupsAdapter extends SimpleAdapter {

	public FacebookGroupsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		super(activity, data, R.layout.facebook_group_row, new String[] {FacebookGroupsListView.KEY_NAME},
				new int[] {R.id.fgroupNameTextView});
	}
}
