/*
 * Searches the stub server's public places from the Search tab. It follows a result to a saved
 * favorite and checks that the favorite keeps a short link which redirects to navigation for that
 * place. searchServer types the term and waits until the results list replaces the search screen.
 * rowText reads one view from a row the adapter builds.
 */
package com.zallenor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenor.AppTestBase;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.JeepsingLocationsListView;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.activities.SearchActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.data.DataManager;
import com.zallenor.data.URLSchemes;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The server search and the short link, against the stub server's places. */
@RunWith(RobolectricTestRunner.class)
public class ServerSearchTest extends AppTestBase {

	@Test
	public void searchButtonListsTheServersPublicPlaces() {
		ListView list = searchServer(startMain(), "port");
		// Three places match port, and the adapter adds a last row offering a Google search, so
		// the count is 4.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("Tel Aviv Port", rowText(list, 0, R.id.addressNameLabel));
		assertEquals("Ben Gurion Airport", rowText(list, 1, R.id.addressNameLabel));
		assertEquals("Port of Haifa", rowText(list, 2, R.id.addressNameLabel));
		assertEquals(list.getContext().getString(R.string.search_in_google_locations), rowText(list, 3, R.id.searchInTextView));
	}

	@Test
	public void aSavedFavoriteKeepsTheShortLinkToThePlace() throws Exception {
		MainTabActivity main = startMain();
		ListView list = searchServer(main, "central");
		// Tapping the first central result opens its details; after Save as and OK the favorite is
		// written in the background, hence the wait.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		idle();
		assertTrue(shown(main) instanceof LocationDetailsActivity);
		shown(main).getView().findViewById(R.id.saveAsButton).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("the saved favorite", () -> DataManager.getInstance().getFavorites().size() == 1);

		Favorite saved = DataManager.getInstance().getFavorites().get(0);
		assertEquals("Central Bus Station", saved.getName());
		String extra = saved.getExtraData();
		String prefix = "{{http://" + URLSchemes.SHORT_URL + "/l/";
		assertTrue(extra, extra.startsWith(prefix) && extra.endsWith("}}"));
		// Two characters come off each end to leave the bare URL, and redirects are not followed
		// so the 302 itself can be checked.
		HttpURLConnection link = (HttpURLConnection) new URL(extra.substring(2, extra.length() - 2)).openConnection();
		link.setInstanceFollowRedirects(false);
		assertEquals(302, link.getResponseCode());
		// The redirect goes to the navigation URL with the place's coordinates and its URL-encoded
		// name, the space as %20.
		assertEquals(String.format(URLSchemes.NAVIGATION_URL, "32.056,34.7793", "Central%20Bus%20Station"), link.getHeaderField("Location"));
	}

	/** Types the term in the Search tab and taps its search button: the server's places are listed. */
	private static ListView searchServer(MainTabActivity main, String term) {
		main.setCurrentTab(0);
		idle();
		SearchActivity search = (SearchActivity) shown(main);
		// searchBar is reached through the class, not the fragment instance.
		SearchActivity.searchBar.setText(term);
		search.getView().findViewById(R.id.searchButton).performClick();
		// The results screen is pushed only once the server answers, so the test waits for it
		// rather than idling once.
		waitFor("the server's places", () -> shown(main) instanceof JeepsingLocationsListView);
		return shown(main).getView().findViewById(R.id.list);
	}


	private static String rowText(ListView list, int position, int id) {
		// getView with no view to recycle builds a fresh row, so the text read is what the adapter
		// binds for that position.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}
}
