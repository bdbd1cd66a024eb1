/*
 * Collects a list of recipients (phone numbers in SMS mode, email addresses otherwise) and sends
 * the current location and URL to all of them at once. The list's position 0 is an entry row.
 * Typed text is checked and put at the front of _addresses. If the field is empty, a contact
 * picker opens and its result comes back through onActivityResult. The send button joins the
 * addresses and hands them to SMSer or Utils.sendEmailTo, and an email send finishes in
 * onActivityResult by writing history. setLocation, setUrl and setIsSms should be called before
 * sending, because performSendOperation and the validation read these fields.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.activities.uihelpers.GeneralDialogs;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Settings;
import com.zallenor.classes.Spinner;
import com.zallenor.classes.Utils;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.enums.SendDirectionEnum;
import com.zallenor.data.enums.SuccessTypesEnum;

import java.util.ArrayList;

import yuku.iconcontextmenu.IconContextMenu;

public class MultiSendListActivity extends BaseFragment implements IconContextMenu.IconContextItemSelectedListener{
	private ListView _list;
	private AddressesListAdapter _listAdapter = null;
	private GYLocation _location;
	private String _url;
	/**
	 * Recipients with the newest first, because each accepted entry is inserted at index 0;
	 * adapter position p (p > 0) shows element p - 1.
	 */
	private ArrayList<MultiAddressesElem> _addresses;
	private boolean _isSms;
	/**
	 * The view of the entry row as last built by getView; onActivityResult does nothing while it
	 * is still null.
	 */
	private View _currentCell;
	/**
	 * Latest text typed in the entry field, kept current by a TextWatcher and reset to null after
	 * every add-button press.
	 */
	private String currentTempValue;
	
	private IconContextMenu iconContextMenu = null;
	
	/**
	 * Kept at send time so the email-completion branch of onActivityResult can save the same
	 * recipients, subject and body to history.
	 */
	private String emailSendBody;
	private String emailSendSubject;
	private String emailSendRecepients;
	
	/**
	 * Request codes for the two contact pickers, so onActivityResult can tell the SMS result from
	 * the email result.
	 */
	private final int SMS_REQUEST_ID = 12321;
	private final int EMAIL_REQUEST_ID = 12421; 
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	        ViewGroup container,
	        Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.multi_send_list, container, false);
		_context = view.getContext();
		_activity = (Activity)_context;
		
		_listAdapter = new AddressesListAdapter(_activity);
		_addresses = new ArrayList<MultiAddressesElem>();
		
		_list = (ListView)view.findViewById(R.id.items_list_view);
		_list.setAdapter(_listAdapter);
		
		Button sendButton = (Button)view.findViewById(R.id.sendButton);
		sendButton.setText(R.string.send);
		sendButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				performSendOperation();
			}
		});
		
		Spinner.hideSpinner();
		
		return view;
	}
	
	/**
	 * Does nothing when no recipient was added, so the spinner is not shown either.
	 */
	private void performSendOperation() {
		if(_addresses.size() == 0) {
			return;
		}
		
		Spinner.showTextSpinner(_activity);
		
		if(_isSms) {
			String numbers = "";
			for(MultiAddressesElem m:_addresses) {
				// Every number is followed by a comma, so two entries give "111,222," with a
				// trailing comma.
				numbers += m.address + ",";
			}
			
			String smsBody = TextsBuilder.getInstance().getSMSText(_location.getName(), _url);
			SMSer smser = new SMSer();
			smser.sendSms(_location, numbers, smsBody, _activity);
			
		} else {
			emailSendRecepients = "";
			String[] recipients = new String[_addresses.size()];
			
			for(int i = 0 ; i < _addresses.size() ; i++) {
				emailSendRecepients += _addresses.get(i).address;
				if(i < (_addresses.size()-1)) {
					emailSendRecepients += ",";
				}
				
				recipients[i] = _addresses.get(i).address;
			}
			
			// History later stores the plain location name, while the mail itself uses the subject
			// built by TextsBuilder.
			emailSendSubject = _location.getName();
			String subject = TextsBuilder.getInstance().getEMailSubject(_location.getName());
			emailSendBody = TextsBuilder.getInstance().getEMailText(_url, _location);
			Utils.sendEmailTo(recipients, subject, emailSendBody, _activity);	
		}
	}

	public void setLocation(GYLocation location) {
		this._location = location;
	}
	
	public void setUrl(String shortURL) {
		this._url = shortURL;
	}
	
	public void setIsSms(boolean isSms) {
		this._isSms = isSms;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}


	
	
	
	
	
	/**
	 * Shows one more row than there are addresses: row 0 is the entry row, and rows 1..n show
	 * _addresses[0..n-1].
	 */
	private class AddressesListAdapter extends BaseAdapter {
		public AddressesListAdapter(Context context) { 
			inflater=LayoutInflater.from(context);
		}

		LayoutInflater inflater=null;
		
		@Override
        public int     getCount() { return (_addresses.size() + 1); }
        
        @Override
        public Object  getItem(int position) { return ((position == 0) ? null : _addresses.get(position-1)); }
        
        @Override
        public long    getItemId(int position) { return position; }
        
		@Override
		public View    getView(int pos, View view, ViewGroup viewGroup) {
			View result = null;
			
		    result = View.inflate(_activity, R.layout.multi_people_edit_row, null);
		    if (pos==0) { _currentCell = result; }
		    
		    if (result!=null) {
		    	if (pos==0) {
		    		EditText editText = (EditText)_currentCell.findViewById(R.id.addressEditText);
		    		editText.addTextChangedListener(new TextWatcher() {
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							currentTempValue = s.toString();
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

						@Override
						public void afterTextChanged(Editable s) {}
		    		});
		    		
		    		ImageButton addButton = (ImageButton)result.findViewById(R.id.addButton);
		    		addButton.setOnClickListener(new android.view.View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if(_currentCell != null) {
								EditText currentEditText = (EditText)_currentCell.findViewById(R.id.addressEditText);
								
								// Non-empty text is validated and added. An empty field instead
								// opens a picker for the current mode, so the same button serves
								// both for adding and for browsing contacts.
								if((currentTempValue != null)&&(currentTempValue.length() > 0)) { 
									MultiAddressesElem newRecepient = new MultiAddressesElem();
									newRecepient.address = currentTempValue;
									// Failed validation clears the field, so the invalid text is
									// not left for the next press.
									if(addNewElemToList(newRecepient) == SuccessTypesEnum.Failuire) {
										currentEditText.setText("");
									}
								} else {
									if(_isSms) {
								    	Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
										// Picks a single phone data row, whose URI gotSmsResult
										// can query directly for number and name. The email branch
										// picks a whole contact instead.
										intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
										startActivityForResult(intent, SMS_REQUEST_ID);
									} else {
										Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
										startActivityForResult(intent, EMAIL_REQUEST_ID);
									}
								}
								
								// Reset so that pressing again without typing opens the picker
								// rather than re-adding the old text.
								currentTempValue = null;
							}
						}
					});
		    	} else {
		    		// Address info
		    		MultiAddressesElem elem = _addresses.get(pos-1);
		    		
		    		// Rows with a contact name use the two-line layout; typed entries keep the
		    		// default empty name and use the address-only layout.
		    		if((elem.name != null)&&(elem.name.length() > 0)) {
				    	result = View.inflate(_activity, R.layout.multi_people_withname_row, null);
					    if (result==null) { return (result); }
		    			// Name
		    			TextView nameTextView = (TextView)result.findViewById(R.id.nameTextView);
		    			TextView addressTextView = (TextView)result.findViewById(R.id.addressTextView);
		    			
		    			nameTextView.setText(elem.name);
		    			addressTextView.setText(elem.address);
		    		} else {
		    			result = View.inflate(_activity, R.layout.multi_people_noname_row, null);
		    		    if (result==null) { return (result); }
		    			
			    		TextView addressTextView = (TextView)result.findViewById(R.id.addressTextView);
		    			
		    			addressTextView.setText(elem.address);
		    		}
		    		
	    			TextView toTextView = (TextView)result.findViewById(R.id.toTextView);
	    			
	    			toTextView.setText(getString(R.string.to));
		    	}
		    	
		    	result.setOnLongClickListener(new View.OnLongClickListener(){
		    		@Override
					public boolean onLongClick(View v) {
						initContextMenu();
						iconContextMenu.setInfo(v);
						iconContextMenu.show();
						return (true);
					}
		    	});

	    		// The entry row is tagged -1 and address rows their index in _addresses;
	    		// onIconContextItemSelected reads this tag to know what to remove.
	    		result.setTag(pos-1);
		    }
		    
		    return (result);
		}
	}
	
	/**
	 * Returns Failuire without a dialog for a null element or an empty address. An address that
	 * fails the phone check (SMS mode) or the email check shows an error dialog and returns
	 * Failuire. A valid one is inserted at the front and the list is refreshed. The same address
	 * can be added more than once.
	 */
	private SuccessTypesEnum addNewElemToList(MultiAddressesElem newRecepient) {
		
		if(newRecepient == null) { return SuccessTypesEnum.Failuire; }
		if((newRecepient.address == null)||(newRecepient.address.length() == 0)) { return SuccessTypesEnum.Failuire; }
		
		SuccessTypesEnum ret;
		
		String msg = null;
		if(_isSms) {
			if(Utils.isNumeric(newRecepient.address)||(Utils.isPhoneNumber(newRecepient.address))) {
				// Inserting at index 0 places the new recipient directly under the entry row.
				_addresses.add(0, newRecepient);
			} else {
				msg = getString(R.string.valid_phone);
			}
		} else {
			if(Utils.isEmail(newRecepient.address)) {
				_addresses.add(0, newRecepient);
			} else {
				msg = getString(R.string.valid_email);
			}
		}
		
		if(msg == null) {
			_listAdapter.notifyDataSetChanged();
			ret = SuccessTypesEnum.Succeeded;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
			builder.setTitle(getString(R.string.error));
			builder.setMessage(msg);
			builder.setPositiveButton(getString(R.string.ok), null).show();
			ret = SuccessTypesEnum.Failuire;
		}
		
		return ret;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result that arrives before the entry row exists has no field to update, so it is
		// dropped.
		if(_currentCell == null) { return; }
		// Picker results are matched either by these literal codes or by the request-code fields.
		if((requestCode == 77957)||(requestCode == EMAIL_REQUEST_ID)) {
			gotEmailResult(data);
		} else if((requestCode == 77857)||(requestCode == SMS_REQUEST_ID)) {
			gotSmsResult(data);
		} else if((requestCode == Utils.EMAIL_REQUEST_CODE)&&(!_isSms)) {
			GeneralDialogs.showDelayedSuccessMessageWithBack(_activity);
			Utils.saveToHistory(emailSendRecepients, emailSendSubject, SendDirectionEnum.Out, 
								_location.getLocationString(), emailSendBody);
		} else {
			GeneralDialogs.showDelayedErrorMessage(_activity);
		}
	}

	/**
	 * Queries the picked phone row. Column 0 is the number and column 1 the display name,
	 * following the order of the projection.
	 */
	private void gotSmsResult(Intent data) {
		EditText currentEditText = (EditText)_currentCell.findViewById(R.id.addressEditText);
		
		if(data != null) {
			Uri uri = data.getData();
	
			if (uri != null) {
			    Cursor c = null;
			    try {
			        c = _activity.getContentResolver().query(uri, new String[]{ 
			            ContactsContract.CommonDataKinds.Phone.NUMBER, 
			            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME 
			            }, null, null, null);
	
			        if (c != null && c.moveToFirst()) {
			        	MultiAddressesElem newRecepient = new MultiAddressesElem();
			            newRecepient.address = c.getString(0);
			            newRecepient.name = c.getString(1);
			            
			            if(addNewElemToList(newRecepient) == SuccessTypesEnum.Failuire) {
							currentEditText.setText("");
						}
			        }
			    } finally {
			        if (c != null) {
			            c.close();
			            // The caret moves to the end of the field only when a cursor was obtained,
			            // since this sits inside the null check.
			            currentEditText.setSelection(currentEditText.getText().length());
			        }
			    }
			}
		}
	}

	/**
	 * Reads the picked contact's display name and looks up its addresses in the map from Settings,
	 * keyed by that name. With no addresses, a dialog offers to pick again; with one, it is added
	 * directly; with several, the user chooses one from a list. A null intent only hides the
	 * spinner.
	 */
	private void gotEmailResult(Intent data) {
		EditText currentEditText;
		
		Cursor c = null;
		
		if(data != null) {
			Uri uri = data.getData();
			
			if (uri != null) {
			    try {
			        c =  _activity.getContentResolver().query(uri, null, null, null, null);
			        
			        if (c != null && c.moveToFirst()) {
			            String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			            
			            // The lookup is by display name, so two contacts with the same name share
			            // one entry.
			            ArrayList<String> emails = Settings.getInstance().getEmailsArr().get(name);
			            currentEditText = (EditText)_currentCell.findViewById(R.id.addressEditText);
			            
			            if((emails == null)||(emails.size() == 0)) {
			            	AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
							builder.setTitle("No emails for contact \"" + name + "\"");
							builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
									startActivityForResult(intent, EMAIL_REQUEST_ID);
								}
							}).show();
			            } else if(emails.size() == 1) {
			            	MultiAddressesElem newRecepient = new MultiAddressesElem();
				            newRecepient.address = emails.get(0);
				            newRecepient.name = name;
			            	
			            	if(addNewElemToList(newRecepient) == SuccessTypesEnum.Failuire) {
								currentEditText.setText("");
							}
			            } else {
				            // Final copies let the list dialog's listener use these values after
				            // this method has returned.
				            final ArrayList<String> contactEmails = emails; 
			                final EditText tmpEditText = currentEditText;
			                final String contactName = name;
			                
			            	AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
							builder.setTitle(name);
			                // The chosen index is used against contactEmails, which is built in
			                // the same order as the displayed items.
			                builder.setItems(emails.toArray(new CharSequence[emails.size()]), new DialogInterface.OnClickListener() {
								@Override
			                    public void onClick(DialogInterface dialog, int item) {
									MultiAddressesElem newRecepient = new MultiAddressesElem();
						            newRecepient.address = contactEmails.get(item);
						            newRecepient.name = contactName;
						            
			                    	if(addNewElemToList(newRecepient) == SuccessTypesEnum.Failuire) {
			                        	tmpEditText.setText("");
									}
			                    }
			                }).show();
			            }
			        }
			    } finally {
			        if (c != null) {
			            c.close();
			        }
			    }
			}
		} else {
			Spinner.hideSpinner();
		}
	}

	
	private class MultiAddressesElem {
		/**
		 * Defaults to empty so typed entries fall into the address-only row layout.
		 */
		public String name = "";
		public String address = null;
	}

	/**
	 * Creates the menu only once, but sets the first item's title again on every call before the
	 * menu is shown.
	 */
	private void initContextMenu() {
		if (iconContextMenu==null) { 
			iconContextMenu = new IconContextMenu(_activity, R.menu.hst_list_menu);
			iconContextMenu.setTitle("See the icons?! Nice?");
			iconContextMenu.setOnIconContextItemSelectedListener(this);
		}
		
		iconContextMenu.getMenu().getItem(0).setTitle(R.string.list_menu_delete);
	}

	@Override
	public void onIconContextItemSelected(MenuItem item, Object info) {
		View view = (View)info;
		// Tag set by getView: -1 for the entry row, otherwise the element's index in _addresses.
		int index = (Integer)view.getTag();
		// The entry row's tag is -1: it holds no address to remove.
		if(index < 0) { return; }
		_addresses.remove(index);
		_listAdapter.notifyDataSetChanged();
		
	}
}
