/*
 * Sends one SMS text to a comma-separated list of numbers, one number at a time, either on its own
 * screen or for another activity through the public sendSms. It opens a contact picker on start.
 * Sending cleans the list, splits the text into parts, registers a sent receiver and a delivery
 * receiver, and sends to the first number. Each delivery report, or failed send passed on as one,
 * counts that number and starts the next. The last report unregisters both receivers, saves the
 * batch to history when every number succeeded, and then closes the screen or shows a dialog.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.activities.uihelpers.GeneralDialogs;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.enums.SendDirectionEnum;

import java.util.ArrayList;

public class SMSer extends Activity {

        /**
         * Location of the batch, taken from the launch extras or from the public sendSms;
         * saveToHistory reads its name and location string.
         */
        private GYLocation location;
                
		private EditText textPhoneNo;
		private EditText textSMS;
		private String finalBody;
        
		/**
		 * Count of numbers whose report has arrived. It is also the index of the next number to
		 * send, so it grows by one per report.
		 */
		private int messagesSent;
		/**
		 * Count of numbers whose delivery report came back OK. The batch counts as a success only
		 * when this equals messagesSent at the end.
		 */
		private int successMessagesSent;
		/**
		 * Cleaned list from the last sendSms; its length tells the delivery receiver when the
		 * batch is done.
		 */
		private String[] numbers;
        private final int RESULT_CODE_OK = 10;
        private final int RESULT_CODE_NOK = 0;
        private final int RESULT_CODE_BACK = -1;
        /**
         * Sent and delivery receivers of the current batch; both are null when none is registered.
         */
        private BroadcastReceiver broadcastRexeiver;
        private BroadcastReceiver broadcastRexeiverDelivered;
        /**
         * Activity that registers the receivers and shows the spinner, toasts and dialogs. It is
         * this screen itself, or the caller of the public sendSms.
         */
        private Activity _activity;
       
        /**
         * Set back to true by the sent receiver; only sendSmsForNumbers reads it.
         */
        private boolean canSendSms = true;

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.smser);
                Spinner.hideSpinner();
                _activity = this;
                this.messagesSent = 0;
                this.successMessagesSent = 0;
                initUI();
                // The contact picker opens as soon as the screen starts, before anything is typed.
                choosePhoneButtonPressed();
        }
        
        private void initUI() {
    		Button buttonSend = (Button) findViewById(R.id.buttonSend);
    		ImageButton addContactButton = (ImageButton)findViewById(R.id.addContactButton);
    		textPhoneNo = (EditText) findViewById(R.id.editTextPhoneNo);
    		textSMS = (EditText) findViewById(R.id.editTextSMS);
    		
    		// Optional extras: a parcelable GYLocation under "GYLocation", and a text under "body"
    		// that prefills the message field.
    		Bundle extras = getIntent().getExtras();
    		if(extras != null) {
    			location = (GYLocation)extras.getParcelable("GYLocation");
    			String smsBody = extras.getString("body");
    			if(smsBody != null) {
    				textSMS.setText(smsBody);
    			}
    		}
    		
    		buttonSend.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                        String phoneNo = textPhoneNo.getText().toString();
                        String sms = textSMS.getText().toString();
                        sendSms(phoneNo, sms);
                }
	    	});
    		
    		addContactButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					choosePhoneButtonPressed();
				}
			});
    		
    		textPhoneNo.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
				}
				
				// Turns a typed space into a comma separator between numbers
				@Override
				public void afterTextChanged(Editable s) {
					// A field holding only a space is emptied. Otherwise a trailing space after a
					// comma is dropped, and any other trailing space becomes a comma, so "555 "
					// turns into "555,". The second branch is reached only when the length is at
					// least 2, because length 1 is taken by the first branch, so charAt(length-2)
					// is in range. Each setText runs this watcher again, but the new text no
					// longer ends in a space, so the second pass only moves the cursor.
					if(textPhoneNo.getText().length() == 1 && textPhoneNo.getText().charAt(textPhoneNo.getText().length()-1) == ' ') {				
						textPhoneNo.setText("");
					} else if(textPhoneNo.getText().length() > 0 && textPhoneNo.getText().charAt(textPhoneNo.getText().length()-1) == ' ') {				
						if(textPhoneNo.getText().charAt(textPhoneNo.getText().length()-2) == ',') {
							textPhoneNo.setText(textPhoneNo.getText().subSequence(0,textPhoneNo.getText().length()-1)); 
						} else {
							textPhoneNo.setText(textPhoneNo.getText().subSequence(0,textPhoneNo.getText().length()-1) + ","); 
						}
					}
					// setText leaves the cursor at the start, so it is moved back to the end after
					// every change.
					textPhoneNo.setSelection(textPhoneNo.getText().length());
				}
		  	});
        }
        
        /**
         * Asks the contacts for one phone number item. Request code 1 is not checked when the
         * result comes back.
         */
        private void choosePhoneButtonPressed() {
        	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        	intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        	startActivityForResult(intent, 1);
        }

    	public void onBackPressed()
    	{
    		this.setResult(RESULT_CODE_BACK,null);
    		finish();
    	}

    	protected void onDestroy() {    		
    		// Receivers go when the screen goes, so a batch runs on while the screen is stopped.
    		// They are cleared after unregistering, so none is unregistered twice, which Android
    		// rejects with an exception.
    		if(broadcastRexeiver != null) {
    			unregisterReceiver(broadcastRexeiver);
    			broadcastRexeiver = null;
    		}
    		
    		if(broadcastRexeiverDelivered != null) {
    			unregisterReceiver(broadcastRexeiverDelivered);
    			broadcastRexeiverDelivered = null;
    		}
    		
    		super.onDestroy();
    	}
    	
        @Override
        protected void onActivityResult(int reqCode, int resultCode, Intent data) {
                // Any result that carries a Uri is read, whatever its request or result code.
                if (data != null){
	        		Uri uri = data.getData();
	        		
	        		if (uri != null) {
	                        Cursor c = null;
	                        try {
	                        	c = getContentResolver().query(uri, new String[]{ 
	                        			ContactsContract.CommonDataKinds.Phone.DATA1, 
	                        			ContactsContract.CommonDataKinds.Phone.TYPE },
	                       				null, null, null);
	                        	
	                        	// Only the first row is used. Its DATA1 value, the number, is
	                        	// appended and then a comma, so "555," plus a pick of "777" gives
	                        	// "555,777,".
	                        	if(c != null && c.moveToFirst()) {
	                        		String number = c.getString(0);
	                        		@SuppressWarnings("unused")
									int type = c.getInt(1);
		                            textPhoneNo.setText(textPhoneNo.getText() + number);
		                            textPhoneNo.setText(textPhoneNo.getText() + ",");
	                            }
	                        } finally {
	                                if (c != null) {
	                                        c.close();
	                                        textPhoneNo.setSelection(textPhoneNo.getText().length());
	                                }
	                        }
	        		}
        		}
        }
        
        // Builds a comma separated list of contact names (or numbers) and stores it in the history
        private void saveToHistory() {
        	String recepients = "";
        	// Each number is looked up in the contacts. A match with a nonempty name adds the
        	// name; anything else adds the number, as does a lookup that throws. A comma goes
        	// before every entry but the first, so ["+155512","34"] with only the first known as
        	// Ann gives "Ann,34".
        	for(String number : this.numbers) {
				try {
					Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
			    	Cursor cr = _activity.getContentResolver().query(uri, new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME },
							null, null, null);
					
					if(cr != null && cr.moveToFirst()) {
						if(recepients.length() > 0) {
		    				recepients = recepients + ",";
		    			}
						int column = cr.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
						String item = cr.getString(column);
						if(item != null && item.length() > 0) {
							recepients = recepients + item; 
						} else {
							recepients = recepients + number; 
						}
					} else {
						if(recepients.length() > 0) {
		    				recepients = recepients + ",";
		    			}
						recepients = recepients + number;
					}
					if(cr != null) { cr.close(); }
				} catch (Exception e) {
	    			if(recepients.length() > 0) {
	    				recepients = recepients + ",";
	    			}
					recepients = recepients + number;
				}
			}
			
			// The entry is stored as outgoing, with the location's name and location string and
			// the sent text.
			Utils.saveToHistory(recepients,
					location.getName(), 
					SendDirectionEnum.Out, 
					location.getLocationString(),
					this.finalBody);
        }

    	/**
    	 * Lets another activity use this object to send. The receivers are then registered on that
    	 * activity, and at the end it gets a success or error dialog instead of this screen
    	 * finishing.
    	 */
    	public void sendSms(GYLocation location, String phoneNumber, String message, Activity activity) {
    		this._activity = activity;
    		this.location = location;
    		
    		sendSms(phoneNumber,message);
    	}
    	
    	private void sendSms(String phoneNumber, String message)
    	{
    		// Kept for saveToHistory, which runs only after the last report.
    		this.finalBody = message;
    		try 
    		{
    			// These action names are used both for the PendingIntents and for the receivers'
    			// filters, so the two must stay equal.
    			String SENT = "SMS_SENT";
    			String DELIVERED = "SMS_DELIVERED";	    			
    			SmsManager sms = SmsManager.getDefault();
    			// Everything but digits, plus signs and commas is dropped, and empty entries too, before
    			// splitting, so ",+1 (555) 12,,34," gives ["+155512","34"].
    			this.numbers = phoneNumber.replaceAll("[^0-9+,]", "").replaceAll(",+", ",").replaceFirst("^,", "").split(",");
    			// divideMessage splits the text into parts that each fit one SMS; every number
    			// gets the same parts.
    			ArrayList<String> parts = sms.divideMessage(this.finalBody);
    			ArrayList<PendingIntent> intents = new ArrayList<PendingIntent>();
    			ArrayList<PendingIntent> intentsDelivered = new ArrayList<PendingIntent>();
    			// The PendingIntents are built with the same request code and action, so
    			// getBroadcast yields equal ones. Only the last part carries them, so a number
    			// reports once, not once a part.
    			for(int i = 0; i < parts.size(); i++)
    			{
    				PendingIntent sentPI = PendingIntent.getBroadcast(_activity, 0, new Intent(SENT), 0);
    				PendingIntent deliveredPI = PendingIntent.getBroadcast(_activity, 0, new Intent(DELIVERED), 0);
    					
    				intents.add(i == parts.size() - 1 ? sentPI : null);
    				intentsDelivered.add(i == parts.size() - 1 ? deliveredPI : null);
    			}
    			
    			// Raw list that sendSmsToNextNumber reads by index: 0 holds the parts, 1 the sent
    			// intents and 2 the delivery intents, so this order must match those reads.
    			final ArrayList params = new ArrayList<Object>();
    			params.add(parts);
    			params.add(intents);
    			params.add(intentsDelivered);
    			
	        // Receivers of an earlier press that sent nothing go before new ones come.
	        if(broadcastRexeiver != null) {
	        	_activity.unregisterReceiver(broadcastRexeiver);
	        	_activity.unregisterReceiver(broadcastRexeiverDelivered);
	        }
	        broadcastRexeiver = new BroadcastReceiver(){
	        		@Override
		            public void onReceive(Context context, Intent intent) {
	        			canSendSms = true;
		            	// Known failure codes get a toast; other codes show nothing here.
		            	switch (getResultCode())
		                {
		                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		                    	Toast.makeText(MainTabActivity.context, "Generic failure", Toast.LENGTH_SHORT).show();
		                        break;
		                    case SmsManager.RESULT_ERROR_NO_SERVICE:
		                        Toast.makeText(MainTabActivity.context, "No service", Toast.LENGTH_SHORT).show();
		                        break;
		                    case SmsManager.RESULT_ERROR_NULL_PDU:
		                        Toast.makeText(MainTabActivity.context, "Null PDU", Toast.LENGTH_SHORT).show();
		                        break;
		                    case SmsManager.RESULT_ERROR_RADIO_OFF:
		                        Toast.makeText(MainTabActivity.context, "Radio off", Toast.LENGTH_SHORT).show();
		                        break;
		                }
		            	// A failed send gets no delivery report, so it is passed on as an
		            	// undelivered one and the batch moves on.
		            	if(getResultCode() != Activity.RESULT_OK) {
		            		// The passed-on report carries the failure code as its result code, so
		            		// the delivery receiver takes it as a failure and moves on to the next
		            		// number.
		            		_activity.sendOrderedBroadcast(new Intent(DELIVERED), null, null, null, getResultCode(), null, null);
		            	}
		            }
		        };
		        
		        // Counts delivery reports and moves on to the next number until all are done
		        broadcastRexeiverDelivered = new BroadcastReceiver(){
		             public void onReceive(Context context, Intent intent) {
		                 switch (getResultCode())
		                 {
		                     case Activity.RESULT_OK:
		                    	 // Only an OK delivery report counts as a success. Every report
		                    	 // moves on, and the next number is sent only from here, so
		                    	 // numbers go out one at a time.
		                    	 successMessagesSent++;
		                    	 break;
		                 }
		                 // Every report counts, whatever its code. With two numbers, the first
		                 // report makes this 1 and sends numbers[1]; the second makes it 2, equal
		                 // to the length, which ends the batch.
		                 messagesSent++;
		                 
		                 if(messagesSent == numbers.length) {
		                	 // The batch is done, so its receivers go, also from another activity.
		                	 _activity.unregisterReceiver(broadcastRexeiver);
		                	 _activity.unregisterReceiver(this);
		                	 // Cleared so that onDestroy and a later sendSms do not unregister the
		                	 // receivers again.
		                	 broadcastRexeiver = broadcastRexeiverDelivered = null;
		                	 // The batch succeeds only when every number got an OK report, and
		                	 // only then is the history written.
		                	 if(successMessagesSent == messagesSent) {
		                		 Toast.makeText(MainTabActivity.context, "SMS sent", Toast.LENGTH_SHORT).show();
		                		 SMSer.this.saveToHistory();
		                		 // _activity equals this only when this screen sends on its own.
		                		 // It then closes with result 10 or 0; otherwise the calling
		                		 // activity gets a dialog.
		                		 if(SMSer.this._activity == SMSer.this) {
		                			 SMSer.this.setResult(RESULT_CODE_OK,null);							                			
		                			 Spinner.hideSpinner();
		                			 finish();
		                		 } else {
		                			 GeneralDialogs.showDelayedSuccessMessageWithBack(_activity);
		                		 }
		                	 } else {
		                		 if(SMSer.this._activity == SMSer.this) {
		                			 SMSer.this.setResult(RESULT_CODE_NOK,null);
		                			 Spinner.hideSpinner();
		                			 finish();
		                		 } else {
		                			 GeneralDialogs.showDelayedErrorMessage(_activity);
		                		 }
		                	 }
		                 } else {
		                	 sendSmsToNextNumber(params);
		                 }
		             }
		        };
	    				        
	        IntentFilter intentFilter = new IntentFilter(SENT);
	        IntentFilter intentFilterDelivered = new IntentFilter(DELIVERED);
	        _activity.registerReceiver(broadcastRexeiver, intentFilter);
	        _activity.registerReceiver(broadcastRexeiverDelivered, intentFilterDelivered);
	        
	        // Sending starts at numbers[messagesSent], which is numbers[0] for a freshly created
	        // screen.
	        sendSmsToNextNumber(params);
    			
    		} catch (Exception e) {
    			// Any exception while preparing or starting the batch ends in a toast, result 0
    			// and this screen finishing.
    			Toast.makeText(getApplicationContext(),"SMS faild, please try again later!", Toast.LENGTH_LONG).show();
    			e.printStackTrace();
    			this.setResult(RESULT_CODE_NOK,null);
    			finish();
    		}
    	}
    	
    	private void sendSmsToNextNumber(ArrayList params) {
    		if(messagesSent < numbers.length) {
    			String number = numbers[messagesSent];
    			// An empty list, from a field without digits, sends nothing.
    			if(number.length() > 0) {
    				SmsManager smsManager = SmsManager.getDefault();
    				smsManager.sendMultipartTextMessage(number, null, (ArrayList) params.get(0), (ArrayList) params.get(1), (ArrayList) params.get(2));
    				// The spinner is shown for each number while its send is under way.
    				Spinner.showSpinner(_activity);
    			}
    		}
    	}
    	
    	/**
    	 * Sends to each number in a polling loop that checks every 200 ms. A number is taken only
    	 * when canSendSms is true, and the flag is then cleared until the sent receiver sets it
    	 * again, so the index moves only after a send has started. No delivery intents are passed,
    	 * so this path gets no delivery reports. The loop holds the thread it runs on until the
    	 * last number is taken.
    	 */
    	private void sendSmsForNumbers(ArrayList params) {
    		for(int i = 0; i < this.numbers.length; ) {
    			if(canSendSms) {
    				canSendSms = false;
        			String number = numbers[i];
        			if(number.length() > 0) {
        				SmsManager smsManager = SmsManager.getDefault();
        				smsManager.sendMultipartTextMessage(number, null, (ArrayList) params.get(0), (ArrayList) params.get(1), null);
        				Spinner.showSpinner(_activity);
        			}
        			
            		i++;
    			}
    			
    			try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
    		}
    	}
}
