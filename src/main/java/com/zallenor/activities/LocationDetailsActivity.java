/*
 * Shows one address on an embedded map with a marker and offers four actions on it: go (external
 * navigation app), change (map editor), save as favorite, and send. onCreateView builds
 * currentLocation from the address given through setAddress. initComponents then sets up the map
 * and its type button, and initUi sizes the layout, wires the buttons and places the marker.
 * Placing the marker starts a reverse-geocoding task whose reply comes back through the
 * post-request callbacks and becomes the marker's info-window title. The chosen action is kept in
 * performedAction so the name prompt can resume it after a name is accepted, and onActivityResult
 * can swap in a location returned by another activity.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zallenor.AppMenu;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.ConnectionDetector;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.GpsYourself;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.URLSchemes;
import com.zallenor.data.enums.ExternalGpsTypesEnum;
import com.zallenor.data.enums.MapTypesEnum;
import com.zallenor.geocoding.GooglePlaceSearcher;
import com.zallenor.interfaces.IAddressSaver;
import com.zallenor.interfaces.IPostRequestHandler;

import java.util.ArrayList;

/**
 * setAddress must be called before the view is created, because initUi reads the address name
 * without a null check. This fragment is also the reverse-geocoding result handler and the
 * favorite-save callback.
 */
public class LocationDetailsActivity extends BaseFragment implements GoogleMap.OnMapClickListener, IAddressSaver, IPostRequestHandler
{
	/**
	 * Button actions, stored in performedAction so the name dialog knows which one to continue.
	 */
	private enum ACTION { SEND_ACTION, CHANGE_ACTION, SAVE_ACTION, GO_ACTION }

	static final LatLng HAMBURG = new LatLng(53.558, 9.927);
    static final LatLng KIEL = new LatLng(53.551, 9.993);
    private GoogleMap map;
    private Marker locationMarker;
    /**
     * Stays null when no address was set; then no marker is added.
     */
    private GYLocation currentLocation = null;
    /**
     * Filled in by the info-window adapter each time the window's contents are built, so initUi
     * can blank the text right after showing the window.
     */
    private TextView infoWindowTextView;

    public static EditText searchBar;
    
    public static ArrayList<Object> searchResults;
	private Button mapTypeButton;
	private MapTypesEnum currentMapType = MapTypesEnum.None;
	private String parentFragment;
	private Address address;
	/**
	 * Only one reverse-geocoding task is kept; a newer request cancels the pending one, and a
	 * handled reply clears this field.
	 */
	private GpsYourself.ReverseGeocodingTask addressSearchTask;
	private ACTION performedAction;
	
	public void setAddress( Address address )
	{
		this.address = address;
	}

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        
		// A view from an earlier creation may still hang under its old parent. It is detached so
		// the same instance can be returned and attached again.
		if (view!=null) 
		{
		    ViewGroup parent = (ViewGroup) view.getParent();
		    
		    if (parent!=null)
		        parent.removeView(view);
		}
		
		try 
		{
		    view = inflater.inflate(R.layout.location_details_layout, container, false);
		} 
		catch (InflateException e) 
		{
		    /* map is already there, just return view as it is */
		}
		
		_context = view.getContext();
		_activity = (Activity) _context;
		
		if (address!=null)
		{
			// The coordinate is parsed from the address's geography string, and the address name
			// becomes the marker title.
			currentLocation = new GYLocation();
			currentLocation.setCoordinate( Utils.getCoordinateFromString( address.getGeographyLocation() ) );
			currentLocation.setName( address.getName() );
		}
		
		initComponents();
		initUi();

