/*
 * Builds and sends an e-mail from this screen. When the activity starts, the intent extras fill in
 * the subject and the message text. The contact picker returns a contact, and its display name is
 * looked up in the address map held by Settings. Found addresses are added to the recipients
 * field, separated by commas. On send, that field is split into an array and given to
 * Utils.sendEmailTo along with the subject and message.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zallenor.R;
import com.zallenor.classes.Settings;
import com.zallenor.classes.Utils;

import java.util.ArrayList;

/**
 * Sends the text in textMessage as an e-mail to the comma-separated addresses typed in textRecipients,
 * through the e-mail chooser. The "subject" and "body" extras of the starting intent fill the mail.
 */
public class EMailer extends Activity {

	private EditText textRecipients;
	private EditText textMessage;
	/**
	 * Stays null when the intent has no extras or no "subject" entry, and is passed to
	 * Utils.sendEmailTo as it is.
	 */
	private String subject;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailer);

		initUI();
	}

	private void initUI() {
		Button buttonSend = (Button) findViewById(R.id.buttonSend);
		ImageButton addContactButton = (ImageButton) findViewById(R.id.addContactButton);
		textRecipients = (EditText) findViewById(R.id.editTextPhoneNo);
		textMessage = (EditText) findViewById(R.id.editTextSMS);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			String body = extras.getString("body");
			subject = extras.getString("subject");

			// The layout's own text is replaced only when a body was supplied.
			if (body != null) {
				textMessage.setText(body);
			}
		}

		buttonSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String recipients = textRecipients.getText().toString();
				String message = textMessage.getText().toString();
				sendEmail(recipients, message);
			}
		});

		addContactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				// 12321 identifies this request, but onActivityResult does not compare requestCode
				// against it.
				startActivityForResult(intent, 12321);

			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelling the picker delivers no data, so the method returns without touching the
		// recipients.
		if (data == null) {
			return;
		}
		Uri contactData = data.getData();

		if (contactData != null) {
			Cursor c = null;
			try {
				c = getContentResolver().query(contactData, null, null, null, null);
				if (c != null && c.moveToFirst()) {
					String contactName = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					// The lookup key is the display name string, so contacts that share a name
					// share one address list. A name with no entry gives null, which leads to the
					// "No emails" dialog.
					final ArrayList<String> emails = Settings.getInstance().getEmailsArr().get(contactName);

					if (emails == null || emails.size() == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("No emails for contact \"" + contactName + "\"");
						builder.setPositiveButton(getString(R.string.ok), null).show();
					} else {
						if (emails.size() == 1) {
							if (textRecipients.getText().length() != 0) {
								textRecipients.setText(textRecipients.getText() + ",");
							}
							textRecipients.setText(textRecipients.getText() + emails.get(0));
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(contactName);

							// With several addresses the user picks one from a list, and item
							// indexes emails directly. emails is final so the listener can read it
							// after this method returns.
							builder.setItems(emails.toArray(new CharSequence[emails.size()]), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int item) {
									CharSequence email = emails.get(item);
									Toast.makeText(getApplicationContext(), email, Toast.LENGTH_SHORT).show();

									if (textRecipients.getText().length() != 0) {
										textRecipients.setText(textRecipients.getText() + ",");
									}
									textRecipients.setText(textRecipients.getText() + email.toString());
								}
							}).show();
						}
					}
				}
			} finally {
				// The cursor is closed in finally, so it is released even if reading the name
				// column throws.
				if (c != null) {
					c.close();
				}
			}
		}
	}

	private void sendEmail(String recipients, String message){
		Utils.sendEmailTo(recipients.split(","), subject, message, this);
	}
}
