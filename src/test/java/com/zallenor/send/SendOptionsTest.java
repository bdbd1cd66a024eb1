/*
 * Drives place sending through the app's real screens under Robolectric. Send on a place opens a
 * name prompt, then the send options list. That list's rows hand the place's text and short link
 * to SMS (row 0), e-mail (1), Facebook (2), Twitter (3) and WhatsApp (4). Most tests reach the
 * options through openSendOptions, which shares the main activity in the field main. The SMS tests
 * then play the radio with deliver and report, one number at a time, in the order the SMS screen
 * sends them; each call first checks the destination of the last message sent.
 */
package com.zallenor.send;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.zallenor.R;
import com.zallenor.activities.EMailer;
import com.zallenor.activities.LocationDetailsActivity;
import com.zallenor.activities.SMSer;
import com.zallenor.activities.SendOptionsListActivity;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.History;
import com.zallenor.classes.Spinner;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.TwitterHandler;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SendOptionsTest extends SendTestBase {

	@Test
	public void sendFromDetailsAsksANameThenListsTheOptionsWithTheShortLink() {
		// Switching to tab 1 and idling lets its fragments settle before the details screen is
		// pushed onto the tab_b_identifier stack.
		main = startMain();
		main.setCurrentTab(1);
		idle();
		// The place's name, Harbour, is what the name prompt later offers.
		Favorite place = new Favorite("1", "Harbour", "Private", "32.1,34.8", "", "", "");
		LocationDetailsActivity details = new LocationDetailsActivity();
		details.setAddress(place);
		details.setParentFragment("tab_b_identifier");
		main.pushFragments("tab_b_identifier", details, false, true);
		idle();
		// With no active default network, Send shows the no_internet_connection2 alert instead of
		// the name prompt; OK only dismisses it.
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setDefaultNetworkActive(false);
		details.getView().findViewById(R.id.rightButton).performClick();
		idle();
		assertEquals(main.getString(R.string.no_internet_connection2), shadowOf(dialog()).getMessage().toString());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);

		// With the network back, the same button opens the name prompt, its field filled with the
		// place's name.
		shadowOf(cm).setDefaultNetworkActive(true);
		details.getView().findViewById(R.id.rightButton).performClick();
		idle();
		AlertDialog prompt = dialog();
		EditText name = (EditText) shadowOf(prompt).getView();
		assertEquals("Harbour", name.getText().toString());
		// An emptied name is refused with an alert titled cannot_send_place_without_name; OK on it
		// brings a new name prompt, which gets a different name here.
		name.setText("");
		press(prompt, AlertDialog.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.cannot_send_place_without_name), shadowOf(dialog()).getTitle().toString());
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		((EditText) shadowOf(dialog()).getView()).setText("Harbour gate");
		press(dialog(), AlertDialog.BUTTON_POSITIVE);

		final SendOptionsListActivity options = (SendOptionsListActivity) shown();
		waitFor("the short link", () -> link(options) != null);
		assertTrue(link(options), link(options).matches("http://127\\.0\\.0\\.1:\\d+/l/\\w+"));
		// The WhatsApp intent carries the name typed in the prompt, not the place's own name.
		tap(options, R.id.list, 4);
		Intent whatsapp = shadowOf(main).getNextStartedActivity();
		assertEquals("com.whatsapp", whatsapp.getPackage());
		assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains("Harbour gate"));
	}

	@Test
	public void smsGoesToEachNumberOneByOneAndIsKeptInHistory() throws Exception {
		SendOptionsListActivity options = openSendOptions();
		// Robolectric records the started SMSer intent without launching it, so the test builds
		// the activity from that intent.
		tap(options, R.id.list, 0);
		Intent start = shadowOf(main).getNextStartedActivity();
		ActivityController<SMSer> screen = Robolectric.buildActivity(SMSer.class, start).setup();
		SMSer smser = screen.get();
		EditText body = smser.findViewById(R.id.editTextSMS);
		// The body starts out as TextsBuilder's SMS text for the name and the short link.
		assertEquals(TextsBuilder.getInstance().getSMSText(NAME, link(options)), body.getText().toString());

		// SMSer asks a contact picker for a result as it starts; answering with phone row 1 of the
		// contacts fills in the first number, 0521234567.
		Intent picker = shadowOf(smser).getNextStartedActivityForResult().intent;
		shadowOf(smser).receiveResult(picker, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://com.android.contacts/data/phones/1")));
		EditText to = smser.findViewById(R.id.editTextPhoneNo);
		// append keeps the picked number in the field; the dash is dropped before sending, as the
		// second deliver call expects 0547654321.
		to.append("054-7654321");
		smser.findViewById(R.id.buttonSend).performClick();
		idle();
		// The phone is locked while the texts go out.
		screen.pause().stop();
		// The second SMS goes out only after the first number is delivered, so the numbers must be
		// delivered in this order, and this works while the screen is stopped.
		deliver(smser, "0521234567");
		deliver(smser, "0547654321");
		// Both numbers are delivered, so the screen toasts and finishes.
		assertEquals("SMS sent", ShadowToast.getTextOfLatestToast());
		assertTrue(smser.isFinishing());
		// The second number's spinner closes the first one's; none is left open behind it
		for (Dialog shown : ShadowDialog.getShownDialogs())
			assertTrue(!(shown instanceof Spinner) || shadowOf(shown).hasBeenDismissed());
		// A send makes one history row: the recipients' contact names joined by commas, and the
		// place name.
		List<History> history = DatabaseHandler.getInstance().getAllHistory();
		assertEquals(1, history.size());
		assertEquals("Dana Levi,Omer Cohen", history.get(0).getPersone());
		assertEquals(NAME, history.get(0).getName());
	}

	/** The SMS screen from the send options; its contact picker is left unanswered. */
	SMSer smsScreen() {
		// Row 0 starts SMSer, and the activity is built from that started intent.
		tap(openSendOptions(), R.id.list, 0);
		return Robolectric.buildActivity(SMSer.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	static void send(SMSer smser, String numbers) {
		((EditText) smser.findViewById(R.id.editTextPhoneNo)).setText(numbers);
		// The field's content is replaced, so numbers holds every recipient, comma separated.
		smser.findViewById(R.id.buttonSend).performClick();
		idle();
	}

	@Test
	public void smsMovesPastAnUndeliveredNumberAndEndsAsNotSent() throws Exception {
		SMSer smser = smsScreen();
		send(smser, "0521234567,0547654321");
		// The first number is sent but its delivery comes back canceled; the screen still moves to
		// the second number, which must then be the last message sent.
		report(smser, "0521234567", Activity.RESULT_OK, Activity.RESULT_CANCELED);
		deliver(smser, "0547654321");
		// The screen finishes, but with one number undelivered no history row is written.
		assertTrue(smser.isFinishing());
		assertTrue(DatabaseHandler.getInstance().getAllHistory().isEmpty());
	}

	@Test
	public void smsOfSeveralPartsMovesOnOnceEachNumberIsDelivered() throws Exception {
		SMSer smser = smsScreen();
		((EditText) smser.findViewById(R.id.editTextSMS)).append(" " + "Bring water. ".repeat(15));
		// The appended 196 characters take the text past one SMS, so SmsManager splits it and the
		// screen sends it as several parts.
		send(smser, "0521234567,0547654321");
		// report fires the sent and delivery intents of every part; delivering all parts for the
		// first number still leaves the screen open until the second number is delivered.
		assertTrue(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams().getParts().size() > 1);
		deliver(smser, "0521234567");
		assertFalse(smser.isFinishing());
		deliver(smser, "0547654321");
		assertTrue(smser.isFinishing());
		// The finished screen leaves result code 10 for its caller.
		assertEquals(10, shadowOf(smser).getResultCode());
	}

	@Test
	public void smsSkipsEmptyEntriesAfterASendWithoutNumbers() throws Exception {
		SMSer smser = smsScreen();
		// Sending with an empty number field sends nothing: no multipart message is recorded.
		send(smser, "");
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams());
		// A leading comma and a doubled comma give empty entries, which are skipped; the two real
		// numbers still go out in order.
		send(smser, ",0521234567,,0547654321");
		deliver(smser, "0521234567");
		assertFalse(smser.isFinishing());
		deliver(smser, "0547654321");
		assertTrue(smser.isFinishing());
		assertEquals("Dana Levi,Omer Cohen", DatabaseHandler.getInstance().getAllHistory().get(0).getPersone());
	}

	@Test
	public void emailOpensTheMailerWithSubjectAndBodyAndSendsItToTheTypedAddresses() {
		SendOptionsListActivity options = openSendOptions();
		// Row 1 starts EMailer, built here from the started intent like SMSer.
		tap(options, R.id.list, 1);
		Intent start = shadowOf(main).getNextStartedActivity();
		assertEquals(EMailer.class.getName(), start.getComponent().getClassName());
		EMailer mailer = Robolectric.buildActivity(EMailer.class, start).setup().get();
		EditText body = mailer.findViewById(R.id.editTextSMS);
		assertEquals(TextsBuilder.getInstance().getSMSText(NAME, link(options)), body.getText().toString());

		((EditText) mailer.findViewById(R.id.editTextPhoneNo)).setText("dana@mail.example,omer@mail.example");
		// Send starts an intent for result that wraps the mail intent in EXTRA_INTENT; the typed
		// addresses are split at commas into the EXTRA_EMAIL array.
		mailer.findViewById(R.id.buttonSend).performClick();
		Intent mail = shadowOf(mailer).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"dana@mail.example", "omer@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals(TextsBuilder.getInstance().getEMailSubject(NAME), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(body.getText().toString(), mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void facebookWallPostIsSentAndConfirmed() {
		SendOptionsListActivity options = openSendOptions();
		// Clearing the log leaves only this post's lines for the check below.
		ShadowLog.clear();
		tap(options, R.id.list, 2);
		// The main looper is run six seconds ahead so that any posted confirmation dialog is
		// shown.
		waitDialogs();
		assertEquals(main.getString(R.string.message_sent_successfully), shadowOf(dialog()).getMessage().toString());
		// The Facebook stub logs the request; the post goes to me/feed with the SMS text and short
		// link as its message.
		assertTrue(ShadowLog.getLogsForTag("FacebookStub").stream().anyMatch(
				l -> l.msg.startsWith("POST me/feed ")
						&& l.msg.contains(" message=" + TextsBuilder.getInstance().getSMSText(NAME, link(options)))));
	}

	@Test
	public void twitterSignsInShowsCharactersLeftAndPostsTheEditedText() {
		SendOptionsListActivity options = openSendOptions();
		tap(options, R.id.list, 3);
		// Row 3 opens an edit dialog whose message counts down from 140 characters as the text
		// changes.
		AlertDialog edit = dialog();
		EditText text = (EditText) shadowOf(edit).getView();
		String left = main.getString(R.string.twitter_characters_left) + " ";
		assertEquals(left + (140 - text.length()), shadowOf(edit).getMessage().toString());
		text.setText("Meet me at the " + NAME);
		// Meet me at the Beach is 20 characters, so 140 - 20 = 120 are left.
		assertEquals(left + (140 - 20), shadowOf(edit).getMessage().toString());
		ShadowLog.clear();
		press(edit, AlertDialog.BUTTON_POSITIVE);
		// Accept posts the edited text as a Twitter status through the SocialAuth stub, which logs
		// the status with its length.
		assertTrue(ShadowLog.getLogsForTag("SocialAuthStub").stream().anyMatch(
				l -> l.msg.equals("twitter status (20 chars): Meet me at the Beach")));
		waitDialogs();
		assertEquals(main.getString(R.string.message_sent_successfully), shadowOf(dialog()).getMessage().toString());

		// Signed out before Accept: the post fails and says so
		tap(options, R.id.list, 3);
		// The sign-out comes while the edit dialog is open, so the failure only appears when the
		// post is made.
		TwitterHandler.getInstance(main).signOut();
		press(dialog(), AlertDialog.BUTTON_POSITIVE);
		waitDialogs();
		assertEquals(main.getString(R.string.error_sending_message), shadowOf(dialog()).getMessage().toString());
	}
}
