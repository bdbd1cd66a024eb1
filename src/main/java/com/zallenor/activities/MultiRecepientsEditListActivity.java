/*
 * Shows every available favorite in a list. Each row has the name on the left and, for private
 * entries, the privacy description in red on the right. onCreate loads the favorites once from the
 * DataManager singleton, and the adapter reads that list directly for its count, items and rows.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.classes.Favorite;
import com.zallenor.data.DataManager;
import com.zallenor.data.enums.ViewTypesEnum;

import java.util.ArrayList;

public class MultiRecepientsEditListActivity extends Activity {
	
	private ArrayList<Favorite> addresses;
	
	private ListView list;
	private RecepientsListAdapter listAdapter = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must be assigned before setAdapter, because getCount and getItem dereference
		// addresses as soon as the list asks for rows.
		addresses = DataManager.getInstance().getAvailableFavorites();

	    listAdapter = new RecepientsListAdapter(this);
	    setContentView(R.layout.multi_recepients_list_activity);
		
		list = (ListView)findViewById(R.id.multi_recepients_list_view);
		list.setAdapter(listAdapter);
	}
	
	private class RecepientsListAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		ArrayList<Favorite> mOriginalValues;
		
		public RecepientsListAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}
		
		
		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup viewGroup) {

			View result = null;
			Favorite address = (Favorite) getItem(pos);
			// Reuses the recycled row when one is passed in, and inflates a new one only when it
			// is null.
			if (view == null)
			{
				view = View.inflate(MultiRecepientsEditListActivity.this, R.layout.address_row, null);
				if (view == null)
					return result;
			}
			TextView text;
			text = (TextView)view.findViewById(R.id.addressNameLabel);
			text.setText(address.getName());
			text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			
			TextView privacyText;
			privacyText = (TextView)view.findViewById(R.id.privacyLabel);
			privacyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			// Only the Private level shows a label; every other level sets empty text, which also
			// clears a label left over on a recycled row.
			if (address.getPrivacyLevel() == ViewTypesEnum.Private)
			{
				privacyText.setText(address.getPrivacyLevel().getDescription());
				privacyText.setTextColor(Color.RED);
			}
			else
			{
				privacyText.setText("");
			}
			result = view;
			return result;
		}
	}
}
