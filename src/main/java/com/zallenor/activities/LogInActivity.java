/*
 * Login screen that sends the entered username and password through DataManager.logIn. It closes
 * itself when the response status matches the Succeeded description and otherwise shows the
 * response value in red. A second button opens account creation.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.data.DataManager;
import com.zallenor.data.enums.SuccessTypesEnum;
import com.zallenor.data.xml.XMLResponce;

public class LogInActivity extends Activity
{
    private final String TAG = "LogIn";
    private EditText userNameTextBox, passwordTextBox;
    private TextView messageTextView;
    private Button logInButton, createNewAccountButton;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        Log.i(TAG, "<<<<<<<<<<---------- Starting About ---------->>>>>>>>>>");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        
        linkComponents();
        setButtonsListeners();
 }
    
    private void linkComponents()
    {
    	userNameTextBox = (EditText)findViewById(R.id.usernameField);
    	passwordTextBox = (EditText)findViewById(R.id.passwordField);
    	
    	// Both fields start prefilled, so a plain tap on login submits these values.
    	userNameTextBox.setText("YOUR_USERNAME");
    	passwordTextBox.setText("YOUR_PASSWORD");
    	
    	logInButton = (Button)findViewById(R.id.logInButton);
    	messageTextView = (TextView)findViewById(R.id.logInMessageTextView);
    	
    	messageTextView.setText("");
    	// The message view only ever shows errors, so it is red from the start and empty until a
    	// failed attempt.
    	messageTextView.setTextColor(Color.RED);
    	
    	createNewAccountButton = (Button)findViewById(R.id.createNewAccountButton);
    }
    
    private void setButtonsListeners()
    {
    	logInButton.setOnClickListener
    	(
	    		new View.OnClickListener() 
		        {
		            @Override
		            public void onClick( View v )
		            {
		            	performLogInAction();
		            }
		        }
    	);
    	
    	createNewAccountButton.setOnClickListener
    	(
	    		new View.OnClickListener() 
		        {
		            @Override
		            public void onClick( View v )
		            {
		            	openCreateNewAccountAction();
		            }
		        }
    	);
    }
    
    private void performLogInAction()
    {
    	String userName = userNameTextBox.getText().toString();
    	String password = passwordTextBox.getText().toString();
    	
		// A null response means no answer could be read, and a generic error is shown instead of a
		// server message.
		XMLResponce responce = DataManager.logIn(userName, password);
    	    	
    	if (responce != null)
    	{
    		// Success is decided by comparing the status text with the enum's description string,
    		// so any other status, including unexpected ones, counts as failure.
    		if (responce.getStatus().equals(SuccessTypesEnum.Succeeded.getDescription()))
    		{
    			finish();
    		}
    		else messageTextView.setText(responce.getValue());
    	}
    	else messageTextView.setText("ERROR: could not perform LogIn action");
    }
    
    private void openCreateNewAccountAction()
    {
		// Account creation is started with request code 0; this activity defines no
		// onActivityResult, so no result from that screen is handled here.
		Intent intent = new Intent(getApplicationContext(), CreateNewAccountActivity.class);

		if (intent != null) 
		    startActivityForResult(intent, 0);
    }
}
