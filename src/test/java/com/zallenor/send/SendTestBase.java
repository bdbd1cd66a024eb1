package com.zallenor.send;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.os.Binder;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.ListView;

import com.android.internal.telephony.ISms;
import com.zallenor.AppTestBase;
import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.SendOptionsListActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/** Opens the send options the way a person does, and plays the radio's part for SMS. */
abstract class SendTestBase extends AppTestBase {
	static final String NAME = "Beach";
	MainTabActivity main;

	/** The device has an SMS service, and no SMS is left from an earlier test. */
	@Before
	public void setUpSending() {
		ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
				(proxy, m, args) -> m.getName().equals("asBinder") ? new Binder()
						: ReflectionHelpers.defaultValueForType(m.getReturnType().getName()));
		ShadowServiceManager.addBinderService("isms", ISms.class, sms);
		shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams();
	}

	Fragment shown() {
		return shown(main);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/** Taps the row at pos of the fragment's list. */
	static void tap(Fragment fragment, int listId, int pos) {
		ListView list = (ListView) fragment.getView().findViewById(listId);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	/**
	 * Centre tab (the app starts unless the test started it): Send, the name prompt, then the send
	 * options once their short link has come.
	 */
	SendOptionsListActivity openSendOptions() {
		if (main == null)
			main = startMain();
		shown().getView().findViewById(R.id.rightButton).performClick();
		idle();
		((EditText) shadowOf(dialog()).getView()).setText(NAME);
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		final SendOptionsListActivity options = (SendOptionsListActivity) shown();
		waitFor("the short link", () -> link(options) != null);
		return options;
	}

	static String link(Fragment f) {
		try {
			Field field = f.getClass().getDeclaredField(f instanceof SendOptionsListActivity ? "shortURL" : "_url");
			field.setAccessible(true);
			return (String) field.get(f);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void waitDialogs() {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	/** The radio sends the last SMS to number and reports it sent and delivered. */
	static void deliver(Activity activity, String number) throws Exception {
		report(activity, number, Activity.RESULT_OK, Activity.RESULT_OK);
	}

	/** The radio sends the last SMS to number and reports each part with sent, then, if sent, delivered. */
	static void report(Activity activity, String number, int sent, int delivered) throws Exception {
		ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextMultipartParams sms = radio.getLastSentMultipartTextMessageParams();
		assertEquals(number, sms.getDestinationAddress());
		radio.clearLastSentMultipartTextMessageParams();
		fire(activity, sms.getSentIntents(), sent);
		if (sent == Activity.RESULT_OK)
			fire(activity, sms.getDeliveryIntents(), delivered);
	}

	private static void fire(Activity activity, List<PendingIntent> intents, int code) throws Exception {
		for (PendingIntent intent : intents)
			if (intent != null)
				intent.send(activity, code, null);
		idle();
	}
}
