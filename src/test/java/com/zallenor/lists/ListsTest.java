/*
 * Drives the Favorites (tab 1) and History (tab 3) lists and the recipients edit screen, with
 * three favorites stored while offline before each test. The helpers read the UI the way a user
 * would: showTab switches tabs and finds the list, row builds a fresh row view, type sets the
 * search bar and waits for the adapter's change notice, and menu long-presses a row and works its
 * icon menu. Results are checked both in the adapter and in DatabaseHandler. The expected state
 * moves are Synched to Updated on a privacy change, New staying New, and deletion giving
 * NewDeleted for New rows and Deleted for Synched ones.
 */
package com.zallenor.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallenor.AppTestBase;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.FavoritesListActivity;
import com.zallenor.activities.GoogleLocationsListView;
import com.zallenor.activities.HistoryListActivity;
import com.zallenor.activities.JeepsingLocationsListView;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.activities.MultiRecepientsEditListActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.History;
import com.zallenor.classes.Utils;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.SendDirectionEnum;

import java.text.SimpleDateFormat;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Favorites and History tabs and the recipients list. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends AppTestBase {

	private MainTabActivity main;

	@Before
	public void offlineWithPlaces() {
		// Offline, so the addresses synchronizer leaves the rows' states as the lists set them.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		// The network goes off before the start, so start-up and the synchronizer see no
		// connection from the first moment.
		main = startMain();
		// Inserted as Home, Shop, Beach; the Favorites list shows them in reverse, so position 0
		// is Beach, 1 Shop and 2 Home.
		addFavorite("Home", "Public", "p1", AddressStateTypesEnum.Synched);
		addFavorite("Shop", "Private", "", AddressStateTypesEnum.New);
		addFavorite("Beach", "Public", "p3", AddressStateTypesEnum.Synched);
	}

	private static void addFavorite(String name, String privacy, String publicId, AddressStateTypesEnum state) {
		// All three share one point; only the name, privacy, public id and state tell them apart.
		Favorite f = new Favorite("-1", name, privacy, "32.08,34.78", "", "", publicId);
		f.setState(state);
		DatabaseHandler.getInstance().addFavorite(f);
	}

	private ListView showTab(int tab) {
		main.setCurrentTab(tab);
		idle();
		// The lookup follows idle() so the tab switch has committed and the new fragment has a
		// view.
		return (ListView) shown().getView().findViewById(R.id.items_list_view);
	}

	private Fragment shown() {
		return shown(main);
	}

	/**
	 * A null convertView makes the adapter build a new row on each call, so rows are fetched again
	 * after every data change, never reused.
	 */
	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	private static String name(ListView list, int pos) {
		return ((TextView) row(list, pos).findViewById(R.id.addressNameLabel)).getText().toString();
	}

	/**
	 * The observer is registered before the text changes, so the first onChanged after typing is
	 * counted; the filtered rows arrive after setText returns, which is why the helper waits.
	 */
	private static void type(ListView list, String text) {
		final ListAdapter adapter = list.getAdapter();
		final int[] changes = {0};
		adapter.registerDataSetObserver(new android.database.DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});
		((EditText) ((View) list.getParent()).findViewById(R.id.items_search_bar)).setText(text);
		waitFor("the filter", () -> changes[0] > 0);
	}

	/** Long-presses a row and picks an item of the icon menu; returns the menu's item titles. */
	private static String menu(ListView list, int pos, int choice) {
		row(list, pos).performLongClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < items.getCount(); i++)
			titles.append(((android.view.MenuItem) items.getItem(i)).getTitle()).append('|');
		// A negative choice only reads the titles and dismisses the menu untouched.
		if (choice >= 0)
			shadowOf(dialog).clickOnItem(choice);
		else
			dialog.dismiss();
		idle();
		return titles.toString();
	}

	/**
	 * Returns the first favorite with that name, or null when none matches; polling tests rely on
	 * that null until a save lands.
	 */
	private static Favorite stored(String name) {
		for (Favorite f : DatabaseHandler.getInstance().getAllFavorites())
			if (f.getName().equals(name))
				return f;
		return null;
	}

	/** Names the place in AddressSaver's dialog and waits until the shortener's link is stored with it. */
	private static void saveAs(String name) {
		// The wait polls the database, so a save that never completes fails after waitFor's twenty
		// seconds.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText(name);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the saved copy", () -> stored(name) != null);
	}

	@Test
	public void favoritesTabListsFiltersSegmentsAndOpensDetails() {
		// Three rows with Beach first; row 1, the private Shop, shows its label in red.
		ListView list = showTab(1);
		assertTrue(shown() instanceof FavoritesListActivity);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Beach", name(list, 0));
		TextView privacy = (TextView) row(list, 1).findViewById(R.id.privacyLabel);
		assertEquals("Private", privacy.getText().toString());
		assertEquals(Color.RED, privacy.getCurrentTextColor());

		row(list, 0).performClick();
		idle();
		assertTrue(shown() instanceof LocationDetailsActivity);
		main.onBackPressed();
		idle();
		// The list is looked up again after back instead of reusing the old reference, so a fresh
		// view is never missed.
		list = (ListView) shown().getView().findViewById(R.id.items_list_view);

		((RadioGroup) shown().getView().findViewById(R.id.favorites_segmentedControl)).check(R.id.favorites_button_two);
		// The second segment holds private places only, leaving Shop alone.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Shop", name(list, 0));
		((RadioGroup) shown().getView().findViewById(R.id.favorites_segmentedControl)).check(R.id.favorites_button_one);

		// "HO" matches regardless of case, so both sHOp and HOme pass: two places plus a final
		// "Search in public places" row make 3.
		type(list, "HO");
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Shop", name(list, 0));
		assertEquals("Home", name(list, 1));
		View search = row(list, 2);
		assertEquals("Search in public places", ((TextView) search.findViewById(R.id.searchInTextView)).getText().toString());
		search.performClick();
		idle();
		assertTrue(shown() instanceof JeepsingLocationsListView);

		// Its last row searches Google; the results stay on this tab, so back returns to the server list
		ListView server = (ListView) shown().getView().findViewById(R.id.list);
		// The item click goes through the list's own listener, with a null view, on the last
		// position.
		server.performItemClick(null, server.getAdapter().getCount() - 1, 0);
		waitFor("the Google results", () -> shown() instanceof GoogleLocationsListView);
		main.onBackPressed();
		idle();
		assertTrue(shown() instanceof JeepsingLocationsListView);
	}

	@Test
	public void favoritesMenuTogglesPrivacyDeletesAndSavesAs() {
		ListView list = showTab(1);
		// Home is public and Synched: made private, it becomes Updated; the menu then offers public.
		assertEquals("Make private|Delete|Save as|", menu(list, 2, 0));
		assertEquals("Private", stored("Home").getPrivacyLevel().getDescription());
		assertEquals(AddressStateTypesEnum.Updated, stored("Home").getState());
		assertEquals("Make public|Delete|Save as|", menu(list, 2, -1));
		// Shop is private and New: made public, it stays New.
		menu(list, 1, 0);
		assertEquals(AddressStateTypesEnum.New, stored("Shop").getState());

		// Deleting the New Shop gives NewDeleted and deleting the Synched Beach gives Deleted;
		// both drop out of the list, leaving Home alone.
		menu(list, 1, 1);
		assertEquals(AddressStateTypesEnum.NewDeleted, stored("Shop").getState());
		menu(list, 0, 1);
		assertEquals(AddressStateTypesEnum.Deleted, stored("Beach").getState());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Home", name(list, 0));

		// Item 2 is Save as; the copy is stored as New with the shortener's link in braces and
		// appears at the top, making 2 rows.
		menu(list, 0, 2);
		saveAs("Home again");
		assertEquals(AddressStateTypesEnum.New, stored("Home again").getState());
		assertTrue(stored("Home again").getExtraData().startsWith("{{http://"));
		assertEquals("Home again", name(list, 0));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void historyTabListsRecipientsFiltersMenusAndOpensDetails() {
		// One entry comes through saveToHistory unsynched and one is stored Synched directly; the
		// list shows Park first.
		Utils.saveToHistory("Dana Levi", "Cafe", SendDirectionEnum.Out, "32.07,34.77", "");
		History synched = new History("-1", "2024-01-01", "Park", "Omer Cohen", "32.1,34.8", "Out", "", "", "h2");
		synched.setState(AddressStateTypesEnum.Synched);
		DatabaseHandler.getInstance().addHistory(synched);

		ListView list = showTab(3);
		assertTrue(shown() instanceof HistoryListActivity);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Park", name(list, 0));
		assertEquals("Omer Cohen", ((TextView) row(list, 0).findViewById(R.id.recepientsLabel)).getText().toString());

		// The filter also matches recipients, case aside: "dana" finds Cafe through "Dana Levi";
		// an empty filter brings both back.
		type(list, "dana");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Cafe", name(list, 0));
		type(list, "");
		assertEquals(2, list.getAdapter().getCount());

		// Privacy: item 0 offers the other level on the next long press.
		menu(list, 0, 0);
		// After the toggle the next press offers "Make public", so Park has become private.
		assertEquals("Make public|Delete|Save as|", menu(list, 0, -1));

		// Save as from a history entry names a new favorite.
		menu(list, 1, 2);
		saveAs("Cafe saved");
		// Save as from Cafe (position 1) creates a favorite with Cafe's coordinates.
		assertEquals("32.07,34.77", stored("Cafe saved").getGeographyLocation());

		menu(list, 0, 1);
		assertEquals(1, list.getAdapter().getCount());
		// Deleting Park removes it from the list, but the test expects it still in the table, at
		// index 1, marked Deleted.
		assertEquals(AddressStateTypesEnum.Deleted, DatabaseHandler.getInstance().getAllHistory().get(1).getState());

		row(list, 0).performClick();
		idle();
		assertTrue(shown() instanceof LocationDetailsActivity);
	}

	/**
	 * Deleting inside a filtered view must also remove the row from the full data: after "ho"
	 * lists Shop and Home, deleting Home and clearing leaves Beach and Shop, not Home again. The
	 * same holds for a deletion in the private segment and for History.
	 */
	@Test
	public void aPlaceDeletedWhileSearchingOrInTheOtherSegmentStaysGone() {
		ListView list = showTab(1);
		type(list, "ho");
		assertEquals("Home", name(list, 1));
		menu(list, 1, 1);
		type(list, "");
		assertEquals(2, list.getAdapter().getCount());

		RadioGroup segments = (RadioGroup) shown().getView().findViewById(R.id.favorites_segmentedControl);
		segments.check(R.id.favorites_button_two);
		menu(list, 0, 1);
		segments.check(R.id.favorites_button_one);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Beach", name(list, 0));

		Utils.saveToHistory("Dana Levi", "Cafe", SendDirectionEnum.Out, "32.07,34.77", "");
		Utils.saveToHistory("Omer Cohen", "Park", SendDirectionEnum.Out, "32.1,34.8", "");
		list = showTab(3);
		type(list, "dana");
		menu(list, 0, 1);
		type(list, "");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Park", name(list, 0));
	}

	@Test
	public void aPlaceDeletedBeforeItsSyncStaysGoneAndNeverReachesTheServer() {
		Utils.saveToHistory("Dana Levi", "Cafe", SendDirectionEnum.Out, "32.07,34.77", "");
		Utils.saveToHistory("Omer Cohen", "Park", SendDirectionEnum.Out, "32.1,34.8", "");
		ListView list = showTab(3);
		// Cafe's position is found by name, so the test does not depend on how History orders
		// entries saved moments apart.
		menu(list, name(list, 0).equals("Cafe") ? 0 : 1, 1);
		// Leaving the tab and coming back rebuilds the list from the database, not from the old
		// adapter.
		showTab(0);
		list = showTab(3);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Park", name(list, 0));

		// Online: the start-up logs in, and the synchronizer's first pass sends what is left
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(true);
		// Once online, the deleted unsynched entry is expected to leave the table entirely, so
		// exactly one row remains, Synched, and it must be Park.
		waitFor("the sync", () -> DatabaseHandler.getInstance().getAllHistory().size() == 1
				&& DatabaseHandler.getInstance().getAllHistory().get(0).getState() == AddressStateTypesEnum.Synched);
		assertEquals("Park", DatabaseHandler.getInstance().getAllHistory().get(0).getName());
	}

	@Test
	public void aPlaceSentInTheAfternoonIsStampedWithItsAfternoonHour() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		long hour = 3600000;
		// A zone where it is now past three in the afternoon
		TimeZone.setDefault(new SimpleTimeZone((int) ((15 - System.currentTimeMillis() / hour % 24 + 24) % 24 * hour), "Afternoon"));
		try {
			Utils.saveToHistory("Dana Levi", "Cafe", SendDirectionEnum.Out, "32.07,34.77", "");
			String time = DatabaseHandler.getInstance().getAllHistory().get(0).getTime();
			// The stamp is parsed with HH, the 24-hour field, in the same default zone and must
			// lie within two minutes of now; a 12-hour stamp such as 03:xx would be twelve hours
			// off and fail.
			assertEquals(time, (double) System.currentTimeMillis(), new SimpleDateFormat("EEE, MMMM dd, yyyy HH:mm").parse(time).getTime(), 120000);
		} finally {
			// The default zone is restored in finally so later tests see the usual clock.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void recipientsEditListShowsFavoritesWithPrivacyLabel() {
		// The screen is started directly, outside the tabs, and lists the same three favorites.
		MultiRecepientsEditListActivity edit = Robolectric.buildActivity(MultiRecepientsEditListActivity.class).setup().get();
		ListView list = edit.findViewById(R.id.multi_recepients_list_view);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Shop", name(list, 1));
		TextView privacy = (TextView) row(list, 1).findViewById(R.id.privacyLabel);
		assertEquals("Private", privacy.getText().toString());
		assertEquals(Color.RED, privacy.getCurrentTextColor());
		// Row 0 is one of the public places, and a public place shows an empty privacy label, not
		// the word Public.
		assertEquals("", ((TextView) row(list, 0).findViewById(R.id.privacyLabel)).getText().toString());
	}
}
