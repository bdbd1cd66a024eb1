/*
 * Tests the start path and the tab navigation against the host AppTestBase prepares: the splash's
 * delayed hand-over to MainTabActivity, the back key cancelling that hand-over, and each tab
 * keeping its own fragment stack.
 */
package com.zallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TabHost;

import com.zallenor.activities.FavoritesListActivity;
import com.zallenor.activities.MoreListActivity;
import com.zallenor.preferences.PreferencesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

	@Test
	public void splashOpensTheMainScreenWithFiveTabsOnTheCentreOne() {
		// Right after setup the splash has started nothing yet; the next activity only appears
		// once two seconds of looper time have passed, and the splash then finishes itself.
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(null, next);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());

		MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
		idle();
		TabHost tabs = main.findViewById(android.R.id.tabhost);
		// Of the five tabs the centre one, tab_c_identifier, is current at start and shows
		// Geepsing.
		assertEquals("tab_c_identifier", tabs.getCurrentTabTag());
		assertTrue(shown(main) instanceof Geepsing);
		assertTrue(main.getActionBar() != null);
	}

	/**
	 * Back pressed while the splash waits must cancel the pending start: even after the two
	 * seconds no activity is started.
	 */
	@Test
	public void backDuringTheSplashStopsTheMainScreen() {
		ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
		splash.get().onBackPressed();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());
	}

	/**
	 * The More tab is index 4; row 0 of its list opens PreferencesActivity inside that tab. After
	 * visiting tab 1 and coming back, the preferences page is still on top, so each tab keeps its
	 * own stack.
	 */
	@Test
	public void eachTabKeepsItsOwnStackAndBackPopsInsideIt() {
		MainTabActivity main = startMain();
		main.setCurrentTab(4);
		idle();
		Fragment more = shown(main);
		assertTrue(more instanceof MoreListActivity);
		ListView rows = more.getView().findViewById(R.id.list);
		// A freshly built row view is clicked directly, so only that row's own click listener can
		// open the page.
		rows.getAdapter().getView(0, null, rows).performClick();
		idle();
		main.setCurrentTab(1);
		idle();
		assertTrue(shown(main) instanceof FavoritesListActivity);
		main.setCurrentTab(4);
		idle();
		assertTrue(shown(main) instanceof PreferencesActivity);
		main.onBackPressed();
		idle();
		// Fragment equality is identity here, so the first back must return the very More fragment
		// seen before, not a new one.
		assertEquals(more, shown(main));
		main.onBackPressed();
		idle();
		// At the root of the tab's stack, back leaves the More list in place.
		assertEquals(more, shown(main));
	}
}
