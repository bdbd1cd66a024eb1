/*
 * A sign-up form that checks a nickname with the server and builds a User from the fields. It
 * registers the user together with the first password field. onCreate must set the layout, then
 * linkComponents, then setButtonsListeners: the views are found only after the layout is set, and
 * listeners can attach only to views already found. Each DataManager call is made straight from a
 * click handler and its response is used at once. While either password is typed, the two fields
 * turn green or red depending on whether they match.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zallenor.R;
import com.zallenor.classes.User;
import com.zallenor.data.DataManager;
import com.zallenor.data.enums.SuccessTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;
import com.zallenor.data.xml.XMLResponce;

public class CreateNewAccountActivity extends Activity {

	private final String TAG = "LogIn";

	private EditText nickTextBox;
	private Button nickVerificationButton;
	private TextView nickVerificationMessageLabel;

	private EditText password1TextBox;
	private EditText password2TextBox;

	private EditText fNameTextBox;
	private EditText lNameTextBox;
	private EditText displayNameTextBox;

	private EditText emailTextBox;
	private Spinner emailPublicitySpinner;

	private EditText phoneTextBox;
	private Spinner phonePublicitySpinner;

	private Button saveButton;
	private Button cancelButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "<<<<<<<<<<---------- Starting Create New Account ---------->>>>>>>>>>");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newaccount);
		linkComponents();
		setButtonsListeners();
	}

	/**
	 * findViewById searches the layout set in onCreate, so this must run after setContentView.
	 */
	private void linkComponents() {
		nickTextBox = (EditText) findViewById(R.id.nickNameField);
		nickVerificationButton = (Button) findViewById(R.id.checkNickAvailableButton);
		nickVerificationMessageLabel = (TextView) findViewById(R.id.nickAvalabilityMessageTextView);
		password1TextBox = (EditText) findViewById(R.id.password1Field);

		// Both password fields re-run the comparison on every change, so editing either one
		// updates both colours.
		password1TextBox.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				comparePasswords();
			}
		});

		password2TextBox = (EditText) findViewById(R.id.password2Field);

		password2TextBox.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				comparePasswords();
			}
		});

		fNameTextBox = (EditText) findViewById(R.id.firstNameField);
		lNameTextBox = (EditText) findViewById(R.id.lastNameField);
		displayNameTextBox = (EditText) findViewById(R.id.displayNameField);
		emailTextBox = (EditText) findViewById(R.id.emailField);
		emailPublicitySpinner = (Spinner) findViewById(R.id.emailPrivacySpinner);
		// One adapter serves both privacy spinners, so their positions share the meaning of
		// privacyOptionsArray.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.privacyOptionsArray, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		emailPublicitySpinner.setAdapter(adapter);
		phoneTextBox = (EditText) findViewById(R.id.phoneField);
		phonePublicitySpinner = (Spinner) findViewById(R.id.phonePrivacySpinner);
		phonePublicitySpinner.setAdapter(adapter);

		saveButton = (Button) findViewById(R.id.saveNewAccountDetailsButton);
		cancelButton = (Button) findViewById(R.id.cancelNewAccountDetailsButton);
	}

	/**
	 * The button fields are null until linkComponents has run.
	 */
	private void setButtonsListeners() {
		nickVerificationButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performNickVerificationAction();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performSaveNewAccountAction();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				performCancelNewAccountAction();
			}
		});
	}

	private void performNickVerificationAction() {
		// The server's value is read inverted: "False" shows Available and "True" shows NOT
		// Available. Any other value shows ERROR, and a null response or a non-success status
		// shows NULL.
		XMLResponce xmlResp = DataManager.checkNickNameAvailability(nickTextBox.getText().toString());
		// Success is detected by comparing the status text with the Succeeded description string.
		if (xmlResp != null && xmlResp.getStatus().equals(SuccessTypesEnum.Succeeded.getDescription())) {
			if (xmlResp.getValue().equals("False")) {
				nickVerificationMessageLabel.setText("Available");
				nickVerificationMessageLabel.setTextColor(Color.GREEN);
			}
			else if (xmlResp.getValue().equals("True")) {
				nickVerificationMessageLabel.setText("NOT Available");
				nickVerificationMessageLabel.setTextColor(Color.RED);
			}
			else {
				nickVerificationMessageLabel.setText("ERROR");
				nickVerificationMessageLabel.setTextColor(Color.RED);
			}
		}
		else {
			nickVerificationMessageLabel.setText("NULL");
			nickVerificationMessageLabel.setTextColor(Color.RED);
		}
	}

	/**
	 * Spinner positions become view levels through ViewTypesEnum.valueOf(int). Only the first
	 * password is sent; neither a mismatch with the second field nor an empty field stops the
	 * save.
	 */
	private void performSaveNewAccountAction() {
		User usr = new User();
		usr.setNickName(nickTextBox.getText().toString());
		usr.setFirstName(fNameTextBox.getText().toString());
		usr.setLastName(lNameTextBox.getText().toString());
		usr.setDisplayName(displayNameTextBox.getText().toString());
		usr.setEMail(emailTextBox.getText().toString());
		usr.setEmailViewLevel(ViewTypesEnum.valueOf(emailPublicitySpinner.getSelectedItemPosition()));
		usr.setPhone(phoneTextBox.getText().toString());
		usr.setPhoneViewLevel(ViewTypesEnum.valueOf(phonePublicitySpinner.getSelectedItemPosition()));
		XMLResponce xmlResp = DataManager.insertNewUser(usr, password1TextBox.getText().toString());
		// On success the screen closes. On failure it stays open and the toast appends the
		// server's value, or nothing when there was no response.
		if (xmlResp != null && xmlResp.getStatus().equals(SuccessTypesEnum.Succeeded.getDescription())) {
			Toast.makeText(this, "User create Successfully", Toast.LENGTH_LONG).show();
			finish();
		}
		else {
			Toast.makeText(this, "Failed to create user.\n" + (xmlResp != null ? xmlResp.getValue() : ""), Toast.LENGTH_LONG).show();
		}

	}

	private void performCancelNewAccountAction() {
		// Cancel closes the screen without sending anything.
		finish();
	}

	// sets the text colors of the two password edit texts to green if identical, red if different
	private void comparePasswords() {
		// The comparison is exact and case-sensitive. Two empty fields count as identical and both
		// turn green.
		if (password1TextBox.getText().toString().equals(password2TextBox.getText().toString())) {
			password1TextBox.setTextColor(Color.GREEN);
			password2TextBox.setTextColor(Color.GREEN);
		}
		else {
			password1TextBox.setTextColor(Color.RED);
			password2TextBox.setTextColor(Color.RED);
		}
	}
}
