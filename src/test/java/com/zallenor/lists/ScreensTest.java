/*
 * Robolectric tests drive the app's secondary screens through MainTabActivity: the fifth tab's
 * list, the settings list with its choice dialogs, the about and info screens with their options
 * menu, and the raw-text screen. The helpers click list rows, register fake navigation apps with
 * the shadow package manager, pick entries from the latest alert dialog and read the default
 * shared preferences. Queued work is run with idle() after each action whose result is asserted.
 * The tests share state only through those preferences, the package manager and the dialogs
 * Robolectric records.
 */
package com.zallenor.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.Window;

import com.zallenor.AppMenu;
import com.zallenor.AppTestBase;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.AboutActivity;
import com.zallenor.activities.MyInfoActivity;
import com.zallenor.activities.TextShowActivity;
import com.zallenor.preferences.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

/** The More tab, the preferences, the about and info screens with the app menu, the text screen. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {


	/**
	 * The row view is built from the adapter rather than taken from laid-out children, so this
	 * works before layout. A row with its own click listener handles the click. Otherwise the
	 * list's item click fires, with the position passed as both position and id.
	 */
	private static void clickRow(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		if (!row.performClick())
			list.performItemClick(row, pos, pos);
		// Runs what the click posted, so its effects can be asserted on return.
		idle();
	}

	/**
	 * Registers a fake activity that answers default ACTION_VIEW http intents for the given host,
	 * so the app's lookup of installed navigation apps finds it. The name only keeps package and
	 * class names apart.
	 */
	private static void installNavigationApp(String name, String host) {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName app = new ComponentName("nav." + name, "nav." + name + ".Main");
		pm.addActivityIfNotPresent(app);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataAuthority(host, null);
		pm.addIntentFilterForActivity(app, filter);
	}

	/** Picks an entry of the latest choice dialog; returns its entries. */
	private static String choose(int which) {
		// The entries are read before the click, because clicking dismisses the dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListAdapter items = dialog.getListView().getAdapter();
		StringBuilder entries = new StringBuilder();
		// Each entry's text is followed by '|', so two entries "A" and "B" give "A|B|" and one
		// entry gives "A|".
		for (int i = 0; i < items.getCount(); i++)
			entries.append(items.getItem(i)).append('|');
		shadowOf(dialog).clickOnItem(which);
		idle();
		return entries.toString();
	}

	/**
	 * Returns null when the key has never been stored.
	 */
	private static String pref(String key) {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, null);
	}

	@Test
	public void moreTabOpensSettingsAndTheAboutPageInTheStoredLanguage() {
		MainTabActivity main = startMain();
		// Index 4 is the More tab. Its list has four rows: row 0 opens settings, and rows 1 to 3
		// all open the same about page.
		main.setCurrentTab(4);
		idle();
		ListView list = shown(main).getView().findViewById(R.id.list);
		assertEquals(4, list.getAdapter().getCount());

		// The language is stored before the clicks, so each page URL built at click time carries
		// it.
		PreferenceManager.getDefaultSharedPreferences(main).edit().putString("language_preference", "he").commit();
		for (int row = 1; row <= 3; row++) {
			clickRow(list, row);
			// getNextStartedActivity pops one intent per call, so each loop pass checks only its
			// own click.
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals("http://www.about-page.example/he/about.php", page.getDataString());
		}

		// Settings open in the same tab, so the shown fragment changes rather than an activity
		// starting.
		clickRow(list, 0);
		assertTrue(shown(main) instanceof PreferencesActivity);
	}

	@Test
	public void preferencesStoreTheNavigationAppAndTheLanguageTheNextStartApplies() {
		// Both apps are installed before the start. The stored default "1" picks the first, and
		// choosing dialog index 1 below stores "2", so the stored value is the index plus one.
		installNavigationApp("waze", "waze.to");
		installNavigationApp("gmaps", "maps.google.com");
		MainTabActivity main = startMain();
		// The start stores the default navigation app (Waze before Google Maps) and the device language.
		assertEquals("1", pref("nav_systems_preference"));
		assertEquals("en", pref("language_preference"));

		main.setCurrentTab(4);
		idle();
		// Row 0 of the More list replaces the fragment, so the settings list is looked up again
		// from the newly shown fragment.
		clickRow((ListView) shown(main).getView().findViewById(R.id.list), 0);
		ListView settings = shown(main).getView().findViewById(R.id.list);

		clickRow(settings, 0);
		assertEquals("Waze|GoogleMaps|", choose(1));
		assertEquals("2", pref("nav_systems_preference"));

		clickRow(settings, 1);
		// The language dialog lists one entry here, and picking index 0 stores "he".
		assertEquals("עברית|", choose(0));
		assertEquals("he", pref("language_preference"));

		// An activity built after the choice applies the stored language to its resources, so both
		// its configuration locale and the localised locale string read "he".
		MainTabActivity next = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		idle();
		assertEquals("he", next.getResources().getConfiguration().locale.getLanguage());
		assertEquals("he", next.getString(R.string.locale));
	}

	@Test
	public void aboutAndMyInfoShowTheirLayoutsAndTheAppMenuOpensItsScreens() {
		startMain();
		// Makes starting an activity not declared in the manifest fail, so each menu target has to
		// be a declared screen.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(about.getString(R.string.aboutText), textOf(about));
		Activity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		assertEquals("My info", textOf(info));

		// Parallel arrays: items[i] must start screens[i], and own[s] is the item disabled on
		// withMenu[s], e.g. ADDADDRESS on the about screen.
		int[] items = {AppMenu.HOME, AppMenu.INFO, AppMenu.FREIENDS, AppMenu.ADDADDRESS, AppMenu.MORE};
		Class<?>[] screens = {MainTabActivity.class, MyInfoActivity.class, AboutActivity.class, AboutActivity.class, MainTabActivity.class};
		int[] own = {AppMenu.ADDADDRESS, AppMenu.INFO};
		Activity[] withMenu = {about, info};
		for (int s = 0; s < 2; s++) {
			Activity a = withMenu[s];
			// The window asks the screen for its options menu the way a menu key or the action bar does.
			Menu menu = new RoboMenu(a);
			assertTrue(a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu));
			assertEquals(5, menu.size());
			for (int i = 0; i < items.length; i++) {
				// Each screen's own item is shown disabled.
				assertEquals(items[i] != own[s], menu.findItem(items[i]).isEnabled());
				// The disabled item is clicked as well, and the next assertion expects it to start
				// its screen too.
				assertTrue(shadowOf(a).clickMenuItem(items[i]));
				assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			}
		}
	}

	/**
	 * Descends through first children from the content root until it reaches a TextView. Each
	 * level's first child must therefore lead to the text, or the cast to ViewGroup fails.
	 */
	private static String textOf(Activity a) {
		View v = a.findViewById(android.R.id.content);
		while (!(v instanceof TextView))
			v = ((ViewGroup) v).getChildAt(0);
		return ((TextView) v).getText().toString();
	}

	@Test
	public void textShowShowsTheRawTextNamedByTheExtra() throws Exception {
		// The "file_name" extra carries a raw resource id, not a file name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextShowActivity.class).putExtra("file_name", R.raw.privacy);
		Activity show = Robolectric.buildActivity(TextShowActivity.class, intent).setup().get();
		String text = ((TextView) show.findViewById(R.id.textShowView)).getText().toString();
		assertTrue(text, text.startsWith("Privacy: the places you save stay on this device"));
		// Its lines stay lines
		assertTrue(text, text.contains("app server.\nA place is private"));
	}
}
