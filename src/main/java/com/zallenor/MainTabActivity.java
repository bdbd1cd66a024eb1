/*
 * Hosts five tabs, each keeping its own stack of fragments shown in one shared content container.
 * mStacks maps each tab tag to its stack. Tab changes, pushFragments and popFragments swap the top
 * fragment into realtabcontent, and the back key pops the current tab's stack. onCreate must fill
 * mStacks and set the listener before initializeTabs, because adding the first tab selects it and
 * fires the listener. Startup also loads navigation and language preferences and, on a background
 * thread, reopens a saved Facebook session; a recreated activity instead restarts the whole
 * process.
 */
package com.zallenor;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.zallenor.activities.FavoritesListActivity;
import com.zallenor.activities.HistoryListActivity;
import com.zallenor.activities.MoreListActivity;
import com.zallenor.activities.SearchActivity;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.Settings;
import com.zallenor.data.DataManager;
import com.zallenor.data.FacebookHandler;
import com.zallenor.data.enums.ExternalGpsTypesEnum;

import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;

public class MainTabActivity extends FragmentActivity {

	public static Context context = null;
	public static int TabsHeight = 0;
	/**
	 * Set in onCreate before loadPreferences, which reads preferences and builds dialogs through
	 * it.
	 */
	public static Activity self = null;
	protected Bundle mSavedInstanceState;
	/**
	 * Maps each tab tag to its fragments, with the root at the bottom and the shown fragment on
	 * top. The five keys must match the TabSpec tags.
	 */
	private HashMap<String, Stack<Fragment>> mStacks;
	private TabHost mTabHost;
	/**
	 * Set only by the listener; popFragments, onBackPressed and onActivityResult look up its
	 * stack, so it stays null until the first tab is added.
	 */
	private String mCurrentTab;

	TabHost.OnTabChangeListener listener = new TabHost.OnTabChangeListener() {
		@Override
		public void onTabChanged(String tabId) {
			mCurrentTab = tabId;
			// The shown fragment goes first, and the transactions it queues as it goes (a details
			// screen removes its map) run before the next tab's fragment inflates its own.
			Fragment shown = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			if (shown != null) {
				getSupportFragmentManager().beginTransaction().remove(shown).commit();
				getSupportFragmentManager().executePendingTransactions();
			}
			// switch on the fragment
			if (mStacks.get(tabId).size() == 0) {
				if (tabId.equals("tab_a_identifier")) {
					pushFragments(tabId, new SearchActivity(), false, true);
				} else if (tabId.equals("tab_b_identifier")) {
					pushFragments(tabId, new FavoritesListActivity(), false, true);
				} else if (tabId.equals("tab_c_identifier")) {
					pushFragments(tabId, new Geepsing(),false,true);
				} else if (tabId.equals("tab_d_identifier")) {
					pushFragments(tabId, new HistoryListActivity(),false,true);
				} else if (tabId.equals("tab_e_identifier")) {
					pushFragments(tabId, new MoreListActivity(),false,true);
				}
			} else {

				pushFragments(tabId, mStacks.get(tabId).lastElement(), false,false);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
		
		context = getApplicationContext();
		if (savedInstanceState != null) {

			// restart the app instead of restoring its state
			Intent mStartActivity = new Intent(context, MainTabActivity.class);
			int mPendingIntentId = 123456;
			PendingIntent mPendingIntent = PendingIntent.getActivity(context,
					mPendingIntentId, mStartActivity,
					PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// The alarm fires 100 ms later on wall-clock time and launches MainTabActivity again.
			// System.exit then ends the process, so nothing below runs in this instance.
			// FLAG_CANCEL_CURRENT with the fixed request code replaces any earlier pending
			// restart.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
					mPendingIntent); 
			System.exit(0);

		} else {
			
			self = this;
			// permitAll lifts every StrictMode check on this thread, so disk and network calls on
			// the main thread are not flagged.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

			Settings.getInstance();
			DataManager.getInstance();
			
			// Must run after self is set, since loadPreferences reads preferences and the locale
			// through it.
			loadPreferences();
			
			setContentView(R.layout.main_tabs_layout);
			ActionBar bar=getActionBar();
			bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4a0268")));

			// The stacks must exist before initializeTabs: adding the first tab makes TabHost
			// select it, which calls the listener and looks up mStacks.
			mStacks = new HashMap<String, Stack<Fragment>>();
			mStacks.put("tab_a_identifier", new Stack<Fragment>());
			mStacks.put("tab_b_identifier", new Stack<Fragment>());
			mStacks.put("tab_c_identifier", new Stack<Fragment>());
			mStacks.put("tab_d_identifier", new Stack<Fragment>());
			mStacks.put("tab_e_identifier", new Stack<Fragment>());
			
			mTabHost = (TabHost) findViewById(android.R.id.tabhost);
			mTabHost.setOnTabChangedListener(listener);
			mTabHost.setup();
			initializeTabs();
			// Index 2 is tab_c_identifier, so the app opens on Geepsing after Search has already
			// been created for tab 0.
			mTabHost.setCurrentTab(2);
			
		}
	}
	
	
	
	
	/**
	 * this method is no longer used, however it is possible to create tabs this
	 * way
	 */
	private TabHost.TabSpec createTab(Class<?> intentClass, String tag,
			String label, int drawable) {
		Intent intent = new Intent().setClass(this, intentClass);

		View tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab,
				null);
		((TextView) tabIndicator.findViewById(R.id.tab_text)).setText(label);
		((ImageView) tabIndicator.findViewById(R.id.tab_icon))
				.setImageResource(drawable);

		return mTabHost.newTabSpec(tag).setIndicator(tabIndicator)
				.setContent(intent);
	}

	/**
	 * A null or empty label inflates the icon-only layout; the Geepsing tab passes null to get it.
	 */
	private View createTabView(final String tag, final String label, final int icon) {
		View tabIndicator; 
		if(label == null||label.length() == 0) {
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab_icon,null);
			((ImageView)tabIndicator.findViewById(R.id.tab_icon)).setImageResource(icon);
		}else{
			tabIndicator = LayoutInflater.from(this).inflate(R.layout.tab,null);
    		
    		((TextView)tabIndicator.findViewById(R.id.tab_text)).setText(label);
    		((ImageView)tabIndicator.findViewById(R.id.tab_icon)).setImageResource(icon);
		}
	
		return tabIndicator;
	}
	
