/*
 * Fragment that shows a Google map with one draggable marker for a location, which the user can
 * move by tapping, dragging or searching for a place. The map, locationMarker and currentLocation
 * are shared by all the listeners set up in initUi. A search sends a request through PostTask with
 * this object as handler, and its response opens GoogleLocationsListView. That view returns the
 * chosen place through onActivityResult, which rebuilds the marker. The Done button passes
 * currentLocation to Geepsing.self and leaves the screen. onDestroy clears the map state so the
 * next onCreateView runs initUi again.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zallenor.AppMenu;
import com.zallenor.Geepsing;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.GYLocationMarker;
import com.zallenor.classes.GpsYourself;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.PostTask;
import com.zallenor.data.URLSchemes;
import com.zallenor.data.enums.MapTypesEnum;
import com.zallenor.geocoding.GooglePlaceSearcher;
import com.zallenor.interfaces.IPostRequestHandler;

public class EditMapActivity extends BaseFragment implements IPostRequestHandler {
	private GoogleMap map;
	private EditText searchBar;

	private GYLocationMarker locationMarker;
	private TextView infoWindowTextView;

	private GpsYourself.ReverseGeocodingTask addressSearchTask;
	private PostTask internetSearchTask;

	private GYLocation currentLocation;
	/**
	 * None is only the starting state. The first changeMapType call turns it into Normal, and
	 * after that the type cycles Normal, Sattelite, Terrain, Hybrid and back to Normal.
	 */
	private MapTypesEnum currentMapType = MapTypesEnum.None;
	private Button mapTypeButton;

	public static Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		// A view kept from an earlier onCreateView is detached from its old parent first. If
		// inflation then throws InflateException, view keeps that older value.
		if(view != null){
			ViewGroup parent = (ViewGroup)view.getParent();
			if(parent != null)
				parent.removeView(view);
		}
		try{
			view = inflater.inflate(R.layout.edit_map, container, false);
		} catch(InflateException e){
			Log.e("EditMapActivity", Utils.stackTraceToString(e));
		}

		// The listeners set up later use _activity for inflating views, showing dialogs and
		// setting the result.
		_context = view.getContext();
		_activity = (Activity) _context;

		// map is null on first creation and after onDestroy has cleared it, so the UI is wired
		// only in those cases.
		if (map == null) {
			initUi();
		}

		checkSettings();
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the nested map fragment and resets map, map type and marker, so the next
		// onCreateView rebuilds everything. commitAllowingStateLoss lets the removal go ahead even
		// after state has been saved.
		SupportMapFragment f = (SupportMapFragment) getFragmentManager().findFragmentById(R.id.editMapMap);
		if (f != null) {
			getFragmentManager().beginTransaction()
			.remove(f).commitAllowingStateLoss();
			map = null;
			currentMapType = MapTypesEnum.None;
			locationMarker = null;
		}
	}

	/**
	 * Only stores the location. The marker follows it when addNewMarker next runs, so call this
	 * before onCreateView for the location to appear on the first display.
	 */
	public void setLocation(GYLocation location) {
		currentLocation = location;
	}

	/**
	 * Moves one step through the cycle on each call and does nothing without a map. For example,
	 * initUi's call turns None into Normal, and the first button press then gives Sattelite.
	 */
	private void changeMapType() {
		if (map != null) {
			switch (currentMapType) {
			case None:
				currentMapType = MapTypesEnum.Normal;
				break;
			case Normal:
				currentMapType = MapTypesEnum.Sattelite;
				break;
			case Sattelite:
				currentMapType = MapTypesEnum.Terrain;
				break;
			case Terrain:
				currentMapType = MapTypesEnum.Hybrid;
				break;
			case Hybrid:
				currentMapType = MapTypesEnum.Normal;
				break;
			default:
				currentMapType = MapTypesEnum.Normal;
				break;
			}

			mapTypeButton = (Button) view.findViewById(R.id.editMapTypeButton);
			// Alpha 130 out of 255 makes the button background roughly half transparent over the
			// map. The listener is set again on every call, and each call replaces the one before.
			mapTypeButton.getBackground().setAlpha(130);
			mapTypeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeMapType();
				}
			});
			map.setMapType(currentMapType.getValue());
			mapTypeButton.setText(currentMapType.getDescription());
		}
	}

	public void onLocationChanged(Location location) {}

	void verifyLocationServices(){}

	private void checkSettings(){}

	private void addNewMarker(){
		// With no location supplied, a GYLocation at (0,0) is created so the marker and camera
		// have a coordinate. This makes the check below true from then on.
		if(currentLocation == null){
			currentLocation = new GYLocation();
			currentLocation.setCoordinate(new LatLng(0, 0));
		}

		if (currentLocation != null) {
			if (map != null) {
				locationMarker = new GYLocationMarker(
						map, currentLocation, _activity);
				locationMarker.setDraggable(true);

				CameraUpdate center = CameraUpdateFactory.newLatLng(currentLocation.getCoordinate());
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

				// The camera jumps to the location at once, then animates the zoom to level 15.
				map.moveCamera(center);
				map.animateCamera(zoom);
			}
			// Without a map there is no marker, so no address is asked for.
			if (locationMarker != null)
				locationMarker.requestAddressDetails();
		}
	}

	private void initUi() {
		searchBar = (EditText) view.findViewById(R.id.editMapSearchEditText);
		Button searchButton = (Button) view.findViewById(R.id.editMapSearchButton);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearch();
			}
		});
		if (map == null) {
			// findFragmentById locates the map fragment nested in this layout. The listener setup
			// and marker creation below run only when getMap returns a map.
			map = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.editMapMap)).getMap();
			changeMapType();
		}

		if (map != null) {
			map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter(){
				@Override
				public View getInfoWindow(Marker marker) {
					// Returning null keeps the default info-window frame and fills it from
					// getInfoContents. That method inflates a new view on each call and points
					// infoWindowTextView at it.
					return null;
				}

				@Override
				public View getInfoContents(Marker marker) {
					View v = _activity.getLayoutInflater().inflate(R.layout.info_window_layout, null);
					infoWindowTextView = (TextView) v.findViewById(R.id.infoWindowTextView);

					if (locationMarker != null) {
						infoWindowTextView.setText(locationMarker.getTitle());
					}

					return v;
				}
			});
			map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					MarkerOptions markerOptions = new MarkerOptions();
					markerOptions.position(latLng);

					// A tap changes the shared currentLocation in place. A new marker is built
					// only when one already existed, and it is draggable like the first one.
					currentLocation.setCoordinate(latLng);

					// clear removes every marker from the map, which is why a fresh
					// GYLocationMarker is built for the same currentLocation.
					map.clear();
					map.animateCamera(CameraUpdateFactory.newLatLng(latLng));

					if (locationMarker != null) {
						locationMarker = new GYLocationMarker(
								map, currentLocation, _activity);
						locationMarker.setDraggable(true);
					}

					locationMarker.requestAddressDetails();
				}
			});

			map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// Returning false lets the map run its default marker-click handling, which
					// centres on the marker and opens its info window.
					return false;
				}
			});

			map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
				@Override
				public void onMarkerDragStart(Marker marker) {}
				@Override
				public void onMarkerDragEnd(Marker marker) {
					// The dragged position is written into the shared location and given back to
					// the marker, and then the address is requested for the new point.
					currentLocation.setCoordinate(marker.getPosition());
					locationMarker.setLocatoin(currentLocation);

					locationMarker.requestAddressDetails();
				}
				@Override
				public void onMarkerDrag(Marker marker) {}
			});
		}

		int mapSize = Math.min(Utils.getScreenSize().x, Utils.getScreenSize().y);
		int availableSize = mapSize - Utils.getGlobalPaddingSize() - Utils.getGlobalPaddingSize();
		Button doneButton = (Button) view.findViewById(R.id.editMapDoneButton);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent data = new Intent();
				// The location goes out under the key "GYLocation" in two ways: as this activity's
				// result, and by a direct call to Geepsing.self with request code 1.
				// MainTabActivity.self then leaves this screen.
				data.putExtra("GYLocation", currentLocation);
				_activity.setResult(Activity.RESULT_OK, data);
				Geepsing.self.onActivityResult(1, Activity.RESULT_OK, data);
				MainTabActivity.self.onBackPressed();
			}
		});

		addNewMarker();

		// infoWindowTextView is assigned only in getInfoContents, so this order relies on
		// showInfoWindow having built the window contents. Without a map there is no marker.
		if (locationMarker != null) {
			locationMarker.showInfoWindow();
			infoWindowTextView.setText(" ");
		}
	}

	private void performSearch() {
		// The spinner is hidden in postRequestEnded when the response is null and in
		// postRequestError.
		Spinner.showSpinner(_activity);

		InputMethodManager imm = (InputMethodManager) _activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);

		GooglePlaceSearcher placeSearcher = new GooglePlaceSearcher(searchBar.getText().toString());
		placeSearcher.performSearch();

		// The previous request is cancelled before a new one starts.
		if (internetSearchTask != null) {
			internetSearchTask.cancelRequest();
		}

		internetSearchTask = new PostTask();
		internetSearchTask.execute(placeSearcher.getRequestURL(), this);
	}

	private void showSearchResults(String responce){
		// Clears the finished task and pushes a list of found places with this fragment as its
		// result listener, so a chosen place comes back through onActivityResult.
		internetSearchTask = null;

		GoogleLocationsListView googleLocationsListView = new GoogleLocationsListView();
		googleLocationsListView.setLocationsXML(responce);
		googleLocationsListView.setLocationIsChosable(true);
		googleLocationsListView.setActivityResultListener(this);
		googleLocationsListView.setParentFragment(parentFragment);
		mActivity.pushFragments(parentFragment, googleLocationsListView, false, true);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		AppMenu appMenu = new AppMenu(menu, AppMenu.HOME);
		appMenu.getMenu();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// AppMenu turns the item id into an intent. A null intent starts nothing, and the item
		// counts as handled either way.
		Intent intent = AppMenu.getIntent(_activity, item.getItemId());

		if (intent != null) {
			startActivityForResult(intent, 0);
		}

		return true;
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void aboutToStartPostRequest() {
		Log.wtf("", "Going to perform HTTP post request...");
	}

	@Override
	public void postRequestStarted() {
		Log.wtf("", "Started request");
	}

	@Override
	public void postRequestEnded(final String requestUrl, final String responseString) {
		Log.wtf("", ">>>>>>>>>>>>>>>>>>\tRequest: " + requestUrl);
		Log.wtf("", ">>>>>>>>>>>>>>>>>>\tResponse: " + (responseString != null ? responseString : "is NULL"));

		if (responseString != null) {
			// The result is handed to the UI thread before any views change. Only responses whose
			// URL contains the places-search base URL open the results list, and other URLs are
			// ignored.
			_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String GOOGLE_PLACES_SEARCH = URLSchemes.getBaseUrl(URLSchemes.GOOGLE_LOCATION_SEARCH_URL);
					if (requestUrl.contains(GOOGLE_PLACES_SEARCH)) {
						showSearchResults(responseString);
					}
				}
			});
		} else {
			Spinner.hideSpinner();
		}
	}

	@Override
	public void postRequestError(String error) {
		Log.e("UUU", error);
		Spinner.hideSpinner();
		new AlertDialog.Builder(_activity)
				.setTitle(R.string.error)
				.setMessage(error)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK){
			if(data != null){
				// The result must carry a GYLocation parcelable under "GYLocation", which replaces
				// currentLocation. The marker is rebuilt at that point only when a map exists.
				currentLocation = (GYLocation) data.getExtras().getParcelable("GYLocation");

				Location location = new Location(LocationManager.NETWORK_PROVIDER);
				location.setLatitude(currentLocation.getCoordinate().latitude);
				location.setLongitude(currentLocation.getCoordinate().longitude);

				if (map != null) {
					map.clear();
					addNewMarker();
				}
			}
		}
	}
}
