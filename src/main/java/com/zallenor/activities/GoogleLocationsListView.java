/*
 * Parses an XML search response held in locationsXml into one map per "result" element (name,
 * formatted address, icon, latitude, longitude) and shows those maps in a list. The XML must be
 * assigned, through setLocationsXML or the field, before the view is created, because parsing
 * happens only in onCreateView. A tapped row either returns its coordinates to the registered
 * result listener, when locationIsChosable is set, or opens a location details fragment on the
 * parent fragment's tab. Both row handlers look the row up by position in locationsList, the same
 * list the adapter displays, so positions line up.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.GoogleLocationsAdapter;
import com.zallenor.data.GoogleLocationsXMLParser;
import com.zallenor.data.enums.ViewTypesEnum;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GoogleLocationsListView extends BaseFragment {

	// All static variables
	public static final String KEY_RESULT = "result"; // XML node keys
	public static final String KEY_GEOMETRY = "geomerty";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_NAME = "name";
	public static final String KEY_ADDRESS = "formatted_address";
	public static final String KEY_ICON =  "icon";
	public static final String KEY_LATITUDE = "lat";
	public static final String KEY_LONGITUDE = "lng";
	
	/**
	 * Picks the row tap behaviour: true returns the location to activityResultListener, false
	 * opens details.
	 */
	public boolean locationIsChosable;

	private ListView list;
	public String locationsXml;
	private GoogleLocationsAdapter adapter;
	/**
	 * Receives the chosen location through onActivityResult; it has to be set with
	 * setActivityResultListener before a row is chosen, since chooseLocation calls it directly.
	 */
	private BaseFragment activityResultListener;

	/**
	 * One map per parsed result, keyed by the KEY_ constants; rebuilt from scratch on each
	 * onCreateView, so it mirrors the current XML.
	 */
	private ArrayList<HashMap<String, String>> locationsList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.glocations_list_view, container, false);
		_context = view.getContext();
		_activity = (Activity) _context;

		locationsList = new ArrayList<HashMap<String, String>>();

		GoogleLocationsXMLParser parser = new GoogleLocationsXMLParser();

		Document doc = parser.getDomElement(locationsXml); // getting DOM element

		// When parsing yields no document, the layout is returned without an adapter or click
		// listener.
		if (doc != null) {

			NodeList nl = doc.getElementsByTagName(KEY_RESULT);

			ArrayList<Address> addressesToSaveArr = new ArrayList<Address>();

			for (int i = 0; i < nl.getLength(); i++) {
				Address address = new Address();
				
				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();

				Element e = (Element) nl.item(i);
				
				// adding each child node to HashMap key => value
				map.put(KEY_NAME, parser.getValue(e, KEY_NAME));
				address.setName(parser.getValue(e, KEY_NAME));
				map.put(KEY_ADDRESS, parser.getValue(e, KEY_ADDRESS));
				map.put(KEY_ICON, parser.getValue(e, KEY_ICON));
				
				// looking up geomerty elements
				e.getElementsByTagName(KEY_GEOMETRY);

				// getting location element
				Element locationElement = (Element) e.getElementsByTagName(KEY_LOCATION).item(0);				

				map.put(KEY_LATITUDE, parser.getValue(locationElement, KEY_LATITUDE));
				map.put(KEY_LONGITUDE, parser.getValue(locationElement, KEY_LONGITUDE));
				// The address keeps its coordinates as one "lat,lng" string, for example
				// "51.5,-0.12".
				address.setGeographyLocation(parser.getValue(locationElement, KEY_LATITUDE) + "," + parser.getValue(locationElement, KEY_LONGITUDE));
				address.setPrivacyLevel(ViewTypesEnum.Public);
				
				addressesToSaveArr.add(address);

				// adding HashList to ArrayList
				locationsList.add(map);
			}

			list = (ListView) view.findViewById(R.id.list);

			// Getting adapter by passing xml data ArrayList
			adapter = new GoogleLocationsAdapter(_activity, locationsList);
			list.setAdapter(adapter);

			// Click event for single list row
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					if (locationIsChosable) {
						chooseLocation(position);
					} else {
						showLocationDetails(position);	
					}
				}

			});
		
			// The spinner is hidden only after the list, adapter and click listener are in place.
			Spinner.hideSpinner();
		}

		return view;
	}

	public void setActivityResultListener(BaseFragment listener) {
		activityResultListener = listener;
	}
	
	public void setLocationsXML(String xml) {
		locationsXml = xml;
	}
	
	public void setLocationIsChosable(boolean isChosable) {
		locationIsChosable = isChosable;
	}
	
	protected void showLocationDetails(int position) {

		HashMap<String, String> element = locationsList.get(position);

		Address address = new Address();

		address.setName(element.get(KEY_NAME));
		// Details receive the coordinate as latitude and longitude joined by a semicolon, e.g.
		// "51.5;-0.12".
		address.setGeographyLocation(element.get(KEY_LATITUDE) + ";" + element.get(KEY_LONGITUDE));

		LocationDetailsActivity locationDetailsActivity = new LocationDetailsActivity();
		locationDetailsActivity.setAddress(address);
		locationDetailsActivity.setParentFragment(parentFragment);

		mActivity.pushFragments(parentFragment, locationDetailsActivity,
				false, true);
	}
	
	protected void chooseLocation(int position) {
		
		HashMap<String, String> element = locationsList.get(position);
		
		GYLocation location = new GYLocation();
		location.setName(element.get(KEY_NAME));
		location.setCoordinate(Utils.getCoordinateFromString(element.get(KEY_LATITUDE), element.get(KEY_LONGITUDE)));
		
		Intent intent = new Intent();
		intent.putExtra("GYLocation", location);
		
		// Back navigation runs first; the listener then gets request code 1, RESULT_OK and an
		// intent carrying the GYLocation under the "GYLocation" extra.
		MainTabActivity.self.onBackPressed();
		activityResultListener.onActivityResult(1, Activity.RESULT_OK, intent);
	}
}
