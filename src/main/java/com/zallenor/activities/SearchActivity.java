/*
 * Runs the search tab: a text field, a two-segment control, a list that filters favorites and
 * history as the user types, and two search paths. In the typed-search segment, the button or the
 * keyboard action sends the text to DataManager.searchAddresses on a background thread, then
 * pushes a results fragment on the UI thread. In the around segment the field is locked to a fixed
 * word and a LocationClient starts; onLocationChanged waits for a good or late enough fix and
 * posts a place query through PostTask, whose callback pushes a Google results list.
 * checkedSegment picks the path and is set back to typed search after each search.
 */
package com.zallenor.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.History;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.DataManager;
import com.zallenor.data.PostTask;
import com.zallenor.data.xml.XMLResponce;
import com.zallenor.geocoding.GooglePlaceSearcher;
import com.zallenor.interfaces.IPostRequestHandler;
import com.makeramen.segmented.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("Recycle")
public class SearchActivity extends BaseFragment implements RadioGroup.OnCheckedChangeListener, IPostRequestHandler, GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, LocationListener {
	private ImageButton searchButton;
	private ListView list;
	private AddressesListAdapter listAdapter = null;
	/**
	 * Shared statically; linkComponents reassigns it every time onCreateView runs.
	 */
	public static EditText searchBar;
	private SegmentedRadioGroup segmentedControl;
	private TextWatcher textWatcher;
	/**
	 * The field's normal key listener, saved in setDefaults so onCheckedChanged can restore typing
	 * after the around segment set it to null.
	 */
	private KeyListener searchBoxKeyListener;
	/**
	 * Backing list of the adapter: the text watcher reseeds it, and the filter's publishResults
	 * replaces it with the filtered list.
	 */
	private ArrayList<Address> addresses;
	/**
	 * Cleared in onResume; nothing in this class fills it.
	 */
	static public ArrayList<Object> searchResults;
	private SEGMENT checkedSegment;

