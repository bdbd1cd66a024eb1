/*
 * Builds a fixed four-row menu inside a fragment and routes each tap to its action. onCreateView
 * attaches MoreListAdapter, which inflates one labelled row per position and stores the position
 * in the row's tag. The click listener reads that tag back, converts it with
 * MORE_OPTION.valueOf(int), and either pushes the preferences screen into a tab or opens a
 * language-specific about page in an external viewer. The adapter reads the inherited _context, so
 * onCreateView must set it before the list asks for rows.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.BaseFragment;
import com.zallenor.preferences.PreferencesActivity;

import java.util.Locale;

public class MoreListActivity extends BaseFragment {
	

	private ListView list;
	private MoreListAdapter listAdapter = null;
	
	/**
	 * Menu entries in display order, with NA for any position that has no entry.
	 */
	private enum MORE_OPTION{
		NA,
		SETTINGS,
		WHATS_SPS,
		HOW_IT_WORKS,
		ABOUT;
		
	    /**
	     * Maps a list position to its entry, e.g. position 2 gives HOW_IT_WORKS and position 7
	     * gives NA.
	     */
	    public static MORE_OPTION valueOf(int pos)
	    {
	        MORE_OPTION more_option; 
	        switch(pos)
	        {
	            case 0:
	            	more_option = SETTINGS;
	                break;
	            case 1:
	            	more_option = WHATS_SPS;
	                break;
	            case 2:
	            	more_option = HOW_IT_WORKS;
	                break;
	            case 3:
	            	more_option = ABOUT;
	                break;
                default:
                	more_option = NA;
                	break;
	        }
	        return more_option;
	 }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Fills the base-class fields view, _context and _activity; the adapter later inflates
		// rows and builds labels from _context.
		view = inflater.inflate(R.layout.send_options_list_view, container, false);
		_context = view.getContext();
		_activity = (Activity) _context;
		
		listAdapter = new MoreListAdapter(_context);
		
		list = (ListView)view.findViewById(R.id.list);
		list.setAdapter(listAdapter);
		
		return view;
	}
	
	private class MoreListAdapter extends BaseAdapter
	{
		LayoutInflater inflater;
		
		public MoreListAdapter(Context context)
		{
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// The count is fixed at four, matching cases 0 to 3 of valueOf, so no row ever
			// resolves to NA.
			return 4;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup viewGroup) {
			
			// Inflates a fresh row on every call instead of reusing the recycled view passed in.
			View result = View.inflate(_context, R.layout.more_row, null);
			if (result == null)
				result = null;
			else
			{
				switch (MORE_OPTION.valueOf(pos)) {
					case SETTINGS:
						TextView settingsLabel = (TextView)result.findViewById(R.id.moreLabel);
						
						settingsLabel.setText(MainTabActivity.self.getString(R.string.settings));
						
						// The position is kept as the row's tag so the click handler can tell
						// which entry was tapped.
						result.setTag(pos);
						break;
					case WHATS_SPS:
						TextView whatsSpsLabel = (TextView)result.findViewById(R.id.moreLabel);
	
						whatsSpsLabel.setText(MainTabActivity.self.getString(R.string.whats_sps));
						
						result.setTag(pos);
						break;
					case HOW_IT_WORKS:
						TextView howItWorksLabel = (TextView)result.findViewById(R.id.moreLabel);
	
						howItWorksLabel.setText(MainTabActivity.self.getString(R.string.how_works));
						
						result.setTag(pos);
						break;
					case ABOUT:
						TextView aboutLabel = (TextView)result.findViewById(R.id.moreLabel);
	
						aboutLabel.setText(MainTabActivity.self.getString(R.string.about));
						
						result.setTag(pos);
						break;
				}
				
				result.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// WHATS_SPS, HOW_IT_WORKS and ABOUT all open the same about page; only
						// SETTINGS goes through showMoreOption.
						switch (MORE_OPTION.valueOf((Integer) v.getTag())) {
							case SETTINGS:
								showMoreOption(v);
								break;
							case WHATS_SPS:
							case HOW_IT_WORKS:
							case ABOUT:
								showAbout();
								break;
						}
					}
				});
			}
			
			return result;
		}
		
		private void showAbout()
		{
			String lang = null;
			Locale locale;
			// Uses the language saved under the "language_preference" key, falling back to English
			// when nothing is stored.
			lang = PreferenceManager.getDefaultSharedPreferences(MainTabActivity.self).getString("language_preference",null);
			if (lang != null)
			{
				locale = new Locale(lang);
			}
			else
			{
				locale = new Locale("en");
			}
			String[] langStr = locale.getLanguage().split("_");
			if (langStr.length > 0)
			{
				// Java's Locale may report Hebrew under the legacy code "iw", so it is replaced
				// with "he" before the URL is built.
				if (langStr[0].equals("iw")) langStr[0]="he";
				// For example, language "fr" yields a path ending in /fr/about.php, which is
				// handed to whatever app handles ACTION_VIEW for that URL.
				String urlToLaunch = "http://www.about-page.example/"+langStr[0]+"/about.php";
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(urlToLaunch));
				startActivity(intent);
			}
		}
		
		private void showMoreOption(View view)
		{
			// Reads the tag again; only the SETTINGS case takes any action here.
			switch (MORE_OPTION.valueOf((Integer) view.getTag()) ) {
				case SETTINGS:
					String currentTabTag = "tab_e_identifier";
					PreferencesActivity preferencesActivity = new PreferencesActivity();
					preferencesActivity.setParentFragment(currentTabTag);
					// Pushes a new preferences screen onto the tab named by this tag, after
					// recording the same tag as its parent fragment.
					mActivity.pushFragments(currentTabTag, preferencesActivity, false,true);

					break;
			}
		}
	}
}
