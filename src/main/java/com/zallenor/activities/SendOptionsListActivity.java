/*
 * Shows one location's send channels as a list and hands a tapped row to the matching channel.
 * onCreateView builds six rows and maps a row tap through SEND_OPTION.valueOf to
 * performSendOperation. If no short link is held yet, it asks the shortener through PostTask, with
 * this fragment as the handler, so postRequestEnded stores the link that each channel then sends.
 * SMS, e-mail and WhatsApp start activities with prepared texts, Twitter and Facebook go through
 * their handlers, and the advanced option pushes another fragment. Facebook outcomes return
 * through the IFacebookRequester callbacks as delayed dialogs.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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
import com.zallenor.classes.GpsYourself;
import com.zallenor.classes.Spinner;
import com.zallenor.data.FacebookHandler;
import com.zallenor.data.PostTask;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.TwitterHandler;
import com.zallenor.data.URLSchemes;
import com.zallenor.interfaces.IFacebookRequester;
import com.zallenor.interfaces.IPostRequestHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;

/**
 * Lists the ways to send one location. Call setLocation before the view is created: the short
 * link of the location is fetched first, and every option sends it.
 */
public class SendOptionsListActivity extends BaseFragment implements IFacebookRequester, IPostRequestHandler {

	/**
	 * Set in onCreateView. Facebook group posts report their results to it.
	 */
	public static SendOptionsListActivity self;
	/**
	 * The place every option sends. requestShortURL reads it during onCreateView, so setLocation
	 * has to run before the view is created.
	 */
	private GYLocation location;
	/**
	 * Shortener response body; null until postRequestEnded runs, and onCreateView treats null as
	 * "ask again".
	 */
	private String shortURL;

	/**
	 * NA is what valueOf gives for any position past the six rows, and performSendOperation does
	 * nothing for it.
	 */
	private enum SEND_OPTION {
		NA, SMS, EMAIL, FACEBOOK, TWITTER, WHATSAPP, ADVANCED;

		/**
		 * Maps list position to option; this must follow the row order of sendOptionsArray.
		 */
		public static SEND_OPTION valueOf(int position) {
			// For example, a tap on the fourth row arrives as position 3 and maps to TWITTER.
			switch (position) {
			case 0: return SMS;
			case 1: return EMAIL;
			case 2: return FACEBOOK;
			case 3: return TWITTER;
			case 4: return WHATSAPP;
			case 5: return ADVANCED;
			default: return NA;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// attachToRoot is false because the returned view is added to the container by the
		// fragment machinery.
		view = inflater.inflate(R.layout.send_options_list_view, container, false);

		// The activity is taken from the inflated view's context, cast to Activity; intents,
		// dialogs and the spinner use it.
		_context = view.getContext();
		_activity = (Activity) _context;
		self = this;

		// Final so the anonymous adapter can read it; the order of these adds is the order valueOf
		// assumes.
		final ArrayList<SendOptionItem> sendOptionsArray = new ArrayList<SendOptionItem>();
		sendOptionsArray.add(new SendOptionItem(R.string.sms, R.drawable.sms));
		sendOptionsArray.add(new SendOptionItem(R.string.email, R.drawable.email));
		sendOptionsArray.add(new SendOptionItem(R.string.facebook, R.drawable.facebook_logo));
		sendOptionsArray.add(new SendOptionItem(R.string.twitter, R.drawable.twitter));
		sendOptionsArray.add(new SendOptionItem(R.string.whatsapp, R.drawable.whatsapp));
		sendOptionsArray.add(new SendOptionItem(R.string.advanced, R.drawable.plus));

		BaseAdapter listAdapter = new BaseAdapter() {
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
				// The id equals the position, so the click listener can ignore id.
				return pos;
			}

			@Override
			public View getView(int pos, View convertView, ViewGroup parent) {
				SendOptionItem sendOptionItem = (SendOptionItem) getItem(pos);

				// A recycled row is reused as is and only refilled; a new row is inflated only
				// when the list has none to give.
				if (convertView == null)
					convertView = View.inflate(_context, R.layout.send_option, null);

				TextView text = (TextView) convertView.findViewById(R.id.sendOptionNameTextView);
				text.setText(sendOptionItem.name);
				text.setGravity(Gravity.LEFT);

				ImageView icon = (ImageView) convertView.findViewById(R.id.sendOptionImageView);
				icon.setImageResource(sendOptionItem.icon);

				return convertView;
			}
		};

		ListView list = (ListView) view.findViewById(R.id.list);
		list.setAdapter(listAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View row, int pos, long id) {
				performSendOperation(SEND_OPTION.valueOf(pos));
			}
		});

		// The link is asked once; a view created again keeps the link already got.
		if (shortURL == null)
			requestShortURL();

