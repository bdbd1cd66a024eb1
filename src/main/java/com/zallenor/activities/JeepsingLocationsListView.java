/*
 * Shows the items of an already parsed XMLResponce in a list and adds a final row, just past the
 * last item, that sends searchTerm to an online place search. That search goes out as a PostTask
 * whose callbacks come back to this fragment: the spinner is shown from aboutToStartPostRequest
 * and hidden when the request ends or fails. A response from the Google location search address is
 * handed, as raw XML, to a new GoogleLocationsListView pushed with this fragment's parentFragment.
 * Tapping an ordinary row either returns it to the result listener, when locationIsChosable is
 * set, or opens its details.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.zallenor.data.JeepsingLocationsAdapter;
import com.zallenor.data.PostTask;
import com.zallenor.data.URLSchemes;
import com.zallenor.data.xml.XMLResponce;
import com.zallenor.geocoding.GooglePlaceSearcher;
import com.zallenor.interfaces.IPostRequestHandler;

public class JeepsingLocationsListView extends BaseFragment implements IPostRequestHandler {

	// All static variables
	public static final String KEY_RESULT = "result"; // XML node keys
	public static final String KEY_GEOMETRY = "geomerty";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_NAME = "name";
	public static final String KEY_ADDRESS = "formatted_address";
	public static final String KEY_ICON =  "icon";
	public static final String KEY_LATITUDE = "lat";
	public static final String KEY_LONGITUDE = "lng";
	
	public String searchTerm;
	public boolean locationIsChosable;

	private ListView list;
	/**
	 * Must be assigned before the view is created; its item list backs both the adapter and the
	 * row handlers, which cast items to Address.
	 */
	public XMLResponce locationsXml;
	private JeepsingLocationsAdapter adapter;
	private BaseFragment activityResultListener;
	/**
	 * The search request in flight, if any; cleared once its results are shown.
	 */
	private PostTask internetSearchTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.glocations_list_view, container, false);
		
		list = (ListView) view.findViewById(R.id.list);
		adapter = new JeepsingLocationsAdapter((Activity) view.getContext(), locationsXml.getItemsList());
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The row after the last item starts an online search
				if (position == locationsXml.getItemsList().size()) {
					performGoogleSearch();
				} else if (locationIsChosable) {
					chooseLocation(position);
				} else {
					showLocationDetails(position);	
				}
			}
		});
		
		return view;
	}
	
	private void performGoogleSearch() {
		
		// With no search term the extra row does nothing.
		if (searchTerm != null) {
			
			GooglePlaceSearcher placeSearcher = new GooglePlaceSearcher(searchTerm);
			
			placeSearcher.performSearch();
			// A request still referenced is cancelled before a new one replaces it, so only one
			// search task is held at a time.
			if (internetSearchTask != null)
				internetSearchTask.cancelRequest();
			
			internetSearchTask = new PostTask();
			internetSearchTask.execute(placeSearcher.getRequestURL(), this);
		}
	}

	protected void showLocationDetails(int position) {
		
		Address element = (Address) locationsXml.getItemsList().get(position);
		
		LocationDetailsActivity locationDetailsActivity = new LocationDetailsActivity();
		locationDetailsActivity.setAddress(element);
		locationDetailsActivity.setParentFragment(parentFragment);

		mActivity.pushFragments(parentFragment, locationDetailsActivity, false, true);
	}
	
	protected void chooseLocation(int position) {
		
		Address element = (Address) locationsXml.getItemsList().get(position);
		
		GYLocation location = new GYLocation();
		location.setName(element.getName());
		location.setCoordinate(Utils.getCoordinateFromString(element.getGeographyLocation()));
		
		Intent intent = new Intent();
		intent.putExtra("GYLocation", location);
		
		// Here the listener gets request code 1, RESULT_OK and the GYLocation extra before back
		// navigation runs.
		activityResultListener.onActivityResult(1, Activity.RESULT_OK, intent);
		MainTabActivity.self.onBackPressed();
	}
	
	private void showSearchResults(String googleSearchXML) {
		
		if (internetSearchTask != null) {
			// Dropping the reference means the next search will not try to cancel this finished
			// task.
			internetSearchTask = null;
		}
		
		GoogleLocationsListView googleLocationsListView = new GoogleLocationsListView();
		googleLocationsListView.locationsXml = googleSearchXML;
		// Set to false, so rows of the pushed list open details instead of returning a choice; no
		// result listener is passed on.
		googleLocationsListView.locationIsChosable = false;
		googleLocationsListView.setParentFragment(parentFragment);

		// The results go onto this fragment's tab, whose name is handed on for details.
		mActivity.pushFragments(parentFragment, googleLocationsListView, false, true);
	}

	@Override
	public void postRequestStarted() {
		Log.wtf("", "Started request");
	}

	@Override
	public void postRequestEnded(String requestURL, String responceString) {
		
		// runOnUiThread runs the hide at once on the UI thread and otherwise queues it there.
		MainTabActivity.self.runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		    	Spinner.hideSpinner();
		     }
		});
		
		Log.wtf("", "Request: " + requestURL);
		Log.wtf("", "Response: " + responceString);
		
		String googlePlacesAddress = URLSchemes.getBaseUrl(URLSchemes.GOOGLE_LOCATION_SEARCH_URL);
		// Only responses from the place search address open the results list; other requests are
		// just logged.
		if (requestURL.contains(googlePlacesAddress)) {
			showSearchResults(responceString);
		}
	}

	@Override
	public void postRequestError(String message) {
		Spinner.hideSpinner();
		// The error dialog shows the task's message with a single OK button that only dismisses
		// it.
		new AlertDialog.Builder(view.getContext())
				.setTitle(R.string.error)
				.setMessage(message)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	@Override
	public void aboutToStartPostRequest() {
		Log.wtf("", "Going to perform HTTP post request...");

		MainTabActivity.self.runOnUiThread(new Runnable() {
		     @Override
		     public void run() {
		    	Spinner.showTextSpinner(view.getContext());
		     }
		});
	}
	
	public void setActivityResultListener(BaseFragment listener) {
		activityResultListener = listener;
	}
}
