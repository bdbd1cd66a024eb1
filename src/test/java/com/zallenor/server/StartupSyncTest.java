/*
 * Checks start-up against the stub server: it creates and logs in an account named from the Wi-Fi
 * MAC, starts the synchronizer thread held in DataManager, and reads the contacts' e-mails. The
 * sync test adds and deletes favorites and then refetches them, nudging the sleeping synchronizer
 * through syncUntil. field and setField reach private statics by reflection, to read the thread
 * and session and to clear singletons so a second start-up acts like a new install.
 */
package com.zallenor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.ContactsContract;

import com.zallenor.AppTestBase;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.Settings;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** The start-up's device account and the addresses synchronizer, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartupSyncTest extends AppTestBase {

	@Test
	public void startUpCreatesAndLogsInTheDeviceAccount() throws Exception {
		// Before start-up the server's check answers False for the nick, and True once start-up
		// has created the account.
		String nick = deviceWithMac("02:00:00:00:03:01");
		assertEquals("False", DataManager.checkNickNameAvailability(nick).getValue());

		startMain();
		// Login and the synchronizer's start happen in the background, so the test waits for both.
		waitFor("my user", () -> DataManager.getMyUser() != null && synchronizer() != null);
		assertEquals(nick, DataManager.getMyUser().getNickName());
		assertEquals(nick, Settings.getInstance().getUserName());
		assertEquals("True", DataManager.checkNickNameAvailability(nick).getValue());
		assertTrue(synchronizer().isAlive());
		// The session id may come after the user, so it gets its own wait until it is non-empty.
		waitFor("the shared account's session", () -> ((String) field(DataManager.class, "jeepsingSessionId")).length() > 0);
	}

	@Test
	public void synchronizerSendsNewAndDeletedFavoritesAndFillsAnEmptyTableOnce() throws Exception {
		deviceWithMac("02:00:00:00:03:02");
		startMain();
		waitFor("the synchronizer", () -> synchronizer() != null);
		// Favorites stored locally as New are sent by the synchronizer, which marks them Synched
		// with a public id from the server.
		DatabaseHandler.getInstance().addFavorite(favorite("Q3 Kept & Found", "32.0800,34.7800"));
		DatabaseHandler.getInstance().addFavorite(favorite("Q3 Dropped", "32.0900,34.7900"));
		syncUntil("both favorites synched", () -> favorites().stream().allMatch(
				f -> f.getState() == AddressStateTypesEnum.Synched && f.getPublicId().length() > 0) && favorites().size() == 2);

		Favorite dropped = byName("Q3 Dropped");
		String keptId = byName("Q3 Kept & Found").getPublicId();
		// Each favorite got its own server id.
		assertNotEquals(keptId, dropped.getPublicId());
		// As the Favorites tab deletes a synched favorite
		dropped.setState(AddressStateTypesEnum.Deleted);
		DatabaseHandler.getInstance().updateFavorite(dropped);
		syncUntil("the deleted favorite removed", () -> favorites().size() == 1);

		// A new install of the same device: an empty local table is filled from the server once
		for (String[] f : new String[][] {{"com.zallenor.classes.Settings", "_instance"},
				{"com.zallenor.data.DataManager", "_instance"}, {"com.zallenor.data.DataManager", "myUser"},
				{"com.zallenor.data.DataManager", "_synchronizerTh"}, {"com.zallenor.data.DatabaseHandler", "_instance"}})
			setField(Class.forName(f[0]), f[1], null);
		// With those singletons cleared and the GYGeepsing database deleted, the next startMain
		// builds everything anew for the same MAC.
		RuntimeEnvironment.getApplication().deleteDatabase("GYGeepsing");
		startMain();
		waitFor("my addresses", () -> DataManager.getMyUser() != null && synchronizer() != null);
		// The server kept one address for this account, so the deletion reached it.
		assertEquals(1, DataManager.getMyUser().getAddresses().size());
		syncUntil("the remote favorite stored", () -> favorites().size() > 0);
		ArrayList<Favorite> local = favorites();
		// The empty table is filled from the server: the kept favorite, with its earlier public
		// id, already Synched.
		assertEquals(1, local.size());
		assertEquals("Q3 Kept & Found", local.get(0).getName());
		assertEquals(keptId, local.get(0).getPublicId());
		assertEquals(AddressStateTypesEnum.Synched, local.get(0).getState());
	}

	/** The host's contacts, keeping every cursor they answer with. */
	public static class KeptContacts extends Contacts {
		/**
		 * The static list outlives the provider instance Robolectric makes; copy-on-write lets the
		 * test loop over it while a query adds to it without ConcurrentModificationException.
		 */
		static final List<Cursor> answered = new CopyOnWriteArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// The cursor is recorded before it is returned, so the test can later see whether the
			// caller closed it.
			Cursor c = super.query(uri, projection, selection, args, sort);
			answered.add(c);
			return c;
		}
	}

	@Test
	public void startUpIndexesTheContactsEMailsAndClosesEveryCursorItReads() {
		// Registering KeptContacts under the contacts authority routes start-up's contact reads
		// through it.
		Robolectric.buildContentProvider(KeptContacts.class).create(ContactsContract.AUTHORITY);
		// The list is static, so cursors from earlier tests are cleared first.
		KeptContacts.answered.clear();
		startMain();
		// Two contacts have e-mails; Dana Levi's list holds her one address.
		HashMap<String, ArrayList<String>> emails = Settings.getInstance().getEmailsArr();
		assertEquals(Arrays.asList("dana@mail.example"), emails.get("Dana Levi"));
		assertEquals(2, emails.size());
		// More than one query was made, and every cursor answered must be closed by the time
		// startMain returns.
		assertTrue(KeptContacts.answered.size() > 1);
		for (Cursor c : KeptContacts.answered)
			assertTrue(c.isClosed());
	}

	/** The device account's name comes from the Wi-Fi MAC address when the device gives one. */
	static String deviceWithMac(String mac) {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi).setConnectionInfo(info);
		// The name is the MAC without colons, so 02:00:00:00:03:01 gives 020000000301.
		return mac.replace(":", "");
	}

	private static Favorite favorite(String name, String location) {
		Favorite f = new Favorite();
		f.setName(name);
		f.setGeographyLocation(location);
		f.setState(AddressStateTypesEnum.New);
		return f;
	}

	private static ArrayList<Favorite> favorites() {
		return DataManager.getInstance().getFavorites();
	}

	private static Favorite byName(String name) {
		// get throws if no favorite has that name.
		return favorites().stream().filter(f -> f.getName().equals(name)).findFirst().get();
	}

	private static Thread synchronizer() {
		// _synchronizerTh stays null until start-up starts the thread.
		return (Thread) field(DataManager.class, "_synchronizerTh");
	}

	/** Wakes the synchronizer from its 10 s sleep between passes until the condition holds. */
	private static void syncUntil(String what, java.util.function.BooleanSupplier condition) {
		// The condition is checked first, so the thread is interrupted only while it still has
		// work to show; TIMED_WAITING is its sleep, and an interrupt then cuts the sleep short.
		waitFor(what, () -> {
			boolean done = condition.getAsBoolean();
			if (!done && synchronizer().getState() == Thread.State.TIMED_WAITING)
				synchronizer().interrupt();
			return done;
		});
	}

	/**
	 * A missing field fails the test as an AssertionError rather than a checked exception.
	 */
	static Object field(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static void setField(Class<?> c, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		// The null receiver means a static field; null is written here to drop a singleton.
		f.set(null, value);
	}
}
