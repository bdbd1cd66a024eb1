/*
 * Shows four ways to send a location's short link in bulk: many SMS, many emails, a Facebook
 * group, or the user's own mail. A tap maps the row position to a SEND_OPTION, and
 * performSendOperation acts on it. The SMS and email rows push a MultiSendListActivity onto the
 * parent fragment's tab, carrying the location and link given through setLocation and setUrl. The
 * Facebook row opens a session when none is usable and asks FacebookHandler for the user's groups;
 * gotFacebookGroups receives them and pushes a group list fragment. Results of posting to a group
 * come back through the IFacebookRequester callbacks as success or error dialogs.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.zallenor.R;
import com.zallenor.activities.uihelpers.GeneralDialogs;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Trialer;
import com.zallenor.classes.Utils;
import com.zallenor.data.DataManager;
import com.zallenor.data.FacebookHandler;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.enums.SendOptionsEnum;
import com.zallenor.interfaces.IFacebookRequester;

import java.util.ArrayList;

import org.json.JSONArray;

public class MultyEventListActivity extends BaseFragment implements IFacebookRequester{
	
	private BaseAdapter listAdapter = null; 
	/**
	 * Static reference to the most recently created view of this fragment; it is set in
	 * onCreateView and replaced by each later call.
	 */
	public static MultyEventListActivity self;
	
	/**
	 * Passed on to the next screen by the send paths; the own-mail path reads its name for the
	 * subject.
	 */
	private GYLocation location;
	/**
	 * Short link handed to every send path and put into the own-mail text.
	 */
	private String shortURL;
		
	private final int ACTIVITY_RESULT_OK = 10;
	/**
	 * Option of the last tapped row; it stays NA until a row is tapped.
	 */
	private SEND_OPTION sendOption = SEND_OPTION.NA;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        
		// view, _context and _activity are not declared in this class, so they come from
		// BaseFragment; the adapter and the dialogs below use _context and _activity.
		view = inflater.inflate(R.layout.send_options_list_view, container, false);
	    
		_context = view.getContext();
		_activity = (Activity)_context;
		
		self = this;
		
		// Row order matters: the click handler picks the action from the row position through
		// SEND_OPTION.valueOf, not from the item's optionId. Positions 0 to 3 must therefore stay
		// SMS, email, Facebook group and own mail, in this order.
		final ArrayList<SendOptionItem> sendOptionsArray = new ArrayList<SendOptionItem>();
		sendOptionsArray.add(new SendOptionItem(R.string.send_many_sms,R.drawable.multi_sms,SendOptionsEnum.MANY_SMS));
		sendOptionsArray.add(new SendOptionItem(R.string.send_many_emails,R.drawable.multi_mail_64,SendOptionsEnum.MANY_EMALS));
		sendOptionsArray.add(new SendOptionItem(R.string.send_to_f_group,R.drawable.multi_facebook,SendOptionsEnum.SEND_F_GROUP));
		sendOptionsArray.add(new SendOptionItem(R.string.send_to_my_email,R.drawable.to_my_mail,SendOptionsEnum.SEND_TO_SELF));
        
        listAdapter = new BaseAdapter(){

				@Override
				public int getCount() {
					return sendOptionsArray.size();
				}
	
				@Override
				public Object getItem(int pos) {
					return sendOptionsArray.get(pos);
				}
	
				@Override
				public long getItemId(int pos) {
					return pos;
				}
				
				@Override
				public View getView(int pos, View view, ViewGroup viewGroup) {
					SendOptionItem sendOptionItem = (SendOptionItem) getItem(pos);
				    
					// A recycled row is reused as it is. Its text and icon are set again below, so
					// it never keeps the option it showed before.
					if(view == null) {
						view = View.inflate(_context, R.layout.send_option, null);
				        view.setTag( Integer.valueOf(pos) );
				    }
					
					TextView text = (TextView) view.findViewById(R.id.sendOptionNameTextView);
					text.setText(sendOptionItem.name);
					text.setGravity(Gravity.LEFT);
					ImageView icon = (ImageView) view.findViewById(R.id.sendOptionImageView);
					icon.setImageResource(sendOptionItem.icon);
					
					return view;
				}
        };            
        
        ListView list = (ListView) view.findViewById(R.id.list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Example: tapping the third row gives position 2, which valueOf turns into
				// F_GROUP. A position outside 0 to 3 gives NA, which performSendOperation ignores.
				MultyEventListActivity.this.sendOption = SEND_OPTION.valueOf(position);
				MultyEventListActivity.this.performSendOperation();
			}
		});
                
        return view;
	}
	
	/**
	 * Row data: string and drawable resource ids for the label and the icon, plus the option the
	 * row stands for.
	 */
	private class SendOptionItem {
		
		public int name;
		public int icon;
		public SendOptionsEnum optionId;
		
		public SendOptionItem(int name, int icon, SendOptionsEnum optionId) {
			super();
			this.name = name;
			this.icon = icon;
			this.optionId = optionId;
		}
		
	}
	
	/**
	 * NA marks that no choice has been made; valueOf(int) never returns SEND_OPTIONS_COUNT.
	 */
	private static enum SEND_OPTION
	{
		NA,
		SMS,
		EMAIL,
		F_GROUP,
		MY_EMAIL,
		SEND_OPTIONS_COUNT ;		
		
		// Maps a list row position to its send option
		public static SEND_OPTION valueOf(int position) {
			SEND_OPTION option;
			
			switch (position) {
			case 0:
				option = SMS;
				break;
			case 1:
				option = EMAIL;
				break;
			case 2:
				option = F_GROUP;
				break;
			case 3:
				option = MY_EMAIL;
				break;
			default:
				option = NA;
				break;
			}
			
			return option;
		}
	}
	
	public void setLocation(GYLocation location) {
		this.location = location;
	}

	public void setUrl(String url) {
		this.shortURL = url;
	}

	/**
	 * Acts on sendOption as set by the last tap. The own-mail branch calls location.getName(), so
	 * setLocation must have been called before a row is tapped.
	 */
	private void performSendOperation() {
		switch (sendOption) {
			case SMS:				
				// The SMS and email branches differ only in setIsSms. Both give the new fragment
				// this fragment's parentFragment and push it onto that parent.
				MultiSendListActivity smsSendListActivity = new MultiSendListActivity();
		    	smsSendListActivity.setLocation(location);
		    	smsSendListActivity.setUrl(this.shortURL);
		    	smsSendListActivity.setIsSms(true);
		    	smsSendListActivity.setParentFragment(this.parentFragment);
		    	mActivity.pushFragments(this.parentFragment, smsSendListActivity, false,true);
				break;
				
			case EMAIL:
				MultiSendListActivity emailSendListActivity = new MultiSendListActivity();
		    	emailSendListActivity.setLocation(location);
		    	emailSendListActivity.setUrl(this.shortURL);
		    	emailSendListActivity.setIsSms(false);
		    	emailSendListActivity.setParentFragment(this.parentFragment);
		    	mActivity.pushFragments(this.parentFragment, emailSendListActivity, false,true);
				break;
				
			case F_GROUP:
				// In trial mode the Facebook path stops at the trial message, and no session is
				// touched.
				if(Trialer.IS_TRIAL) {
					Trialer.getInstance().showTrialMessage();
				} else {
					postToFacebook();
				}
				break;
	
			case MY_EMAIL:
				// Until my user has loaded there is no address to send to.
				if (DataManager.getMyUser() == null)
					GeneralDialogs.showDelayedErrorMessage(_activity);
				else
					Utils.sendEmailTo(new String[] {DataManager.getMyUser().getEMail()}, TextsBuilder.getInstance().getEMailSubject(location.getName()),
							TextsBuilder.getInstance().getEMailText(shortURL, location), _activity);
				break;
	
			// NA does nothing here.
			default:
				break;
		}
	}
	
	/**
	 * A missing or closed session goes through openSession, whose callback asks for the groups.
	 * Otherwise the groups are requested at once; either way they arrive in gotFacebookGroups.
	 */
	private void postToFacebook() {
		Session session = Session.getActiveSession();
		
		if (session == null || session.getState().isClosed()) {				
			openSession();
		} else {
			FacebookHandler.getInstance(_activity, this).getGroups();
		}
	}
	
	private void openSession() {
        // Called by the Facebook SDK with the session's state. An error shows its message in a
        // dialog. Otherwise the user's own profile is requested first when no name is known yet,
        // and then the groups.
        Session.StatusCallback callback = new Session.StatusCallback() {
            @Override
            public void call(Session session, SessionState state, Exception exception) {
                if (exception != null) {
                    new AlertDialog.Builder(_activity)
                            .setTitle(R.string.error)
                            .setMessage(exception.getMessage())
                            .setPositiveButton(R.string.ok, null)
                            .show();
                } else {
                	if(FacebookHandler.getInstance(null, null).getName() == null) {
                		FacebookHandler.getInstance(null, null).requestMe();
                	}
                	
            		FacebookHandler.getInstance(_activity, MultyEventListActivity.this).getGroups();
                }
            }
        };
        
        // The handler makes a new session, which is opened for read with this fragment as the
        // request's owner, so the login screen's result comes back to this fragment's
        // onActivityResult.
        FacebookHandler.getInstance(_activity, this).createSession();
		FacebookHandler.getInstance(_activity, this).getSession().
				openForRead(new Session.OpenRequest(this).setCallback(callback));
    }
	
	private void showMultyEventView() {
	}
	
	/**
	 * The dialog can be closed only through its buttons. OK just closes it; the other button opens
	 * url in a browser through an ACTION_VIEW intent.
	 */
	private void showCopiedDialog(String message, final String url) {
		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		alert.setTitle(R.string.done);
		alert.setCancelable(false);
		alert.setMessage(message); 

		alert.setPositiveButton(R.string.ok,new android.content.DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,	int whichButton) {
				}
			});

		alert.setNegativeButton(R.string.open_page, new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int whichButton) {
	        	Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	        	startActivity(browserIntent);
	        }
	    });
		
		AlertDialog alertDialog = alert.create();
		alertDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the Facebook login request code is forwarded to the active session so that it can
		// finish the login; other codes reach only the superclass.
		if(requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE ) {
			Session.getActiveSession().onActivityResult(_activity, requestCode, resultCode, data);
		}
	}
	
	/**
	 * Hands the result to the handler's session. Only when the session accepts it and is then open
	 * does this go on to postToFacebook, which requests the groups.
	 */
	private void onFacebookActivityResult(int requestCode, int resultCode, Intent data) {
	    Session session = FacebookHandler.getInstance(_activity, this).getSession();

	    boolean isOk = session.onActivityResult(_activity, requestCode, resultCode, data);
	    
        if (isOk && session.getState().isOpened()) {
            postToFacebook();
        }
	}

	@Override
	public void gotFacebookGroups(JSONArray Jgroups) {
		// The groups list is a fragment on this tab; its setters run before its view is created.
		FacebookGroupsListView facebookGroupsListView = new FacebookGroupsListView();
		facebookGroupsListView.setLocation(location);
		facebookGroupsListView.setUrl(this.shortURL);
		// The groups are passed on as their JSON text, not as the array object.
		facebookGroupsListView.setGroupsArr(Jgroups.toString());
		facebookGroupsListView.setParentFragment(this.parentFragment);
		mActivity.pushFragments(this.parentFragment, facebookGroupsListView, false, true);
	}
	
	@Override
	public void gotMe() {
	}

	@Override
	public void gotFacebookGroup(GraphObject groupDetails) {
	}

	@Override
	public void postToWallSuccess() {
	}

	@Override
	public void postToWallError() {
	}
	
	@Override
	public void postToGroupSuccess() {
        // Shown once a post to a group has succeeded; postToGroupError below shows the matching
        // error.
        GeneralDialogs.showDelayedSuccessMessage(_activity);
	}
	
	@Override
	public void postToGroupError() {
        GeneralDialogs.showDelayedErrorMessage(_activity);
	}
	
	@Override
	public void accessRevoked() {
	}
}
