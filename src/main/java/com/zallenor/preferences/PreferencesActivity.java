package com.zallenor.preferences;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallenor.R;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.Settings;
import com.zallenor.data.enums.ExternalGpsTypesEnum;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Settings screen of the "More" tab: the navigation app (one of the installed ones) and the
 * language. They are stored under nav_systems_preference (the app's number) and
 * language_preference (the language code, "iw" stored as "he"); the language applies from the
 * next start.
 */
public class PreferencesActivity extends BaseFragment {

	private static final String NAV_SYSTEMS_PREFERENCE = "nav_systems_preference";
	private static final String LANGUAGE_PREFERENCE = "language_preference";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.send_options_list_view, container, false);
		_context = view.getContext();
		_activity = (Activity) _context;

		// Row 0 chooses the navigation app, row 1 the language.
		String[] rows = { getString(R.string.my_nav_app), getString(R.string.language) };

		ListView list = (ListView) view.findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(_context, R.layout.more_row, R.id.moreLabel, rows));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				if (position == 0)
					chooseNavigationApp();
				else
					chooseLanguage();
			}
		});

		return view;
	}

	private void chooseNavigationApp() {
		ArrayList<ExternalGpsTypesEnum> gpsSystems = Settings.getInstance().getInstalledGpsSystems();
		String[] entries = new String[gpsSystems.size()];
		String[] values = new String[gpsSystems.size()];

		for (int i = 0; i < gpsSystems.size(); i++) {
			entries[i] = gpsSystems.get(i).toString();
			values[i] = "" + gpsSystems.get(i).getValue();
		}

		showChoice(R.string.my_nav_app, NAV_SYSTEMS_PREFERENCE, entries, values);
	}

	/**
	 * Offers the languages Settings finds in the resources.
	 */
	private void chooseLanguage() {
		ArrayList<String> entries = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();

		for (Locale l : Settings.getInstance().getAvailableLocales()) {
			String lang = l.getLanguage();

			if (lang.equals("iw"))
				lang = "he";

			if (!values.contains(lang)) {
				entries.add(l.getDisplayLanguage(l));
				values.add(lang);
			}
		}

		showChoice(R.string.language, LANGUAGE_PREFERENCE, entries.toArray(new String[entries.size()]), values.toArray(new String[values.size()]));
	}

	/**
	 * Lists the entries with the stored value checked; a choice stores its value and closes the
	 * list.
	 */
	private void showChoice(int title, final String key, String[] entries, final String[] values) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(_activity);
		String current = preferences.getString(key, null);
		int checked = -1;

		for (int i = 0; i < values.length; i++) {
			if (values[i].equals(current))
				checked = i;
		}

		new AlertDialog.Builder(_activity)
				.setTitle(title)
				.setSingleChoiceItems(entries, checked, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						preferences.edit().putString(key, values[which]).commit();
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}
}
