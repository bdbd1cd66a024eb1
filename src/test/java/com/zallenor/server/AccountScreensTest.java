/*
 * Runs the login and new-account screens against users the stub server knows. On the login screen,
 * a wrong password keeps the screen open with the server's message, and a right one finishes it
 * and sets the current user. On the new-account screen, the test checks nick availability and the
 * password fields' colours, which show whether the two passwords match. It then creates a user and
 * sees the same nick refused the second time.
 */
package com.zallenor.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenor.AppTestBase;
import com.zallenor.R;
import com.zallenor.activities.CreateNewAccountActivity;
import com.zallenor.activities.LogInActivity;
import com.zallenor.data.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login and new-account screens against the stub server's users. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends AppTestBase {

	@Test
	public void logInActivityLogsInAndShowsTheServersMessageOnAWrongPassword() {
		// A MAC of its own gives this test its own device account; waiting for start-up's login
		// keeps it from landing after the login screen's own.
		StartupSyncTest.deviceWithMac("02:00:00:00:03:03");
		startMain();
		waitFor("the start-up's login", () -> DataManager.getMyUser() != null);
		LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
		TextView message = login.findViewById(R.id.logInMessageTextView);

		((EditText) login.findViewById(R.id.usernameField)).setText("traveler");
		((EditText) login.findViewById(R.id.passwordField)).setText("wrong");
		// The result is checked right after the click without idling; a wrong password shows the
		// server's text and the screen stays open.
		login.findViewById(R.id.logInButton).performClick();
		assertEquals("Wrong nick name or password", message.getText().toString());
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.passwordField)).setText("traveler-pass");
		// The right password finishes the screen and makes traveler the current user in place of
		// the device account.
		login.findViewById(R.id.logInButton).performClick();
		assertTrue(login.isFinishing());
		assertEquals("traveler", DataManager.getMyUser().getNickName());

		// Create new account starts CreateNewAccountActivity, recorded rather than launched.
		login.findViewById(R.id.createNewAccountButton).performClick();
		assertEquals(CreateNewAccountActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createNewAccountChecksTheNickMatchesPasswordsAndCreatesTheUser() {
		CreateNewAccountActivity screen = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
		EditText nick = screen.findViewById(R.id.nickNameField);
		TextView availability = screen.findViewById(R.id.nickAvalabilityMessageTextView);
		EditText password1 = screen.findViewById(R.id.password1Field);
		EditText password2 = screen.findViewById(R.id.password2Field);

		// traveler already exists, so the check shows NOT Available in red, while q3_newcomer
		// shows Available in green.
		nick.setText("traveler");
		screen.findViewById(R.id.checkNickAvailableButton).performClick();
		assertEquals("NOT Available", availability.getText().toString());
		assertEquals(Color.RED, availability.getCurrentTextColor());
		nick.setText("q3_newcomer");
		screen.findViewById(R.id.checkNickAvailableButton).performClick();
		assertEquals("Available", availability.getText().toString());
		assertEquals(Color.GREEN, availability.getCurrentTextColor());

		// The colours change as either field's text changes: red while the passwords differ, here
		// only in one letter's case, green once they match.
		password1.setText("secret");
		password2.setText("secreT");
		assertEquals(Color.RED, password1.getCurrentTextColor());
		assertEquals(Color.RED, password2.getCurrentTextColor());
		password2.setText("secret");
		assertEquals(Color.GREEN, password1.getCurrentTextColor());
		assertEquals(Color.GREEN, password2.getCurrentTextColor());

		((EditText) screen.findViewById(R.id.emailField)).setText("newcomer@mail.example");
		// Save creates the user, toasts and finishes; afterwards the server's check answers True
		// for q3_newcomer, the answer it gives for a nick that exists.
		screen.findViewById(R.id.saveNewAccountDetailsButton).performClick();
		assertEquals("User create Successfully", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertEquals("True", DataManager.checkNickNameAvailability("q3_newcomer").getValue());

		// The same nick again: the server refuses and the screen stays open with its reason
		CreateNewAccountActivity again = Robolectric.buildActivity(CreateNewAccountActivity.class).setup().get();
		((EditText) again.findViewById(R.id.nickNameField)).setText("q3_newcomer");
		// Saving is tried with only the nick filled in; the server's reason follows Failed to
		// create user. on a second line.
		again.findViewById(R.id.saveNewAccountDetailsButton).performClick();
		assertEquals("Failed to create user.\nNick name already exists", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}
}
