/*
 * Robolectric tests cover the Search tab, which is tab 0 of MainTabActivity. They check live
 * filtering of stored favorites and history as text is typed, and a text search that lists server
 * places with a last row leading to a second list. They also check the around search, which waits
 * for a location fix, and the handling of a failed place request. openSearchTab starts main only
 * once and reuses it, so a test may start main itself and store data before opening the tab. names
 * reads each row's label from views built by the adapter. detailsMarker waits for the details
 * screen and returns its map marker's position.
 */
package com.zallenor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zallenor.AppTestBase;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.GoogleLocationsListView;
import com.zallenor.activities.JeepsingLocationsListView;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.activities.SearchActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.History;
import com.zallenor.classes.Spinner;
import com.zallenor.data.PostTask;
import com.zallenor.data.URLSchemes;
import com.zallenor.interfaces.IPostRequestHandler;
import com.zallenor.data.DatabaseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Search tab: filtering favorites and history, the server and Google searches, the around search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTabTest extends AppTestBase {

	/**
	 * Set either by a test's own startMain or by the first openSearchTab.
	 */
	private MainTabActivity main;

	private SearchActivity openSearchTab() {
		// Starts the app only if the test has not, so data stored after an earlier start stays in
		// place.
		if (main == null)
			main = startMain();
		main.setCurrentTab(0);
		idle();
		return (SearchActivity) shown();
	}

	private Fragment shown() {
		return shown(main);
	}

	private <T extends Fragment> T waitShown(final Class<T> type) {
		waitFor(type.getSimpleName(), () -> type.isInstance(shown()));
		return type.cast(shown());
	}

	private static List<String> names(ListView list, int nameViewId) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Row views come from the adapter, not from laid-out children. A row without the label
			// view contributes null, as the server list's last row does.
			TextView name = adapter.getView(i, null, list).findViewById(nameViewId);
			names.add(name == null ? null : name.getText().toString());
		}
		return names;
	}

	private LatLng detailsMarker(String name) {
		LocationDetailsActivity details = waitShown(LocationDetailsActivity.class);
		assertEquals(name, ((TextView) details.getView().findViewById(R.id.locationNameOnBar)).getText().toString());
		// The details map is found by id in main's support fragment manager, and its first marker
		// is the place.
		SupportMapFragment map = (SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.locatoinDetailsMap);
		return map.getMap().getMarkers().get(0).getPosition();
	}

	private static void assertAt(double lat, double lng, LatLng at) {
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}

	@Test
	public void typingFiltersFavoritesAndHistoryAndARowOpensItsDetails() {
		main = startMain();
		// The same GYLocation object is renamed and stored twice, so Office and Home share one
		// coordinate.
		GYLocation office = new GYLocation();
		office.setName("Office");
		office.setCoordinate(new LatLng(32.07, 34.79));
		DatabaseHandler.getInstance().addFavorite(new Favorite(office));
		office.setName("Home");
		DatabaseHandler.getInstance().addFavorite(new Favorite(office));
		History history = new History();
		history.setName("Old Office");
		history.setGeographyLocation("32.05,34.75");
		DatabaseHandler.getInstance().addHistory(history);

		SearchActivity search = openSearchTab();
		EditText bar = search.getView().findViewById(R.id.searchBar);
		ListView list = search.getView().findViewById(R.id.searchResultsList);
		// "O" keeps three rows, with Home kept through its lower-case o. "Of" keeps two.
		bar.append("O");
		waitFor("the filter", () -> list.getAdapter().getCount() == 3);
		bar.append("f");
		waitFor("the filter", () -> list.getAdapter().getCount() == 2);
		assertEquals(List.of("Office", "Old Office"), names(list, R.id.locationNameTextView));
		// Deleting characters 1 to 2 removes the "f". The wait is only for the count to leave 2,
		// and the names are then checked exactly.
		bar.getText().delete(1, 2);
		waitFor("the filter", () -> list.getAdapter().getCount() != 2);
		assertEquals(List.of("Home", "Office", "Old Office"), names(list, R.id.locationNameTextView));
		bar.append("f");
		waitFor("the filter", () -> list.getAdapter().getCount() == 2);

		// Row 1 of the "Of" list is the history entry, so its details show the history coordinate.
		list.getAdapter().getView(1, null, list).performClick();
		idle();
		assertAt(32.05, 34.75, detailsMarker("Old Office"));

		// Back from the details the field starts empty, and typing filters again
		main.onBackPressed();
		idle();
		// The field and list are looked up again from the fragment shown after back, rather than
		// reusing bar and list.
		EditText again = shown().getView().findViewById(R.id.searchBar);
		ListView rows = shown().getView().findViewById(R.id.searchResultsList);
		again.append("O");
		again.append("f");
		waitFor("the filter after the details", () -> rows.getAdapter().getCount() == 2);

		// Back from the around segment, typing filters again
		shown().getView().findViewById(R.id.button_two).performClick();
		shown().getView().findViewById(R.id.button_one).performClick();
		idle();
		// Only Home contains an h, so a count of one shows that the search ran on the H alone.
		again.append("H");
		waitFor("the filter after the around segment", () -> rows.getAdapter().getCount() == 1);
	}

	@Test
	public void searchListsServerPlacesThenGooglePlacesAndRowsOpenDetails() {
		SearchActivity search = openSearchTab();
		EditText bar = search.getView().findViewById(R.id.searchBar);
		bar.setText("port");
		search.getView().findViewById(R.id.searchButton).performClick();
		JeepsingLocationsListView server = waitShown(JeepsingLocationsListView.class);
		ListView list = server.getView().findViewById(R.id.list);
		// Three named server places are followed by a row with no name label. That last row leads
		// to the second list.
		assertEquals(Arrays.asList("Tel Aviv Port", "Ben Gurion Airport", "Port of Haifa", null), names(list, R.id.addressNameLabel));

		list.performItemClick(null, 0, 0);
		idle();
		assertAt(32.0970, 34.7735, detailsMarker("Tel Aviv Port"));
		main.onBackPressed();
		idle();

		list = waitShown(JeepsingLocationsListView.class).getView().findViewById(R.id.list);
		// Position 3, the unnamed last row, opens the list from the second source.
		list.performItemClick(null, 3, 3);
		ListView google = waitShown(GoogleLocationsListView.class).getView().findViewById(R.id.list);
		assertEquals(List.of("Old Jaffa Port"), names(google, R.id.locationNameTextView));
		google.performItemClick(null, 0, 0);
		idle();
		assertAt(32.0531, 34.7503, detailsMarker("Old Jaffa Port"));
	}

	@Test
	public void aroundGetsALocationAndListsTheNearbyPlaces() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		SearchActivity search = openSearchTab();
		((RadioGroup) search.getView().findViewById(R.id.segmentedControl)).check(R.id.button_two);
		idle();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(32.0745);
		fix.setLongitude(34.7921);
		fix.setAccuracy(10);
		fix.setTime(System.currentTimeMillis());
		// The simulated fix is delivered to the pending request and starts the nearby search.
		shadowOf(manager).simulateLocation(fix);

		ListView list = waitShown(GoogleLocationsListView.class).getView().findViewById(R.id.list);
		assertEquals(List.of("Azrieli Center", "Azrieli Sarona Tower"), names(list, R.id.locationNameTextView));
		// Row 1 is the second nearby place, so its own coordinate is expected in the details.
		list.performItemClick(null, 1, 1);
		idle();
		assertAt(32.0749, 34.7918, detailsMarker("Azrieli Sarona Tower"));
	}

	@Test
	public void aroundAgainOrLeavingTheTabBeforeAFixStopsTheLocationUpdates() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		RadioGroup segments = openSearchTab().getView().findViewById(R.id.segmentedControl);
		segments.check(R.id.button_two);
		idle();
		// Switching away and back before any fix leaves exactly one pending request, so a new
		// around stops the earlier request before making its own.
		segments.check(R.id.button_one);
		segments.check(R.id.button_two);
		idle();
		assertEquals(1, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
		main.setCurrentTab(1);
		idle();
		// Leaving the tab removes the last request.
		assertEquals(0, shadowOf(manager).getLocationRequests(LocationManager.NETWORK_PROVIDER).size());
	}

	/** A place search that fails hides the spinner and shows the error, on the Search tab and the server list. */
	@Test
	public void aFailedPlaceSearchHidesTheSpinnerAndSaysWhy() {
		SearchActivity search = openSearchTab();
		((RadioGroup) search.getView().findViewById(R.id.segmentedControl)).check(R.id.button_two);
		idle();
		// No fix ever arrives here, so the spinner stays up while around waits.
		assertTrue(Spinner.isSpinnerShown());
		assertFailureShown(search);

		// Back to the first segment before the text search, because the search bar belongs to that
		// segment.
		search.getView().findViewById(R.id.button_one).performClick();
		((EditText) search.getView().findViewById(R.id.searchBar)).setText("port");
		search.getView().findViewById(R.id.searchButton).performClick();
		assertFailureShown(waitShown(JeepsingLocationsListView.class));
	}

	/** A search the Google service answers with an error, as PostTask hands it on. */
	private static void assertFailureShown(IPostRequestHandler screen) {
		// The latest dialog is compared by identity with the one shown before, so the wait ends
		// only when a new dialog appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// The request goes to a place path whose failure the assertion expects to begin with "HTTP
		// 404". The screen is passed in as its request handler.
		new PostTask().execute(URLSchemes.GOOGLE_API + "/maps/api/place/none/xml", screen);
		waitFor("the error", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("HTTP 404"));
		assertFalse(Spinner.isSpinnerShown());
	}
}