        return view;
    }
    
    @Override
    public void onDestroy ()
    {
    	super.onDestroy();

		// Removing the nested map fragment and resetting map and currentMapType means the next
		// creation fetches a fresh map. Map-type cycling then restarts at Normal.
		SupportMapFragment f = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.locatoinDetailsMap));
		
		if (f != null)
		{ 
			getFragmentManager().beginTransaction().remove(f).commit();
			map = null;
			currentMapType = MapTypesEnum.None;
		}
    }
    
	@Override
	public void setParentFragment( String parentFragment ) 
	{
		this.parentFragment = parentFragment;
	}

	private void initComponents() 
	{
		setUpMapIfNeeded();
		
		// The button is semi-transparent: alpha 130 of 255.
		mapTypeButton = (Button)view.findViewById(R.id.editMapTypeButton);
		mapTypeButton.getBackground().setAlpha(130);
		// Called once at setup. With currentMapType at None this sets Normal, so the map always
		// opens in Normal mode and the button shows its label.
		changeMapType();
		mapTypeButton.setOnClickListener
		(
				new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						changeMapType();
					}
				}
		);
	}
	
	private void changeMapType()
	{
		if (map != null)
		{
			// Each press cycles Normal, Sattelite, Terrain, Hybrid, then back to Normal. None only
			// occurs before the first call. With no map nothing changes, not even the button text.
			switch (currentMapType) 
			{
			case None: currentMapType = MapTypesEnum.Normal; break;
			case Normal: currentMapType = MapTypesEnum.Sattelite; break;
			case Sattelite: currentMapType = MapTypesEnum.Terrain; break;
			case Terrain: currentMapType = MapTypesEnum.Hybrid; break;
			case Hybrid: currentMapType = MapTypesEnum.Normal; break;

			default: currentMapType = MapTypesEnum.Normal; break;
			}
			
			map.setMapType( currentMapType.getValue() );
			mapTypeButton.setText(currentMapType.getDescription());
		}
	}
	
    @Override
    public void onResume() 
    {
        super.onResume();
    }

	private MarkerOptions createNewMarker()
    {
    	MarkerOptions markerOptions = new MarkerOptions();

    	if (currentLocation != null)
    	{
	    	markerOptions.position(currentLocation.getCoordinate());
    	    markerOptions.title(currentLocation.getName());
    	}
    	
    	return markerOptions;
    }

	private void addNewMarker() 
	{
		// Without a location neither a marker nor an address lookup is made. With a location but
		// no map, only the lookup runs.
		if (currentLocation == null)
			return;
		
		if (map != null)
		{
			map.getUiSettings().setMyLocationButtonEnabled(false);
			locationMarker = map.addMarker(createNewMarker());
			locationMarker.setDraggable(false);
			
			// The camera jumps to the coordinate at once and then animates to street-level zoom
			// 15.
			CameraUpdate center=CameraUpdateFactory.newLatLng(currentLocation.getCoordinate());
			CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
			
			map.moveCamera(center);
			map.animateCamera(zoom);
		}

		requestAddressDetails();
	}
	
	private void requestAddressDetails() 
	{
    	GooglePlaceSearcher placeSearcher = new GooglePlaceSearcher( currentLocation.getLocationString() );
    	
			placeSearcher.performSearch();
			
			// Cancelling first keeps a late reply from an older lookup from overwriting the title
			// for this location.
			if (addressSearchTask != null)
				addressSearchTask.cancelRequest();

			addressSearchTask = new GpsYourself.ReverseGeocodingTask(_context); 
			// The provider string only labels the Location; it serves just to carry latitude and
			// longitude to the task. Passing this makes the fragment receive the post-request
			// callbacks.
			Location location = new Location("network");
			location.setLatitude(currentLocation.getCoordinate().latitude);
			location.setLongitude(currentLocation.getCoordinate().longitude);
			addressSearchTask.execute(location, this);
	}
 
	private void initUi() 
	{
		TextView locationNameLabel = (TextView)view.findViewById(R.id.locationNameOnBar);
		locationNameLabel.setText(address.getName());
		
		// The map is a square sized to the shorter screen side minus padding on both sides.
		// Example: 720x1280 with padding 20 gives 680, so each button is 226 wide and 226 / 3 * 2
		// = 150 high, since integer division runs first. The map frame is 686 by 680.
		int mapSize = Math.min(Utils.getScreenSize().x, Utils.getScreenSize().y);
		mapSize = mapSize - Utils.getGlobalPaddingSize() - Utils.getGlobalPaddingSize();
		int buttonSize = mapSize / 3;
		
		Button saveButton = (Button)view.findViewById(R.id.saveAsButton);
		Button goButton = (Button)view.findViewById(R.id.leftButton);
		Button changeButton = (Button)view.findViewById(R.id.centerButton);
		Button sendButton = (Button)view.findViewById(R.id.rightButton);
		
		goButton.setWidth(buttonSize);
		changeButton.setWidth(buttonSize);
		sendButton.setWidth(buttonSize);

		goButton.setHeight( buttonSize / 3 * 2 );
		changeButton.setHeight( buttonSize / 3 * 2 );
		sendButton.setHeight( buttonSize / 3 * 2 );

		FrameLayout mapLayout = (FrameLayout)view.findViewById(R.id.mapLinearLayout);
		mapLayout.setLayoutParams(new TableRow.LayoutParams(mapSize + 6, mapSize));

		if (map != null)
		{
			// Returning null from getInfoWindow keeps the default frame; only the contents are
			// replaced with the custom layout showing the marker title.
			map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
		
	           // Use default InfoWindow frame
	           @Override
	           public View getInfoWindow(Marker marker) 
	           {
	               return null;
	           }
	
	           // Defines the contents of the InfoWindow
	           @Override
	           public View getInfoContents(Marker marker) 
	           {
	               // Getting view from the layout file info_window_layout
	               View v = _activity.getLayoutInflater().inflate(R.layout.info_window_layout, null);
	
	               // Getting reference to the TextView to set the title
	               infoWindowTextView = (TextView) v.findViewById(R.id.infoWindowTextView);
	               infoWindowTextView.setText(locationMarker.getTitle());
	
	               return v;
	           }
	       });
		}
		
		sendButton.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						performedAction( ACTION.SEND_ACTION );
					}
				}
		);
		
		saveButton.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						performedAction( ACTION.SAVE_ACTION );
					}
				}
		);
		
		goButton.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						performedAction( ACTION.GO_ACTION );
					}
				}
		);
		
		changeButton.setOnClickListener
		(
				new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						performedAction( ACTION.CHANGE_ACTION );
					}
				}
		);
		
        // The marker must be added before showInfoWindow is called. The text is then blanked until
        // the reverse-geocoding reply sets the title. Without a map there is no marker.
        addNewMarker();
        if (locationMarker != null)
        {
            locationMarker.showInfoWindow();
            infoWindowTextView.setText(" ");
        }
	}

	/**
	 * Change and save act at once. Send first needs an internet connection and then asks for a
	 * name.
	 */
	private void performedAction( ACTION action ) 
	{
		performedAction = action;
		
		switch ( performedAction ) 
		{
			case SEND_ACTION: 
			{
				if (ConnectionDetector.getInstance().isConnectedToInternet())
					promtForName(); 
				else
					showAbleToSendAlert(); 
			} break;
			
			// The position argument is ignored by onMapClick, so null is fine here.
			case CHANGE_ACTION: onMapClick( null ); break;
			
			case SAVE_ACTION: saveLocation(); break;
			
			case GO_ACTION: launchGpsSystem(); break;

			default: break;
		}
	}

	private void showAbleToSendAlert() 
	{
		// Built on the main tab activity rather than this fragment's activity. It cannot be
		// dismissed except with its button, which also hides any visible spinner.
		AlertDialog.Builder alert = new AlertDialog.Builder( MainTabActivity.self );
		alert.setCancelable( false );
		
        alert.setMessage( R.string.no_internet_connection2 );
        
        alert.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() 
        {
            public void onClick( DialogInterface dialog, int whichButton ) 
            {
            	Spinner.hideSpinner(); 
            }
        });
     
        AlertDialog alertDialog = alert.create();
        alertDialog.show();
	}

	private void launchGpsSystem() 
	{
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( MainTabActivity.self );
	    // The preference holds an integer as text. A missing, empty or literal "null" value means
	    // no navigation system was chosen, and the tap does nothing. Any other non-numeric text
	    // makes parseInt throw NumberFormatException.
	    String navSystemsPreference = preferences.getString( "nav_systems_preference", null );
	    
	    if ( (navSystemsPreference == null) || (navSystemsPreference.length() ==0) || navSystemsPreference.equals("null"))
	    	return;
	    
	    ExternalGpsTypesEnum gps = ExternalGpsTypesEnum.valueOf( Integer.parseInt( navSystemsPreference ) );
	    gps.navigateTo( currentLocation, _activity );
	}

	private void saveLocation() 
	{
        // The current location is wrapped as a favorite. The dialog reports back through
        // addressSaved or addressSaveFailure.
        Favorite fav = new Favorite( currentLocation );
        new AddressSaver().showAddDialog( _activity, fav, this );
	}

	private void promtForName() 
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);
		alert.setTitle( R.string.name_this_place );
		alert.setCancelable( false );

		
		// The field starts with the current name, so accepting unchanged keeps it.
		final EditText input = new EditText(_activity);
		alert.setView(input);

		input.setText( currentLocation.getName() );

		alert.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() 
		{
            public void onClick( DialogInterface dialog, int whichButton ) 
            {
                String name = input.getEditableText().toString();
                
                // An empty name opens a notice whose OK button reopens this prompt. The loop ends
                // only with a non-empty name or Cancel.
                if (name.isEmpty())
                {
                	showEmptyLocationName();
                }
                else
                {
               	 // The accepted name is written into currentLocation before the stored action
               	 // continues, so the send screen receives the renamed location.
               	 currentLocation.setName (name);
               	 dialog.dismiss();
               	 
               	 switch ( performedAction ) 
               	 {
	                 case SEND_ACTION: showSendOptions(); break;
	                 case CHANGE_ACTION: onMapClick(null); break;
	                 case SAVE_ACTION: saveLocation(); break;
	
				default: break;
               	 }
                }
            }
        });

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick( DialogInterface dialog, int whichButton ) 
            {
                // Canceled.
            }
        });

        AlertDialog alertDialog = alert.create();
        
        alertDialog.setOnShowListener
		(
       		new DialogInterface.OnShowListener() 
       		{
                  @Override
                  public void onShow(DialogInterface dialog) 
                  {
                     // After focusing, a synthetic down-then-up touch at the field's origin acts
                     // as a tap on the EditText, which lets it bring up the soft keyboard without
                     // the user touching it.
                     input.requestFocus();
                     input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_DOWN, 0, 0, 0));
                     input.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, 0, 0, 0));
                  }
              }
         );
        
        alertDialog.show();
	}
	
	private void showEmptyLocationName() 
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
		 
		// set dialog message
		alertDialogBuilder.setTitle( R.string.cannot_send_place_without_name );
		
		alertDialogBuilder
			.setCancelable(false)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() 
			{
				public void onClick( DialogInterface dialog, int id ) 
				{
					promtForName();
				}
		});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		alertDialog.show();
	}
	
	private void showSendOptions()
	{
		// The send screen gets the current location and is pushed onto the same parent tab's
		// fragment stack.
		SendOptionsListActivity sendOptionsListActivity = new SendOptionsListActivity();
		sendOptionsListActivity.setLocation(currentLocation);
		sendOptionsListActivity.setParentFragment( parentFragment );
		
		mActivity.pushFragments( parentFragment, sendOptionsListActivity, false, true );
	}
	
    private void setUpMapIfNeeded() 
    {
        // Do a null check to confirm that we have not already instantiated the map.
        if (map == null) 
        {
			SupportMapFragment mapFragment = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.locatoinDetailsMap));
			// getMap can return null while the map is not ready. Then map stays null and every
			// map-dependent step here is skipped.
			map = mapFragment.getMap();
			
            if (map != null)
            	map.setMyLocationEnabled(true);
        }
    }

	protected boolean isRouteDisplayed() 
    {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) 
	{
		// Returns true for every item, so menu selections are always consumed here, even when
		// AppMenu gives no intent.
		Intent intent = AppMenu.getIntent(_activity, item.getItemId());
		  
		if ( intent != null )
			startActivityForResult( intent, 0 );

		return true;
	}

	@Override
	public void onMapClick( LatLng position ) 
	{
		// Opens the map editor for the current location in the same tab stack; the tap position
		// itself is not used.
		String parentFragment = this.parentFragment;
		EditMapActivity editMapActivity = new EditMapActivity();
		editMapActivity.setLocation(currentLocation);
		editMapActivity.setParentFragment(parentFragment);
		
		mActivity.pushFragments( parentFragment, editMapActivity, false, true );
	}
	
	@Override
    public void aboutToStartPostRequest() 
	{
		Log.wtf("", "Going to perform HTTP post request...");
		
		// Spinner changes are posted to the UI thread because these callbacks are not assumed to
		// run on it.
		MainTabActivity.self.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				Spinner.showTextSpinner( _activity );				
			}
		} );
    }

    @Override
    public void postRequestStarted() 
    {
    	Log.wtf("", "Started request");
    }

    @Override
    public void postRequestEnded(final String requestUrl, final String responseString) 
    {
    	MainTabActivity.self.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
		    	Spinner.hideSpinner();
			}
		} );
    	
    	Log.wtf("", "Request: " + requestUrl);
    	Log.wtf("", "Response: " + responseString);

    	
    	// Only replies whose URL contains the reverse-geocoding base URL update the pin; any other
    	// reply is only logged.
    	if (requestUrl.contains(URLSchemes.getBaseUrl("Reverse-Geocode request")))
    		showPinInfoWindow(responseString);
    }

    @Override
    public void postRequestError(final String error) 
    {
    	MainTabActivity.self.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
				Spinner.hideSpinner();				
			}
		} );
    	
    	Log.e("BLAH", error);
    	
    	// Errors reach the pin as a null reply, which hides the info window.
    	showPinInfoWindow(null);
    }
    
    private void showPinInfoWindow( final String responseString )
    {
    	// Clearing the finished task means the next lookup has nothing to cancel.
    	addressSearchTask = null;
    	
    	MainTabActivity.self.runOnUiThread( new Runnable() {
			
			@Override
			public void run() {
		    	// A null reply, which is how errors arrive, hides the info window instead of
		    	// showing a title. Without a map there is no marker, and the reply is dropped.
		    	if (locationMarker == null)
		    		return;
		    	if (responseString != null) {
		            locationMarker.setTitle(responseString);
		            locationMarker.showInfoWindow();
		    	} else
		    		locationMarker.hideInfoWindow();
			}
    	} );	
    }
    
    @Override
	public void addressSaved(Favorite favorite) 
	{
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(_activity);
		 
		// set dialog message
		alertDialogBuilder.setMessage( R.string.location_saved_successfully )
			.setCancelable(false)
			.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() 
			{
				public void onClick( DialogInterface dialog, int id )
				{
				}
		});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();
		
		// show it
		alertDialog.show();
	}
	
	@Override
	public void addressSaveFailure(String reason) 
	{
	}

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only a successful result that carries data is used; the data must hold a GYLocation
		// parcelable under "GYLocation".
		if (resultCode == Activity.RESULT_OK) 
        {
			if (data != null)
			{
	    	 	Bundle extras = data.getExtras();
	    	 	GYLocation location = (GYLocation)extras.getParcelable( "GYLocation" );
	         	Location l = new Location("network");
	         	l.setLatitude(location.getCoordinate().latitude);
	         	l.setLongitude(location.getCoordinate().longitude);
	         	
	    		if (map != null) 
	    		{
					// The map is cleared and my-location display switched off so only the returned
					// location's marker remains. That marker has no title, and currentLocation
					// changes only when a map exists.
					map.clear();
					map.setLocationSource(null);
					map.setMyLocationEnabled(false);
					locationMarker = map.addMarker(new MarkerOptions().position(location.getCoordinate()));

	    			currentLocation = location;
	    			
					CameraUpdate center=CameraUpdateFactory.newLatLng(location.getCoordinate());
					CameraUpdate zoom=CameraUpdateFactory.zoomTo(15);
					
			        map.moveCamera(center);
			        map.animateCamera(zoom);
	    		}
			}
        }
    }
}
