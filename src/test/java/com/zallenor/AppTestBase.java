package com.zallenor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The host's part for the tests: the stub server, a contacts provider with a few rows, granted
 * permissions, fresh app singletons for each test, and a way to wait for background work.
 */
public abstract class AppTestBase {

	/** id, name, phone, e-mail of the contacts the host's address book holds. */
	public static final String[][] CONTACTS = {
		{"1", "Dana Levi", "0521234567", "dana@mail.example"},
		{"2", "Omer Cohen", "0547654321", "omer@mail.example"},
	};

	@Before
	public void setUpHost() throws Exception {
		StubServer.start(Integer.getInteger("stub.port", StubServer.DEFAULT_PORT));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS,
				Manifest.permission.SEND_SMS, Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		resetSingletons();
	}

	/** Starts the main screen the way the splash screen does, and lets its start-up run. */
	protected MainTabActivity startMain() {
		MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().get();
		idle();
		return activity;
	}

	/** The fragment the current tab shows. */
	protected static Fragment shown(MainTabActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background threads work. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		fail("timed out waiting for " + what);
	}

	/** The app keeps its state in static singletons: each test starts as a new process would. */
	private static void resetSingletons() throws Exception {
		String[][] fields = {
			{"com.zallenor.MainTabActivity", "self", "context"},
			{"com.zallenor.classes.Settings", "_instance", "_emailsArr"},
			{"com.zallenor.data.DataManager", "_instance", "myUser", "_synchronizerTh"},
			{"com.zallenor.data.DatabaseHandler", "_instance"},
			{"com.zallenor.classes.ConnectionDetector", "_instance"},
			{"com.zallenor.classes.GpsYourself", "_instance"},
			{"com.zallenor.data.FacebookHandler", "_instance"},
			{"com.zallenor.data.TwitterHandler", "_instance"},
			{"com.zallenor.data.TextsBuilder", "_instance"},
			{"com.zallenor.classes.Trialer", "_instance"},
		};
		for (String[] f : fields) {
			Class<?> c = Class.forName(f[0]);
			for (int i = 1; i < f.length; i++) {
				Field field = c.getDeclaredField(f[i]);
				field.setAccessible(true);
				field.set(null, null);
			}
		}
		Class.forName("com.zallenor.classes.Trialer").getField("IS_TRIAL").set(null, true);
		com.facebook.Session.setActiveSession(null);
	}

	/** The contacts provider of the host: contacts, their phones and e-mails, phone lookup. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		/** Answers with the columns asked for, in their order, as Android's provider does. */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			Cursor all = rows(uri, args);
			if (projection == null)
				return all;
			MatrixCursor c = new MatrixCursor(projection);
			while (all.moveToNext()) {
				Object[] row = new Object[projection.length];
				for (int i = 0; i < row.length; i++)
					row[i] = all.getColumnIndex(projection[i]) < 0 ? null : all.getString(all.getColumnIndex(projection[i]));
				c.addRow(row);
			}
			all.close();
			return c;
		}

		private static Cursor rows(Uri uri, String[] args) {
			String path = uri.getPath();
			MatrixCursor c;
			if (path.startsWith("/data/emails")) {
				c = new MatrixCursor(new String[] {"contact_id", "data1", "display_name"});
				for (String[] r : CONTACTS)
					if (args == null || args.length == 0 || args[0].equals(r[0]))
						c.addRow(new Object[] {r[0], r[3], r[1]});
			} else if (path.startsWith("/data/phones") || path.startsWith("/data")) {
				c = new MatrixCursor(new String[] {"contact_id", "data1", "data2", "display_name"});
				for (String[] r : CONTACTS)
					if (uri.getLastPathSegment().equals(r[0]) || !uri.getLastPathSegment().matches("\\d+"))
						c.addRow(new Object[] {r[0], r[2], ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, r[1]});
			} else if (path.startsWith("/phone_lookup")) {
				c = new MatrixCursor(new String[] {"display_name"});
				for (String[] r : CONTACTS)
					if (r[2].equals(uri.getLastPathSegment()))
						c.addRow(new Object[] {r[1]});
			} else {
				c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
				for (String[] r : CONTACTS)
					if (uri.getLastPathSegment().equals(r[0]) || !uri.getLastPathSegment().matches("\\d+"))
						c.addRow(new Object[] {r[0], r[1], 1});
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
