/*
 * Feeds a list view with one row per address name, followed by one extra row that offers a search
 * in Google locations. That extra row sits at position data.size(), so getCount reports one more
 * than the list holds and getView branches on that index.
 */
package com.zallenor.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Address;

import java.util.ArrayList;

public class JeepsingLocationsAdapter extends BaseAdapter {
  
  private Activity activity;
  private ArrayList<Object> data;

  /**
   * Static, so each new adapter replaces the inflater that every instance uses.
   */
  private static LayoutInflater inflater = null;
  public ImageLoader imageLoader; 
    
  public JeepsingLocationsAdapter(Activity a, ArrayList<Object> d) {
    activity = a;
    data = d;
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    imageLoader = new ImageLoader(activity.getApplicationContext());
  }

  public int getCount() {
    return data.size() + 1;
  }

  public Object getItem(int position) {    
    // Returns the position itself, not the address stored at it.
    return position;
  }
  
  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View vi;
    // With three addresses, positions 0 to 2 show names and position 3 shows the search row.
    if (position == data.size()) { // At end
      vi = inflater.inflate(R.layout.search_in_row, null);
      TextView textView = (TextView)vi.findViewById(R.id.searchInTextView); // title
      textView.setText(MainTabActivity.self.getString(R.string.search_in_google_locations));
    }
    else {
      // A new view is inflated on every call, and convertView is not reused.
      vi = inflater.inflate(R.layout.address_row, null);
      
      TextView privacyView = (TextView)vi.findViewById(R.id.privacyLabel);
      privacyView.setVisibility(View.GONE);
      
      TextView title = (TextView)vi.findViewById(R.id.addressNameLabel); // title
      privacyView = (TextView)vi.findViewById(R.id.privacyLabel);
      privacyView.setText("");
      
      // Every element of data must be an Address, or this cast throws ClassCastException.
      Address address = (Address)data.get(position);
      
      // Setting Data
      title.setText(address.getName());
    }

    return vi;
  }
}
