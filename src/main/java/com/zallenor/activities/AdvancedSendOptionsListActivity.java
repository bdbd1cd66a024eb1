/*
 * A fragment that lists three ways to share a location: start a multi-participant event, copy the
 * location link, or copy a QR link. Tapping a row turns its position into a SEND_OPTION, runs the
 * matching action, then resets the pending option. setLocation and setUrl must be called before a
 * row is tapped, because every action reads location and shortURL. Both copy actions put shortURL
 * on the clipboard and show a dialog whose second button opens a related page in a browser.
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

import com.zallenor.R;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.GYLocation;
import com.zallenor.classes.Spinner;
import com.zallenor.data.TextsBuilder;
import com.zallenor.data.enums.SendOptionsEnum;

import java.util.ArrayList;

public class AdvancedSendOptionsListActivity extends BaseFragment {

	public static AdvancedSendOptionsListActivity self;
	private GYLocation location;
	private String shortURL;
	private BaseAdapter listAdapter = null;

	private int ACTIVITY_RESULT_OK = 10;

	/**
	 * NA means no action is pending. valueOf(int) never returns SEND_OPTIONS_COUNT.
	 */
	private enum SEND_OPTION {
		NA, EVENT, COPY, QR, SEND_OPTIONS_COUNT;

		/**
		 * Maps a list row to its option in the order rows are added in onCreateView: 0 is EVENT, 1
		 * is COPY, 2 is QR. Any other position, negatives included, gives NA. This overloads the
		 * enum's built-in valueOf(String).
		 */
		public static SEND_OPTION valueOf(int position) {

			SEND_OPTION returnEnumType = null;

			switch (position) {
			case 0:
				returnEnumType = SEND_OPTION.EVENT;
				break;
			case 1:
				returnEnumType = SEND_OPTION.COPY;
				break;
			case 2:
				returnEnumType = SEND_OPTION.QR;
				break;
			default:
				returnEnumType = SEND_OPTION.NA;
				break;
			}

			return returnEnumType;
		}
	}

	/**
	 * Holds the option chosen by the latest tap until performSendOperation runs it and resets it
	 * to NA.
	 */
	private SEND_OPTION sendOption = SEND_OPTION.NA;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.send_options_list_view, container, false);

		_context = view.getContext();
		_activity = (Activity) _context;
		// The static self points at the most recently created view; the copy actions use it to
		// look up strings.
		self = AdvancedSendOptionsListActivity.this;

		// The order of these rows must stay in step with SEND_OPTION.valueOf, or a tap runs the
		// wrong action.
		final ArrayList<SendOptionItem> sendOptionsArray = new ArrayList<SendOptionItem>();

		sendOptionsArray.add(new SendOptionItem(R.string.event_with_many_participants, R.drawable.multipeople, SendOptionsEnum.MULTY_EVENT));
		sendOptionsArray.add(new SendOptionItem(R.string.copy_loc_to_mem, R.drawable.imessage, SendOptionsEnum.MEM_COPY));
		sendOptionsArray.add(new SendOptionItem(R.string.copy_qr_to_mem, R.drawable.qricon, SendOptionsEnum.QR_COPY));

		listAdapter = new BaseAdapter() {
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
			public View getView(int pos, View convertView, ViewGroup parent) {

				SendOptionItem sendOptionItem = (SendOptionItem) getItem(pos);
				// Only newly inflated rows get a position tag. A recycled row keeps its old tag,
				// while its text and icon are set again on every call.
				if (convertView == null) { // no view to reuse yet
					convertView = View.inflate(_context, R.layout.send_option, null);
					convertView.setTag(pos);
				}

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
			public void onItemClick(AdapterView<?> adapterView, final View view, int pos, long id) {

				// For example, tapping the third row gives position 2, which maps to QR, so copyQR
				// runs.
				sendOption = SEND_OPTION.valueOf(pos);
				performSendOperation();
			}

		});

		// The spinner is hidden once the list is built.
		Spinner.hideSpinner();

		return view;
	}

	public void setLocation(GYLocation loc) {

		location = loc;
	}

	public void setUrl(String url) {

		shortURL = url;
	}

	private void performSendOperation() {

		switch (sendOption) {

		case EVENT:
			showMultyEventView();
			break;
		case COPY:
			copyToMem();
			break;
		case QR:
			copyQR();
			break;
		case NA:
		case SEND_OPTIONS_COUNT:
		default:
			break;
		}

		sendOption = SEND_OPTION.NA;
	}

	/**
	 * The clipboard gets the bare short URL, exactly as in copyToMem. Only the dialog's open-page
	 * target differs: it is the QR link that TextsBuilder builds from location and shortURL.
	 */
	private void copyQR() {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) _activity.getSystemService(Activity.CLIPBOARD_SERVICE);
		android.content.ClipData clip = android.content.ClipData.newPlainText("", shortURL);
		clipboard.setPrimaryClip(clip);

		showCopiedDialog(self.getString(R.string.qr_copied), TextsBuilder.getInstance().getQRLink(location, shortURL));
	}

	private void copyToMem() {
		android.content.ClipboardManager clipboard = (android.content.ClipboardManager) _activity.getSystemService(Activity.CLIPBOARD_SERVICE);
		android.content.ClipData clip = android.content.ClipData.newPlainText("", shortURL);
		clipboard.setPrimaryClip(clip);

		// Here the open-page target is the short URL itself.
		showCopiedDialog(self.getString(R.string.location_copied), shortURL);
	}

	/**
	 * Passes the same location, short URL and parent fragment to a new MultyEventListActivity,
	 * then pushes it onto the parent fragment's stack through mActivity.
	 */
	private void showMultyEventView() {

		MultyEventListActivity multyEventListActivity = new MultyEventListActivity();
		multyEventListActivity.setLocation(location);
		multyEventListActivity.setUrl(shortURL);
		multyEventListActivity.setParentFragment(parentFragment);

		mActivity.pushFragments(parentFragment, multyEventListActivity, false, true);
	}

	/**
	 * Accept just closes the dialog. The negative button opens url with an ACTION_VIEW intent.
	 */
	private void showCopiedDialog(String message, final String url) {

		AlertDialog.Builder alert = new AlertDialog.Builder(_activity);

		alert.setTitle(R.string.copy_loc_to_mem_succ);
		alert.setCancelable(false);
		alert.setMessage(message);

		alert.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});

		alert.setNegativeButton(R.string.open_page, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browserIntent);
			}
		});

		final AlertDialog alertDialog = alert.create();

		alertDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private class SendOptionItem {
		/**
		 * name holds a string resource id and icon holds a drawable resource id, both applied in
		 * getView.
		 */
		public int name;
		public int icon;
		public SendOptionsEnum optionId;

		public SendOptionItem(int name, int icon, SendOptionsEnum optionId) {
			this.name = name;
			this.icon = icon;
			this.optionId = optionId;
		}
	}
}