		return view;
	}

	public void setLocation(GYLocation loc) {
		location = loc;
	}

	public Activity getTheActivity() {
		return _activity;
	}

	private void performSendOperation(SEND_OPTION sendOption) {
		switch (sendOption) {
		case SMS: {
			Intent intent = new Intent(_activity, SMSer.class);
			intent.putExtra("GYLocation", location);
			// SMSer gets the place itself as well as a body built from its name and the short
			// link.
			intent.putExtra("body", TextsBuilder.getInstance().getSMSText(location.getName(), shortURL));
			startActivity(intent);
		} break;

		case EMAIL: {
			Intent intent = new Intent(_activity, EMailer.class);
			intent.putExtra("subject", TextsBuilder.getInstance().getEMailSubject(location.getName()));
			// The e-mail body is also the text later posted to the Facebook wall.
			intent.putExtra("body", TextsBuilder.getInstance().getEMailText(shortURL, location));
			startActivity(intent);
		} break;

		case FACEBOOK: postToFacebook(); break;

		// The Twitter handler gets the link and location and builds its own text.
		case TWITTER: TwitterHandler.getInstance(_activity).postToTwitter(shortURL, location); break;

		case WHATSAPP: {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// Setting the package sends the share straight to WhatsApp instead of offering a
			// chooser.
			intent.setPackage("com.whatsapp");
			intent.putExtra(Intent.EXTRA_TEXT, TextsBuilder.getInstance().getWhatsappText(shortURL, location));
			startActivity(intent);
		} break;

		case ADVANCED: {
			// The advanced list gets the same location, link and parent tab id, so it is pushed
			// onto this tab's stack.
			AdvancedSendOptionsListActivity advancedSendOptionsListActivity = new AdvancedSendOptionsListActivity();
			advancedSendOptionsListActivity.setLocation(location);
			advancedSendOptionsListActivity.setUrl(shortURL);
			advancedSendOptionsListActivity.setParentFragment(parentFragment);
			mActivity.pushFragments(parentFragment, advancedSendOptionsListActivity, false, true);
		} break;

		default: break;
		}
	}

	/**
	 * Without an open session, one is opened first and the post is sent from its callback.
	 */
	private void postToFacebook() {
		Session session = Session.getActiveSession();

		if (session == null || !session.isOpened()) {
			openSession();
		} else {
			// With an open session the post goes out at once, through the handler made for this
			// fragment.
			FacebookHandler.getInstance(_activity, this).postToWall(TextsBuilder.getInstance().getEMailText(shortURL, location));
		}
	}

	private void openSession() {
		// The callback can fire for several session states; an error shows a dialog with its
		// message, an opened session posts, and any other state does nothing.
		Session.StatusCallback callback = new Session.StatusCallback() {
			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (exception != null) {
					new AlertDialog.Builder(_activity)
							.setTitle(R.string.error)
							.setMessage(exception.getMessage())
							.setPositiveButton(R.string.ok, null)
							.show();
				} else if (session.isOpened()) {
					FacebookHandler.getInstance(_activity, SendOptionsListActivity.this).postToWall(TextsBuilder.getInstance().getEMailText(shortURL, location));
				}
			}
		};

		// The session is created before the next line opens it for reading; the open request is
		// built on this fragment, so the login result comes back here.
		FacebookHandler.getInstance(_activity, this).createSession();
		FacebookHandler.getInstance(_activity, this).getSession().openForRead(new Session.OpenRequest(this).setCallback(callback));
	}

	/**
	 * The link sent for shortening comes from the location's coordinates and name, as AddressSaver
	 * sends it.
	 */
	private void requestShortURL() {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("username", "shortener"));
		nameValuePairs.add(new BasicNameValuePair("pass", "YOUR_SHORTENER_PASSWORD"));
		// The form sends the location's navigation URL, and the shortener's response body becomes
		// shortURL.
		nameValuePairs.add(new BasicNameValuePair("link", GpsYourself.getInstance().getnavigationUrl(location)));

		PostTask postTask = new PostTask();
		// Passing a third argument makes PostTask POST these form fields rather than send a GET.
		postTask.execute(URLSchemes.SHORTENER_URL, this, nameValuePairs);
	}

	@Override
	public void aboutToStartPostRequest() {
		// Both postRequestEnded and postRequestError hide this spinner.
		Spinner.showTextSpinner(_activity);
	}

	@Override
	public void postRequestStarted() {
	}

	@Override
	public void postRequestEnded(String requestUrl, final String responseString) {
		// Run on the UI thread, after the spinner that aboutToStartPostRequest shows there.
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shortURL = responseString;
				Spinner.hideSpinner();
			}
		});
	}

	@Override
	public void postRequestError(String error) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Spinner.hideSpinner();
				GeneralDialogs.showMessageNotSentDialog(_activity);
			}
		});
	}

	/**
	 * Group lists, user details and single groups are not used by this screen, so these callbacks
	 * are empty.
	 */
	@Override
	public void gotFacebookGroups(JSONArray Jgroups) {
	}

	@Override
	public void gotMe() {
	}

	@Override
	public void gotFacebookGroup(GraphObject groupDetails) {
	}

	/**
	 * Wall and group posts share the same success and error dialogs.
	 */
	@Override
	public void postToWallSuccess() {
		GeneralDialogs.showDelayedSuccessMessage(_activity);
	}

	@Override
	public void postToWallError() {
		GeneralDialogs.showDelayedErrorMessage(_activity);
	}

	@Override
	public void postToGroupSuccess() {
		GeneralDialogs.showDelayedSuccessMessage(_activity);
	}

	@Override
	public void postToGroupError() {
		GeneralDialogs.showDelayedErrorMessage(_activity);
	}

	@Override
	public void accessRevoked() {
	}

	/**
	 * Holds resource ids, a string id and a drawable id, which setText and setImageResource turn
	 * into text and image when the row is drawn.
	 */
	private class SendOptionItem {
		public int name;
		public int icon;

		public SendOptionItem(int name, int icon) {
			this.name = name;
			this.icon = icon;
		}
	}
}
