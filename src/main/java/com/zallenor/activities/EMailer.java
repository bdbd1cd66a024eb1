package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Settings;

import java.util.ArrayList;

/**
 * Sends the text in textSMS as an SMS to every number typed in textPhoneNo. A "body" extra in the
 * starting intent pre-fills the message.
 */
public class EMailer extends Activity {

	private EditText textPhoneNo;
	private EditText textSMS;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emailer);

		initUI();
	}

	private void initUI() {
		Button buttonSend = (Button) findViewById(R.id.buttonSend);
		ImageButton addContactButton = (ImageButton) findViewById(R.id.addContactButton);
		textPhoneNo = (EditText) findViewById(R.id.editTextPhoneNo);
		textSMS = (EditText) findViewById(R.id.editTextSMS);

		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			String body = extras.getString("body");
			extras.getString("subject");

			if (body != null) {
				textSMS.setText(body);
			}
		}

		buttonSend.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String phoneNo = textPhoneNo.getText().toString();
				String sms = textSMS.getText().toString();
				sendEmail(phoneNo, sms);
			}
		});

		addContactButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 12321);

			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		Uri contactData = data.getData();

		if (contactData != null) {
			Cursor c = null;
			try {
				c = getContentResolver().query(contactData, null, null, null, null);
				if (c != null && c.moveToFirst()) {
					// The display name, not a row id, is the key looked up in the Settings map of
					// email lists.
					String contactId = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					final ArrayList<String> emails = (ArrayList<String>) Settings.getInstance().getEmailsArr().get(contactId);

					// With no list, or an empty one, only a dialog is shown and the field is left
					// as it was.
					if (emails == null || emails.size() == 0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("No emails for contact \"" + contactId + "\"");
						builder.setPositiveButton(getString(R.string.ok), null).show();
					} else {
						if (emails.size() == 1) {
							// A comma is added only when the field already holds text, so adding
							// "a" and then "b" gives "a,b".
							if (textPhoneNo.getText().length() != 0) {
								textPhoneNo.setText(textPhoneNo.getText() + ",");
							}
							textPhoneNo.setText(textPhoneNo.getText() + emails.get(0));
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(this);
							builder.setTitle(contactId);

							// The item index chosen in the dialog is the position in emails, so it
							// maps straight back to that list.
							builder.setItems(emails.toArray(new CharSequence[emails.size()]), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int item) {
									CharSequence email = emails.get(item);
									Toast.makeText(getApplicationContext(), email, Toast.LENGTH_SHORT).show();

									if (textPhoneNo.getText().length() != 0) {
										textPhoneNo.setText(textPhoneNo.getText() + ",");
									}
									textPhoneNo.setText(textPhoneNo.getText() + email.toString());
								}
							}).show();
						}
					}
				}
			} finally {
				// The cursor is closed even if building a dialog throws.
				if (c != null) {
					c.close();
				}
			}
		}
	}

	private void sendEmail(String phoneNumber, String message){
		try {

			String SENT = "SMS_SENT";
			String DELIVERED = "SMS_DELIVERED";

			// Both intents use request code 0, but their actions differ, so they remain two
			// separate broadcasts.
			PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
					SENT), 0);

			PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
					new Intent(DELIVERED), 0);

			// ---when the SMS has been sent---
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					// Result codes not listed here produce no toast.
					switch (getResultCode()) {
			    	case Activity.RESULT_OK:
			    		Toast.makeText(MainTabActivity.context, "SMS sent", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
			    	case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
			    		Toast.makeText(MainTabActivity.context, "Generic failure", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
			    	case SmsManager.RESULT_ERROR_NO_SERVICE:
			    		Toast.makeText(MainTabActivity.context, "No service", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
			    	case SmsManager.RESULT_ERROR_NULL_PDU:
			    		Toast.makeText(MainTabActivity.context, "Null PDU", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
			    	case SmsManager.RESULT_ERROR_RADIO_OFF:
			    		Toast.makeText(MainTabActivity.context, "Radio off", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
					}
				}
			}, new IntentFilter(SENT));

			// ---when the SMS has been delivered---
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context arg0, Intent arg1) {
					switch (getResultCode()) {
					case Activity.RESULT_OK:
			    		Toast.makeText(MainTabActivity.context, "SMS delivered", 
			    				Toast.LENGTH_SHORT).show();
			    		break;
			    	case Activity.RESULT_CANCELED:
			    		Toast.makeText(MainTabActivity.context, "SMS not delivered", 
			    				Toast.LENGTH_SHORT).show();
			    		break;						
					}
				}
			}, new IntentFilter(DELIVERED));

			SmsManager sms = SmsManager.getDefault();
			// Slashes, brackets and dashes are stripped first, and then every run of other
			// non-digits separates numbers. For example, "(555)123-4567,5559876" becomes
			// "5551234567" and "5559876". Text that starts with a space or comma gives an empty
			// first entry.
			String[] numbers = phoneNumber.replaceAll("[//()-]", "").split("[^0-9]+");
			for (String number : numbers) {
				sms.sendTextMessage(number, null, message, sentPI,
						deliveredPI);

				Toast.makeText(MainTabActivity.context, "SMS Sent!",
						Toast.LENGTH_LONG).show();
				// finish() only asks for the activity to close, so the loop still sends to each
				// remaining number.
				setResult(Activity.RESULT_OK, null);
				finish();
			}

		} catch (Exception e) {
			// Any exception from any number ends the activity with RESULT_CANCELED.
			Toast.makeText(getApplicationContext(),
					"SMS faild, please try again later!",
					Toast.LENGTH_LONG).show();
			e.printStackTrace();
			setResult(Activity.RESULT_CANCELED, null);
			finish();
		}
	}
}