	/**
	 * Seconds onLocationChanged waits before accepting a fix of any accuracy.
	 */
	private final int LOCATION_SEARCH_INTERVAL = 5;
	private LocationRequest _locationRequest;
	private LocationClient _locationClient;
	/**
	 * Whole seconds of elapsedRealtime when the around search connects, compared against each
	 * fix's arrival.
	 */
	private int _locationGetStart;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A re-created fragment may still hold its old view attached to a parent; it is detached
		// before a new view is inflated.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		try {
			view = inflater.inflate(R.layout.search, container, false);
		} catch (InflateException e) {
			Log.e("EditMapActivity", Utils.stackTraceToString(e));
		}
		// _context and _activity come from the inflated view, so the error dialogs later attach to
		// the hosting activity.
		_context = view.getContext();
		_activity = (Activity) _context;
		// Order matters: linkComponents finds searchBar and clears it before setDefaults adds the
		// watcher, so that clear does not reach the adapter, which is built only afterwards.
		linkComponents();
		setButtonsListeners();
		setDefaults();
		listAdapter = new AddressesListAdapter(view.getContext());
		list = (ListView) view.findViewById(R.id.searchResultsList);
		list.setAdapter(listAdapter);
		searchBar.requestFocus();
		// A synthetic down and up touch at the field's origin, after focus, makes the field act as
		// if the user had tapped it.
		searchBar.dispatchTouchEvent(MotionEvent.obtain(
				SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 0, 0, 0));
		searchBar.dispatchTouchEvent(MotionEvent.obtain(
				SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_UP, 0, 0, 0));
		searchBar.setSingleLine();
		// The keyboard's next action is relabelled and routed to performSearchAction, so it
		// searches just like the button.
		searchBar.setImeActionLabel(getString(R.string.do_search),
				EditorInfo.IME_ACTION_NEXT);
		searchBar.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					performSearchAction();
					handled = true;
				}
				return handled;
			}
		});
		return view;
	}

	private void setDefaults() {
		addresses = new ArrayList<Address>();
		textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// An empty field clears the list. One character seeds it anew with favorites and
				// then history, and every change filters by name.
				if (s.length() == 0)
					addresses.clear();
				else if (s.length() == 1) {
					addresses.clear();
					addresses.addAll(DataManager.getInstance().getFavorites());
					addresses.addAll(DataManager.getInstance().getHistory());
				}
				// Filtering runs for every length, including zero, so the list empties along with
				// the field.
				listAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		};
		searchBar.addTextChangedListener(textWatcher);
		// The tab starts in the typed-search segment, with the hint to match.
		checkedSegment = SEGMENT.INTERNET_SEGMENT;
		searchBar.setHint(R.string.internet_search_hint);
		searchBoxKeyListener = searchBar.getKeyListener();
	}

	private void linkComponents() {
		searchButton = (ImageButton) view.findViewById(R.id.searchButton);
		searchBar = (EditText) view.findViewById(R.id.searchBar);
		searchBar.setText("");
	}

	private void setButtonsListeners() {
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSearchAction();
			}
		});
	}

	private void performSearchAction() {
		// Either branch leaves checkedSegment on typed search, so a later button press runs a
		// typed search unless the around segment is checked again.
		switch (checkedSegment) {
		case INTERNET_SEGMENT:
			searchInJeepsingLocations(searchBar.getText().toString());
			checkedSegment = SEGMENT.INTERNET_SEGMENT;
			break;
		case AROUND_SEGMENT:
			performAroundSearch(searchBar.getText().toString());
			checkedSegment = SEGMENT.INTERNET_SEGMENT;
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The segment listener is reattached here because showSearchResults detaches it before
		// pushing the Google results.
		searchResults = null;
		segmentedControl = (SegmentedRadioGroup) view
				.findViewById(R.id.segmentedControl);
		if (segmentedControl != null)
			segmentedControl.setOnCheckedChangeListener(this);
		// As on the Favorites tab, the field starts empty each time the tab shows again, so what
		// is typed next seeds and filters the list as on the first visit.
		searchBar.setText("");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Leaving the tab before a fix ends the around search's location updates.
		if (_locationClient != null)
			_locationClient.disconnect();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Log.d("AAA", "checkedId: " + checkedId);
		if (group == segmentedControl) {
			// Each switch clears the field and list and restores typing; the around branch then
			// takes typing away again.
			searchBar.setText("");
			addresses.clear();
			searchBar.setKeyListener(searchBoxKeyListener);
			if (checkedId == R.id.button_one) {
				checkedSegment = SEGMENT.INTERNET_SEGMENT;
				searchBar.setHint(R.string.internet_search_hint);
				searchBar.requestFocus();
				searchBar.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_DOWN, 0, 0, 0));
				searchBar.dispatchTouchEvent(MotionEvent.obtain(
						SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
						MotionEvent.ACTION_UP, 0, 0, 0));
				searchBar.addTextChangedListener(textWatcher);
			} else if (checkedId == R.id.button_two) {
				checkedSegment = SEGMENT.AROUND_SEGMENT;
				searchBar.setHint(R.string.around_search_hint);
				// The fixed around text goes in, then the watcher is removed and key input
				// disabled, so the field cannot be edited while this segment is selected.
				searchBar.setText(R.string.around);
				searchBar.removeTextChangedListener(textWatcher);
				searchBar.setKeyListener(null);
				performAroundSearch(searchBar.getText().toString());
			}
		}
	}

	private void performAroundSearch(String query) {
		Spinner.showTextSpinner(view.getContext());
		// High accuracy with 1 ms intervals asks for fixes as often as the provider gives them;
		// onLocationChanged decides when to stop.
		_locationRequest = LocationRequest.create();
		_locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		_locationRequest.setInterval(1);
		_locationRequest.setFastestInterval(1);
		// A client still waiting for a fix from an earlier around search stops first.
		if (_locationClient != null)
			_locationClient.disconnect();
		// This fragment is both connection callback and failure listener; onConnected starts the
		// updates once the client connects.
		_locationClient = new LocationClient(view.getContext(), this, this);
		_locationClient.connect();
		// Seconds on a monotonic clock, so the timeout survives minute boundaries
		_locationGetStart = (int) (SystemClock.elapsedRealtime() / 1000);
	}

	private void performMySearch(String query) {

	}

	private void performInternetSearch(String query) {
		Spinner.showTextSpinner(view.getContext());
		GooglePlaceSearcher placeSearcher = new GooglePlaceSearcher(query);
		placeSearcher.performSearch();
		// PostTask reports back through the IPostRequestHandler methods below.
		new PostTask().execute(placeSearcher.getRequestURL(), this);
	}

	private void searchInJeepsingLocations(final String query) {
		Spinner.showTextSpinner(view.getContext());
		// The address search runs off the UI thread; the result fragment is built and pushed back
		// on the UI thread through runOnUiThread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final XMLResponce responce = DataManager
						.searchAddresses(query);
				((Activity) view.getContext()).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Spinner.hideSpinner();
						String parentFragment = "tab_a_identifier";
						JeepsingLocationsListView jeepsingLocationsListView = new JeepsingLocationsListView();
						jeepsingLocationsListView.locationsXml = responce;
						jeepsingLocationsListView.locationIsChosable = false;
						// searchTerm is read from the field when the result arrives, not taken
						// from the query that was sent.
						jeepsingLocationsListView.searchTerm = searchBar
								.getText().toString();
						jeepsingLocationsListView
								.setActivityResultListener(SearchActivity.this);
						jeepsingLocationsListView.setParentFragment(parentFragment);
						mActivity.pushFragments(parentFragment,
									jeepsingLocationsListView, false, true);
					}
				});
			}
		}).start();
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
	public void postRequestEnded(String requestUrl, String responseString) {
		Log.wtf("", "Response: " + responseString);
		((Activity) view.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Spinner.hideSpinner();
			}
		});
		// Both segments show the Google result list and reset to typed search; any other value
		// does nothing.
		switch (checkedSegment) {
		case INTERNET_SEGMENT:
			showSearchResults(responseString);
			checkedSegment = SEGMENT.INTERNET_SEGMENT;
			break;
		case AROUND_SEGMENT:
			showSearchResults(responseString);
			checkedSegment = SEGMENT.INTERNET_SEGMENT;
			break;
		default:
			break;
		}
	}

	@Override
	public void postRequestError(String error) {
		Spinner.hideSpinner();
		new AlertDialog.Builder(_activity)
				.setTitle(R.string.error)
				.setMessage(error)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	private void showSearchResults(String responce) {
		// The segment listener is detached before the results fragment is pushed; onResume
		// reattaches it.
		segmentedControl.setOnCheckedChangeListener(null);
		String parentFragment = "tab_a_identifier";
		GoogleLocationsListView googleLocationsListView = new GoogleLocationsListView();
		googleLocationsListView.locationsXml = responce;
		googleLocationsListView.locationIsChosable = false;
		googleLocationsListView.setActivityResultListener(this);
		googleLocationsListView.setParentFragment(parentFragment);
		mActivity.pushFragments(parentFragment, googleLocationsListView,
									false, true);
	}

	private enum SEGMENT {

		INTERNET_SEGMENT, AROUND_SEGMENT;

		public static int getValue(SEGMENT segment) {
			int segmentIndex = 0;

			switch (segment) {
			case INTERNET_SEGMENT:
				segmentIndex = 0;
				break;
			case AROUND_SEGMENT:
				segmentIndex = 2;
				break;
			default:
				break;
			}

			return segmentIndex;
		}
	}

	/** This class is used for searched address data cell elements. */
	private class AddressListElement {
		protected Address _address;
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		// Hides the spinner shown by performAroundSearch and shows an error dialog with a title
		// but no message.
		Spinner.hideSpinner();
		new AlertDialog.Builder(_activity)
				.setTitle(R.string.error)
				.setPositiveButton(R.string.ok, null)
				.show();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		// Updates start only once connected, using the request built in performAroundSearch, with
		// this fragment as the listener.
		_locationClient.requestLocationUpdates(_locationRequest, this);
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onLocationChanged(Location location) {
		// With a start of 1000 s and a fix at 1004 s, timeRunning is 4, so a fix accurate to 20 m
		// is ignored; at 1005 s any fix is accepted, and a fix under 15 m is accepted at once.
		int timeRunning = (int) (SystemClock.elapsedRealtime() / 1000) - _locationGetStart;
		Log.e("Accuracy", "Accuracy: " + location.getAccuracy());
		Log.e("Accuracy", "Time ran: " + timeRunning);
		if (location.getAccuracy() < 15 || timeRunning >= LOCATION_SEARCH_INTERVAL) {
			// Disconnecting first stops further fixes, so only one place request is posted per
			// around search.
			_locationClient.disconnect();
			GooglePlaceSearcher placeSearcher = new GooglePlaceSearcher(
					Utils.getLocationString(location));
			placeSearcher.performSearch();
			// The around URL is built from the fix's location string; the response arrives in
			// postRequestEnded.
			new PostTask().execute(placeSearcher.getAroundSearchRequestURL(),
					this);
		}
	}

	/** This class manages search results. */
	private class AddressesListAdapter extends BaseAdapter implements Filterable {
		LayoutInflater inflater;
		/**
		 * Snapshot the filter matches against, taken from addresses whenever the constraint is one
		 * character or shorter.
		 */
		ArrayList<Address> mOriginalValues; // Values to be filtered

		public AddressesListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return addresses.size();
		}

		/** Returns whole address object at i position. */
		@Override
		public Object getItem(int i) {
			return addresses.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewgroup) {
			View rowView = null;
			// The address is read before any inflation so new and recycled rows bind the same way.
			Address address = (Address) getItem(position);

			if (view == null) {
				view = View.inflate(viewgroup.getContext(),
						R.layout.address_search_row, null);

				if (view == null)
					return rowView;

				AddressListElement element = new AddressListElement();
				element._address = address;
			}
			// Recycled rows must point at the address they now show
			view.setTag(address);

			rowView = view;
			TextView textView = (TextView) rowView
					.findViewById(R.id.locationNameTextView);
			textView.setText(address.getName());
			textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			textView = (TextView) rowView
					.findViewById(R.id.locationDetailTextView);
			textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

			// History entries get the history icon; every other address, such as a favorite, gets
			// the favorites icon.
			if (address instanceof History) {
				textView.setText("Test");
				((ImageView) rowView.findViewById(R.id.locationImageImageView))
						.setImageResource(R.drawable.history);
			} else
				((ImageView) rowView.findViewById(R.id.locationImageImageView))
						.setImageResource(R.drawable.favorites);

			// The tag set above, not the captured position, decides which address the click opens.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showAddressDetails(view);
				}
			});

			return rowView;
		}

		protected void showAddressDetails(View view) {
			// Only rows tagged with an Address open details; the address goes into a
			// LocationDetailsActivity pushed on the same tab.
			if (view.getTag() instanceof Address) {
				Address address = (Address) view.getTag();
				String parentFragment = "tab_a_identifier";
				LocationDetailsActivity locationDetailsActivity = new LocationDetailsActivity();
				locationDetailsActivity.setAddress(address);
				locationDetailsActivity.setParentFragment(parentFragment);
				mActivity.pushFragments(parentFragment,
							locationDetailsActivity, false, true);
			}
			return;
		}

		@Override
		public Filter getFilter() {
			// A new Filter for each call; Android's Filter runs performFiltering on a worker
			// thread and publishResults on the UI thread.
			Filter filter = new Filter() {

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					// The adapter's backing list becomes the filtered list, which is why the
					// watcher reseeds it at one character.
					addresses = (ArrayList<Address>) results.values; // has
																		// the
																		// filtered
																		// values
					notifyDataSetChanged(); // notifies the data with new
											// filtered values
				}

				@Override
				protected FilterResults performFiltering(CharSequence constraint) {

					FilterResults results = new FilterResults(); // Holds the
																	// results
																	// of a
																	// filtering
																	// op
					List<Address> FilteredArrList = new ArrayList<Address>();

					// Filters the list the watcher last seeded at one character (or cleared), not the
					// last filtered subset. With [Office, Offshore], typing "offi" leaves [Office],
					// and going back to "off" shows [Office, Offshore] again.
					if (mOriginalValues == null || constraint == null || constraint.length() <= 1)
						mOriginalValues = addresses;
					/********
					 * 
					 * If constraint(CharSequence that is received) is null
					 * returns the mOriginalValues(Original) values else does
					 * the Filtering and returns FilteredArrList(Filtered)
					 * 
					 ********/
					if (constraint == null || constraint.length() == 0) {
						// set the Original result to return
						results.count = mOriginalValues.size();
						results.values = mOriginalValues;
					} else {
						// Both sides are lowercased, so a constraint "OFF" matches a name "Coffee
						// Shop".
						constraint = constraint.toString().toLowerCase();
						for (int i = 0; i < mOriginalValues.size(); i++) {
							Address data = mOriginalValues.get(i);
							if (data.getName().toLowerCase()
									.contains(constraint.toString())) {
								FilteredArrList.add(data);
							}
						}
						// set the Filtered result to return
						results.count = FilteredArrList.size();
						results.values = FilteredArrList;
					}
					return results;
				}
			};
			return filter;
		}
	}
}
