/*
 * Robolectric tests cover the place-details screens inside MainTabActivity's tabs, using a fixed
 * device location and one shared geocoder answer. setUpDevice enables the network provider with a
 * last known fix and sets that answer. geocodesTo replaces the answer before each step that makes
 * the app look up an address, and the Geocoding shadow returns it for every Geocoder instance.
 * Because lookups finish asynchronously, the tests wait through waitFor for the shown fragment or
 * for the single marker's title. The main field is set by startOnCentreTab and read by every
 * helper that finds fragments or maps, so that call comes first in each test.
 */
package com.zallenor.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.zallenor.AppTestBase;
import com.zallenor.Geepsing;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.EditMapActivity;
import com.zallenor.activities.GoogleLocationsListView;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.GYLocation;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Place details on the centre tab (the device's location): map, address, map types, Go, Save, Change. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlaceDetailsTest.Geocoding.class)
public class PlaceDetailsTest extends AppTestBase {

	/**
	 * Null until startOnCentreTab runs.
	 */
	private MainTabActivity main;

	@Before
	public void setUpDevice() {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The provider is enabled first so the app's location request reaches it. The fix at
		// 32.0744, 34.7920 is stamped with the current time, so its age is near zero for any code
		// that checks it.
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		Location here = new Location(LocationManager.NETWORK_PROVIDER);
		here.setLatitude(32.0744);
		here.setLongitude(34.7920);
		here.setTime(System.currentTimeMillis());
		shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
		// Gives the first reverse lookup an answer, which most tests then expect as the marker
		// title.
		geocodesTo("Menachem Begin Rd 132");
	}

	/**
	 * Builds one address whose marker title, as waitTitle expects it, is the line plus ", Tel
	 * Aviv, Israel". For example, geocodesTo("X") makes waitTitle look for "X, Tel Aviv, Israel".
	 * No coordinates are set on it.
	 */
	private static void geocodesTo(String line) {
		Address address = new Address(Locale.US);
		address.setAddressLine(0, line);
		address.setLocality("Tel Aviv");
		address.setCountryName("Israel");
		Geocoding.found = Collections.singletonList(address);
	}

	/**
	 * The device's geocoder. Robolectric's ShadowGeocoder keeps its answer per Geocoder object, and the
	 * app makes a new one for each lookup, so the answer is kept for all of them here.
	 */
	@Implements(Geocoder.class)
	public static class Geocoding {
		/**
		 * Volatile, so a list replaced on the test thread is seen by a lookup running on another
		 * thread.
		 */
		static volatile List<Address> found;

		@Implementation
		protected static boolean isPresent() {
			return true;
		}

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			// Returns at most maxResults of the stored addresses. An empty list gives subList(0,
			// 0), which is the not-found case. found must already be set, which setUpDevice does.
			return found.subList(0, Math.min(maxResults, found.size()));
		}
	}

	private Fragment shown() {
		return shown(main);
	}

	private <T extends Fragment> T waitShown(final Class<T> type) {
		// Polls until main's shown fragment has the class, then casts. A timeout names the class
		// in its message.
		waitFor(type.getSimpleName(), () -> type.isInstance(shown()));
		return type.cast(shown());
	}

	private GoogleMap map(int id) {
		return ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(id)).getMap();
	}

	private static Marker waitTitle(GoogleMap map, String line) {
		// Waits for exactly one marker carrying the full title, so a stale title or an extra
		// marker keeps it waiting.
		waitFor("the address " + line, () -> map.getMarkers().size() == 1
				&& (line + ", Tel Aviv, Israel").equals(map.getMarkers().get(0).getTitle()));
		return map.getMarkers().get(0);
	}

	private static void assertAt(double lat, double lng, LatLng at) {
		// A tolerance of 1e-9 allows only rounding differences, not a different place.
		assertEquals(lat, at.latitude, 1e-9);
		assertEquals(lng, at.longitude, 1e-9);
	}

	private Geepsing startOnCentreTab() {
		main = startMain();
		return waitShown(Geepsing.class);
	}

	@Test
	public void centreTabShowsTheDeviceLocationItsAddressAndCyclesMapTypes() {
		Geepsing geepsing = startOnCentreTab();
		assertEquals("Here I am", ((TextView) geepsing.getView().findViewById(R.id.locationNameOnBar)).getText().toString());
		GoogleMap map = map(R.id.locatoinDetailsMap);
		assertAt(32.0744, 34.7920, waitTitle(map, "Menachem Begin Rd 132").getPosition());

		Button type = geepsing.getView().findViewById(R.id.editMapTypeButton);
		// cycle[i] and mapTypes[i] go together. Index 0 checks the start state without a click,
		// each later index follows one click, and the fifth entry shows the cycle wrapping from
		// hybrid back to normal.
		String[] cycle = {"Normal", "Satellite", "Terrain", "Hybrid", "Normal"};
		int[] mapTypes = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN,
				GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_NORMAL};
		for (int i = 0; i < cycle.length; i++) {
			if (i > 0)
				type.performClick();
			assertEquals(cycle[i], type.getText().toString());
			assertEquals(mapTypes[i], map.getMapType());
		}
	}

	@Test
	public void anAddressTheGeocoderCannotFindHidesTheInfoWindow() {
		// Set before the start, so the very first lookup finds nothing.
		Geocoding.found = Collections.emptyList();
		startOnCentreTab();
		// The marker is taken before the wait, and its title stays the bar name because no address
		// replaced it.
		Marker marker = map(R.id.locatoinDetailsMap).getMarkers().get(0);
		waitFor("the info window to close", () -> !marker.isInfoWindowShown());
		assertEquals("Here I am", marker.getTitle());
	}

	@Test
	public void goOpensTheStoredNavigationAppAndNothingWithoutOne() {
		// Registers one default handler for a navigation view intent, so the package manager
		// resolves such intents to an activity.
		ResolveInfo waze = new ResolveInfo();
		waze.isDefault = true;
		waze.activityInfo = new ActivityInfo();
		waze.activityInfo.packageName = "com.waze";
		waze.activityInfo.name = "com.waze.FreeMapAppActivity";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://waze.to/?ll=Hawaii&navigate=yes")), waze);
		Geepsing geepsing = startOnCentreTab();

		geepsing.getView().findViewById(R.id.leftButton).performClick();
		Intent go = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, go.getAction());
		// The link carries the device fix. 34.7920 appears as 34.792 because the double prints
		// without trailing zeros.
		assertEquals("http://waze.to/?ll=32.0744,34.792&navigate=yes", go.getDataString());

		// With the stored choice removed, the same button starts nothing, so the preference is
		// read at click time.
		PreferenceManager.getDefaultSharedPreferences(main).edit().remove("nav_systems_preference").commit();
		geepsing.getView().findViewById(R.id.leftButton).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void saveRefusesEmptyAndExistingNamesThenStoresTheFavoriteWithItsShortLink() {
		Geepsing geepsing = startOnCentreTab();
		// A favorite named Home is stored first, so the duplicate-name check has a match.
		GYLocation home = new GYLocation();
		home.setName("Home");
		DatabaseHandler.getInstance().addFavorite(new Favorite(home));

		geepsing.getView().findViewById(R.id.saveAsButton).performClick();
		idle();
		AlertDialog saver = ShadowAlertDialog.getLatestAlertDialog();
		// The save dialog's custom view is the name field, prefilled with the bar's name.
		EditText name = (EditText) shadowOf(saver).getView();
		assertEquals("Here I am", name.getText().toString());

		// An empty name opens a separate dialog titled with the empty-name error, while the save
		// dialog stays open behind it.
		name.setText("");
		saver.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(main.getString(R.string.cannot_save_empty_name), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertTrue(saver.isShowing());

		// A duplicate name puts the error in the save dialog's own message instead of opening
		// another dialog.
		name.setText("Home");
		saver.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(main.getString(R.string.location_exists_error), shadowOf(saver).getMessage());
		assertTrue(saver.isShowing());

		name.setText("Azrieli");
		saver.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// A new name closes the dialog at once. The confirmation only comes after the save work
		// finishes, hence the wait.
		assertFalse(saver.isShowing());
		waitFor("the confirmation", () -> main.getString(R.string.location_saved_successfully)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		Favorite saved = null;
		// Keeps the last favorite named Azrieli. If none was saved, saved stays null and the next
		// line throws.
		for (Favorite f : DataManager.getInstance().getFavorites())
			if (f.getName().equals("Azrieli"))
				saved = f;
		assertEquals(AddressStateTypesEnum.New, saved.getState());
		// The extra data must be exactly one short link in double braces, with its host taken from
		// the sps.short_url system property and a path without spaces.
		assertTrue(saved.getExtraData(), saved.getExtraData().matches("\\{\\{http://" + System.getProperty("sps.short_url") + "/\\S+\\}\\}"));
		// The stored location string is parsed back and must equal the device fix.
		assertAt(32.0744, 34.7920, com.zallenor.classes.Utils.getCoordinateFromString(saved.getGeographyLocation()));
	}

	@Test
	public void changeSearchesChoosesTapsAndDragsThenDoneHandsTheLocationToTheCentreTab() {
		Geepsing geepsing = startOnCentreTab();
		waitTitle(map(R.id.locatoinDetailsMap), "Menachem Begin Rd 132");
		// The centre button opens the edit screen in the same tab, replacing the details fragment.
		geepsing.getView().findViewById(R.id.centerButton).performClick();
		EditMapActivity edit = waitShown(EditMapActivity.class);
		GoogleMap map = map(R.id.editMapMap);
		assertAt(32.0744, 34.7920, waitTitle(map, "Menachem Begin Rd 132").getPosition());

		// Set before the search, so the result list and the later marker title use this answer.
		geocodesTo("Dizengoff St 50");
		((EditText) edit.getView().findViewById(R.id.editMapSearchEditText)).setText("Dizengoff");
		edit.getView().findViewById(R.id.editMapSearchButton).performClick();
		ListView results = waitShown(GoogleLocationsListView.class).getView().findViewById(R.id.list);
		assertEquals(1, results.getAdapter().getCount());
		// The item click is fired with a null view at position 0 and id 0.
		results.performItemClick(null, 0, 0);
		waitShown(EditMapActivity.class);
		map = map(R.id.editMapMap);
		Marker marker = waitTitle(map, "Dizengoff St 50");
		// geocodesTo sets no coordinates, so this position comes from the chosen search result.
		assertAt(32.0753, 34.7748, marker.getPosition());

		// Each answer is set before the gesture whose reverse lookup should return it. The title
		// wait then proves the drag started a new lookup.
		geocodesTo("Ibn Gabirol St");
		map.dragMarker(marker, new LatLng(32.0810, 34.7806));
		waitTitle(map, "Ibn Gabirol St");

		geocodesTo("Shaul HaMelech Blvd 27");
		// A tap moves the place: one marker remains, now at the tapped point.
		map.clickMap(new LatLng(32.0775, 34.7869));
		marker = waitTitle(map, "Shaul HaMelech Blvd 27");
		assertAt(32.0775, 34.7869, marker.getPosition());

		// The marker a tap makes drags like the first one
		geocodesTo("Weizmann St 2");
		map.dragMarker(marker, new LatLng(32.0780, 34.7890));
		waitTitle(map, "Weizmann St 2");

		edit.getView().findViewById(R.id.editMapDoneButton).performClick();
		geepsing = waitShown(Geepsing.class);
		// Done hands back the last dragged position and its address. The bar keeps the search
		// result's name, so drags and taps change only the position and address.
		assertEquals("Dizengoff Center", ((TextView) geepsing.getView().findViewById(R.id.locationNameOnBar)).getText().toString());
		assertAt(32.0780, 34.7890, waitTitle(map(R.id.locatoinDetailsMap), "Weizmann St 2").getPosition());
	}

	/** The centre tab, then the Favorites tab's details of a favorite at 32.07,34.78. */
	private LocationDetailsActivity openFavoriteDetails() {
		// Starts on the centre tab so main is set, then stores a favorite directly and switches to
		// tab 1, where the row's own click listener opens the details.
		startOnCentreTab();
		DatabaseHandler.getInstance().addFavorite(new Favorite("-1", "Gym", "Public", "32.0700,34.7800", "", "", ""));
		main.setCurrentTab(1);
		idle();
		ListView favorites = shown().getView().findViewById(R.id.items_list_view);
		favorites.getAdapter().getView(0, null, favorites).performClick();
		return waitShown(LocationDetailsActivity.class);
	}

	@Test
	public void aTabSwitchBetweenTwoDetailsScreensShowsEachOneItsMap() {
		openFavoriteDetails();
		// Each switch looks the map up by the same id. The marker found is the shown tab's own:
		// the device fix on tab 2 and the favorite on tab 1.
		main.setCurrentTab(2);
		idle();
		waitShown(Geepsing.class);
		assertAt(32.0744, 34.7920, map(R.id.locatoinDetailsMap).getMarkers().get(0).getPosition());
		main.setCurrentTab(1);
		idle();
		assertAt(32.07, 34.78, map(R.id.locatoinDetailsMap).getMarkers().get(0).getPosition());
	}

	@Test
	public void changeFromAnotherTabKeepsItsSearchOnThatTab() {
		// Change is pressed from tab 1's details, so the edit screen and the later search list
		// replace fragments on that tab.
		openFavoriteDetails().getView().findViewById(R.id.centerButton).performClick();
		EditMapActivity edit = waitShown(EditMapActivity.class);
		((EditText) edit.getView().findViewById(R.id.editMapSearchEditText)).setText("Dizengoff");
		edit.getView().findViewById(R.id.editMapSearchButton).performClick();
		ListView results = waitShown(GoogleLocationsListView.class).getView().findViewById(R.id.list);
		results.performItemClick(null, 0, 0);
		waitShown(EditMapActivity.class);
		// The chosen result lands in tab 1's edit map without passing through the centre tab.
		assertAt(32.0753, 34.7748, map(R.id.editMapMap).getMarkers().get(0).getPosition());
	}
}
