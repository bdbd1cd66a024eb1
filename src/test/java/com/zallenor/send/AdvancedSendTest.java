/*
 * Robolectric tests cover the advanced send options reached from the send options screen. They
 * check copying the place link and its QR page link, sending to many phone numbers and to many
 * e-mail addresses, mailing the user's own account and posting to a group. advanced() opens send
 * options, keeps the place link in the link field and taps the Advanced row and, optionally, one
 * of its rows. multi() continues through the many-participants list. Recipients are added through
 * the list's entry row, or from a contact-picker result fed back by pickContact. Dialogs, taps and
 * SMS reports are driven by helpers inherited from SendTestBase.
 */
package com.zallenor.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.activities.AdvancedSendOptionsListActivity;
import com.zallenor.activities.FacebookGroupsListView;
import com.zallenor.activities.MultiSendListActivity;
import com.zallenor.activities.MultyEventListActivity;
import com.zallenor.classes.History;
import com.zallenor.classes.Settings;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.URLSchemes;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdvancedSendTest extends SendTestBase {
	/**
	 * Set anew by each advanced() call, and compared with what each option produces.
	 */
	String link;

	/** Send options, then Advanced, then (row >= 0) one of its rows. */
	Fragment advanced(int row) {
		link = link(openSendOptions());
		// Advanced is row 5 of the send options list.
		tap(shown(), R.id.list, 5);
		assertTrue(shown() instanceof AdvancedSendOptionsListActivity);
		if (row >= 0)
			tap(shown(), R.id.list, row);
		return shown();
	}

	/** The many-participants list, then its row: 0 many SMS, 1 many e-mails, 2 Facebook group. */
	Fragment multi(int row) {
		// The many-participants list is row 0 of Advanced.
		MultyEventListActivity event = (MultyEventListActivity) advanced(0);
		tap(event, R.id.list, row);
		return shown();
	}

	/** Types text in the entry row of the recipients list and presses its add button. */
	static void add(Fragment multiSend, String text) {
		ListView list = (ListView) multiSend.getView().findViewById(R.id.items_list_view);
		// The entry row is child 0 of the laid-out list, so the list must already be laid out. The
		// typed text goes into the screen's own field, not into a fresh adapter view.
		View entry = list.getChildAt(0);
		((EditText) entry.findViewById(R.id.addressEditText)).setText(text);
		entry.findViewById(R.id.addButton).performClick();
		idle();
	}

	void pickContact(String uri) {
		// Takes the latest started-for-result intent, the picker opened by adding an empty entry,
		// and answers it with the contact URI as if the user chose it.
		ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(uri)));
		idle();
	}

	@Test
	public void copyLinkAndQrLinkPutTheLinkOnTheClipboardAndOfferItsPage() {
		Fragment advanced = advanced(1);
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// Row 1 copies the link as soon as it is tapped.
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(main.getString(R.string.location_copied), shadowOf(dialog()).getMessage().toString());
		// The negative button opens the link itself.
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Uri.parse(link), shadowOf(main).getNextStartedActivity().getData());

		// Clearing the clipboard makes the next check prove that the QR row copied the link again.
		clipboard.setText("");
		tap(advanced, R.id.list, 2);
		assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals(main.getString(R.string.qr_copied), shadowOf(dialog()).getMessage().toString());
		press(dialog(), AlertDialog.BUTTON_NEGATIVE);
		// The QR page URL carries ll=0.0,0.0 and the link appended as-is.
		assertEquals("http://" + URLSchemes.SHORT_URL + "/q.html?ll=0.0,0.0&link=" + link,
				shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void manySmsTakesTypedAndPickedNumbersRefusesOthersAndSendsToEach() throws Exception {
		// A visit to another tab first, so the list is not the activity's first fragment.
		main = startMain();
		main.setCurrentTab(1);
		idle();
		main.setCurrentTab(2);
		idle();
		Fragment multiSend = multi(0);
		assertTrue(multiSend instanceof MultiSendListActivity);
		add(multiSend, "call me");
		// Invalid text is refused with the phone message, and OK dismisses it without adding a
		// row.
		assertEquals(main.getString(R.string.valid_phone), shadowOf(dialog()).getMessage().toString());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		add(multiSend, "0501112222");
		// An empty entry opens the contact picker instead of adding a row.
		add(multiSend, "");
		pickContact("content://com.android.contacts/data/phones/2");
		ListView list = (ListView) multiSend.getView().findViewById(R.id.items_list_view);
		// Three rows: the entry row and the two accepted numbers.
		assertEquals(3, list.getAdapter().getCount());
		// Long-clicking the entry row and choosing the first item leaves three rows, so the entry
		// row cannot be removed.
		list.getChildAt(0).performLongClick();
		shadowOf(dialog()).clickOnItem(0);
		idle();
		assertEquals(3, list.getAdapter().getCount());

		multiSend.getView().findViewById(R.id.sendButton).performClick();
		idle();
		// Reports arrive for the picked and the typed number. Only after both come the toast and
		// the single history row. That row's persons field joins the contact's display name and
		// the typed number with a comma.
		deliver(main, "0547654321");
		deliver(main, "0501112222");
		assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
		List<History> history = DatabaseHandler.getInstance().getAllHistory();
		assertEquals(1, history.size());
		assertEquals("Omer Cohen,0501112222", history.get(0).getPersone());
		waitDialogs();
		assertEquals(main.getString(R.string.message_sent_successfully), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void manySmsMovesPastAFailedSendAndASecondSendHearsEachReportOnce() throws Exception {
		Fragment multiSend = multi(0);
		add(multiSend, "0501112222");
		add(multiSend, "0521234567");
		View send = multiSend.getView().findViewById(R.id.sendButton);
		send.performClick();
		idle();
		// The second number fails with no service before the first is delivered. The send still
		// finishes and ends with the error dialog.
		report(main, "0521234567", SmsManager.RESULT_ERROR_NO_SERVICE, 0);
		deliver(main, "0501112222");
		waitDialogs();
		assertEquals(main.getString(R.string.error_sending_message), shadowOf(dialog()).getMessage().toString());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);

		// Toasts are reset so the count covers the second send only. One failure report must give
		// exactly one toast, not one per earlier send.
		ShadowToast.reset();
		send.performClick();
		idle();
		report(main, "0521234567", SmsManager.RESULT_ERROR_NO_SERVICE, 0);
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("No service", ShadowToast.getTextOfLatestToast());
		// Delivers the other number so the second send completes.
		deliver(main, "0501112222");
	}

	@Test
	public void manyEmailsTakesTypedAndContactAddressesAndRecordsTheSentMail() {
		Fragment multiSend = multi(1);
		add(multiSend, "dana at home");
		assertEquals(main.getString(R.string.valid_email), shadowOf(dialog()).getMessage().toString());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		add(multiSend, "guest@mail.example");
		add(multiSend, "");
		pickContact("content://com.android.contacts/contacts/1");

		multiSend.getView().findViewById(R.id.sendButton).performClick();
		idle();
		// The chooser wraps the mail intent in EXTRA_INTENT. The picked contact's address comes
		// first even though it was added second.
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("dana@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("guest@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[1]);
		assertEquals(TextsBuilder.getInstance().getSMSText(NAME, link), mail.getStringExtra(Intent.EXTRA_TEXT));
		// The history row is written once the chooser returns RESULT_OK, here with no data.
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		idle();
		List<History> history = DatabaseHandler.getInstance().getAllHistory();
		assertEquals("dana@mail.example,guest@mail.example", history.get(0).getPersone());
	}

	@Test
	public void sendToMyEmailMailsThePlaceToMyAccount() throws Exception {
		Fragment event = advanced(0);
		// The user loads asynchronously, and the address is built from it.
		waitFor("my user", () -> DataManager.getMyUser() != null);
		tap(event, R.id.list, 3);
		Intent mail = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		// The only recipient is the user name followed by "@accounts.example".
		assertArrayEquals(new String[] {Settings.getInstance().getUserName() + "@accounts.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(TextsBuilder.getInstance().getEMailSubject(NAME), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(TextsBuilder.getInstance().getSMSText(NAME, link), mail.getStringExtra(Intent.EXTRA_TEXT));

		// Without my user (not loaded yet) there is no address: it says not sent
		Field user = DataManager.class.getDeclaredField("myUser");
		user.setAccessible(true);
		user.set(null, null);
		tap(event, R.id.list, 3);
		waitDialogs();
		assertEquals(main.getString(R.string.error_sending_message), shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void facebookGroupPostFollowsTheTrialMessageAndIsConfirmed() {
		Fragment event = multi(2);
		// Opening row 2 shows the trial message and leaves the many-participants list on screen.
		assertEquals("This option is unavailable in trial mode.", ShadowToast.getTextOfLatestToast());
		// A second tap on the same row opens the group list.
		tap(event, R.id.list, 2);
		idle();
		FacebookGroupsListView groups = (FacebookGroupsListView) shown();
		ListView list = (ListView) groups.getView().findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Hiking Club", ((TextView) row.findViewById(R.id.fgroupNameTextView)).getText().toString());
		// The log is cleared so the check below sees only this click's requests.
		ShadowLog.clear();
		list.performItemClick(row, 1, 1);
		idle();
		assertTrue(shown() instanceof MultyEventListActivity);
		// Row 1's group id goes into the feed path, and the message is the same text built from
		// the place name and link.
		assertTrue(ShadowLog.getLogsForTag("FacebookStub").stream().anyMatch(l -> l.msg.startsWith("POST 200002/feed ")
				&& l.msg.contains(" message=" + TextsBuilder.getInstance().getSMSText(NAME, link))));
		waitDialogs();
		assertEquals(main.getString(R.string.message_sent_successfully), shadowOf(dialog()).getMessage().toString());
	}
}