	/**
	 * Every tab's factory returns the same realtabcontent view, so all tabs draw into one
	 * container and only the fragment placed in it changes. Tabs are added in order a to e, giving
	 * indexes 0 to 4.
	 */
	public void initializeTabs(){
		/* Setup tab icons and content views. */

		TabHost.TabSpec spec = mTabHost.newTabSpec("tab_a_identifier");
		spec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		View tabIndicator = createTabView("searchTab",getString(R.string.search),R.drawable.search);
		spec.setIndicator(tabIndicator);
		mTabHost.addTab(spec);

		spec = mTabHost.newTabSpec("tab_b_identifier");
		spec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		tabIndicator = createTabView("favoritesTab",getString(R.string.favorites),R.drawable.favorites);
		spec.setIndicator(tabIndicator);
		mTabHost.addTab(spec);

		spec = mTabHost.newTabSpec("tab_c_identifier");
		spec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		tabIndicator = createTabView("geepsingTab",null,R.drawable.gpsy);
		spec.setIndicator(tabIndicator);
		mTabHost.addTab(spec);

		spec = mTabHost.newTabSpec("tab_d_identifier");
		spec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		tabIndicator = createTabView("historyTab",getString(R.string.history),R.drawable.history);
		spec.setIndicator(tabIndicator);
		mTabHost.addTab(spec);

		spec = mTabHost.newTabSpec("tab_e_identifier");
		spec.setContent(new TabHost.TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				return findViewById(R.id.realtabcontent);
			}
		});
		
		tabIndicator = createTabView("moreTab",getString(R.string.more),R.drawable.other);
		spec.setIndicator(tabIndicator);
		mTabHost.addTab(spec);
	}
	
	public void setCurrentTab(int val) {
		mTabHost.setCurrentTab(val);
	}

	/**
	 * With shouldAdd false the fragment is shown but the stack is left as is, which the listener
	 * uses to re-show a tab's top fragment. The commit is asynchronous, so the swap happens after
	 * this returns.
	 */
	public void pushFragments(String tag, Fragment fragment, boolean shouldAnimate, boolean shouldAdd) {
		if (shouldAdd)
			mStacks.get(tag).push(fragment);
		
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent, fragment);
		ft.commit();
	}

	/**
	 * Needs at least two fragments in the current tab's stack. For example, with [Search, Details]
	 * it shows Search and leaves [Search].
	 */
	public void popFragments() {
		/*
		 * Select the second last fragment in current tab's stack.. which will
		 * be shown after the fragment transaction given below
		 */
		Fragment fragment = mStacks.get(mCurrentTab).elementAt(
				mStacks.get(mCurrentTab).size() - 2);

		/* pop current fragment from stack.. */
		mStacks.get(mCurrentTab).pop();

		/*
		 * We have the target fragment in hand.. Just show it.
		 */
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		ft.replace(R.id.realtabcontent, fragment);
		ft.commit();
	}

	@Override
	public void onBackPressed() {
		// At a tab's root (one fragment) the key is ignored and super is not called, so back does
		// not close this activity from there. Above the root, the top fragment must extend
		// BaseFragment so it gets its onBackPressed call before it is popped.
		if(mStacks.get(mCurrentTab).size() != 1){
			((BaseFragment)mStacks.get(mCurrentTab).lastElement()).onBackPressed();
			popFragments();
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
		// Results arriving while the current tab's stack is empty are dropped. Request code 64206
		// goes to the active Facebook session; any other code goes to the top fragment as it gave it,
		// without the fragment index that FragmentActivity puts in the high 16 bits.
		if(mStacks.get(mCurrentTab).size() != 0){
			
			// For example, a masked request code of 0x10007 reaches the fragment as 7.
			if(requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE)
				Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
			else
				mStacks.get(mCurrentTab).lastElement().onActivityResult(requestCode & 0xffff, resultCode, data);			

		}
		
	}
	
	private void loadPreferences(){
		
		// Stored as text; the default is the literal string "null", which counts as unset just
		// like an empty value.
		String value = PreferenceManager.getDefaultSharedPreferences(self).getString("nav_systems_preference", "null");

		if(value == null || value.length() == 0 || value.equals("null"))
		{
			
			boolean wazeFlag = false;
			boolean googleMapFlag = false;
			
			CharSequence values[] = new CharSequence[Settings.getInstance().getInstalledGpsSystems().size()];
			CharSequence entries[] = new CharSequence[Settings.getInstance().getInstalledGpsSystems().size()];
			
			for(ExternalGpsTypesEnum egn : Settings.getInstance().getInstalledGpsSystems()){				
				wazeFlag |= egn == ExternalGpsTypesEnum.Waze;
				googleMapFlag |= egn == ExternalGpsTypesEnum.GoogleMaps;
			
			}

			// Waze wins over Google Maps when both are installed. If neither is installed, nothing
			// is stored and the check repeats on the next start.
			if(wazeFlag)	
				PreferenceManager.getDefaultSharedPreferences(self).edit().putString("nav_systems_preference", ""+ExternalGpsTypesEnum.Waze.getValue()).commit();
			else if(googleMapFlag)
				PreferenceManager.getDefaultSharedPreferences(self).edit().putString("nav_systems_preference", ""+ExternalGpsTypesEnum.GoogleMaps.getValue()).commit();
			
		}
		
		String language = PreferenceManager.getDefaultSharedPreferences(self).getString("language_preference", null);

		if(language != null)
		{
			Locale newLocale = new Locale(language);
		    Configuration config = self.getResources().getConfiguration();
		    config.locale = newLocale;
		    self.getResources().updateConfiguration(config, null);
		}
		else
		{
			Locale newLocale = Locale.getDefault();
			
			String lang = newLocale.getLanguage();
			
			// Java reports Hebrew with the old code iw, so it is stored as he; the locale applied
			// below is still the device default itself.
			if(lang.equals("iw"))
				lang = "he";

			PreferenceManager.getDefaultSharedPreferences(self).edit().putString("language_preference", lang).commit();
			
			Configuration config = self.getResources().getConfiguration();
			config.locale = newLocale;
			self.getResources().updateConfiguration(config, null);		}
		
		
		//This function will re-open facebook session if facebook is logged in
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				String fbUserName = Settings.getInstance().getFBUserName();
				
				if(fbUserName != null && fbUserName.length() > 0){
					
					Session.StatusCallback callback = new Session.StatusCallback() {
						@Override
						public void call(Session session, SessionState state, Exception exception) {
							if (exception != null) {
								new AlertDialog.Builder(self)
									.setTitle(R.string.error)
									.setMessage(exception.getMessage())
									.setPositiveButton(R.string.ok, null)
									.show();
							}else if(state == SessionState.OPENED){
								FacebookHandler.getInstance(null, null).requestMe();
							}
							else{
								Log.i("GGGGG" , "Facebook session state is: " + state.toString());
							}
						}
					};

					FacebookHandler.getInstance(null, null).createSession();

	           		FacebookHandler.getInstance(null, null).getSession().openForRead(new Session.OpenRequest(self).setCallback(callback));
	           		
				}
			}
		}).start();
		
		
	}
	
	
}
