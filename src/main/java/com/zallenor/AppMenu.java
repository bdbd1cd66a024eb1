/*
 * Builds the five-item options menu and maps a chosen item id to the Intent that opens its screen.
 * The constructor adds items with ids 1 to 5 and disables the one for the current screen.
 * getIntent is static, so it works on ids alone and needs no AppMenu instance.
 */
package com.zallenor;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;

import com.zallenor.activities.AboutActivity;
import com.zallenor.activities.FavoritesListActivity;
import com.zallenor.activities.MyInfoActivity;

public class AppMenu {

	public static final int HOME = 1;
	public static final int INFO = 2;
	public static final int FREIENDS = 3;
	public static final int ADDADDRESS = 4;
	public static final int MORE = 5;
	
	private Menu menu;
	
	/**
	 * menuEnabler must be one of ids 1 to 5, since it indexes a five-slot array after subtracting
	 * one. For example, INFO (2) clears enabled[1], so "My Info" is shown greyed out, while 0 or 6
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public AppMenu(Menu menu , int menuEnabler) {
		
		this.menu = menu;
		
		boolean enabled[] = {true , true , true , true, true};
		enabled[menuEnabler-1] = false;
		
		menu.add(0,HOME, 0, "Home").setIcon(R.drawable.world).setEnabled(enabled[0]);
		menu.add(0, INFO, 0, "My Info").setIcon(R.drawable.world).setEnabled(enabled[1]);
		menu.add(0, FREIENDS, 0, "Friends").setIcon(R.drawable.world).setEnabled(enabled[2]);
		menu.add(0,ADDADDRESS, 0, "Add Address").setIcon(R.drawable.world).setEnabled(enabled[3]);
		menu.add(0,MORE, 0, "More").setIcon(R.drawable.world).setEnabled(enabled[4]);
	} 
	
	public Menu getMenu(){
		return menu;
	}
	
	/**
	 * Each Intent is built on the application context. Friends, Add Address and any unknown id
	 * open AboutActivity, while Home and More open MainTabActivity.
	 */
	public static Intent getIntent(Activity activity ,int selectedItem){
		
		Intent intent;
		switch (selectedItem) {
		case HOME:
			intent = new Intent(activity.getApplicationContext()
					,MainTabActivity.class);
			break;
		case INFO:
			intent = new Intent(activity.getApplicationContext()
					,MyInfoActivity.class);
			break;

		case FREIENDS:
			intent = new Intent(activity.getApplicationContext()
					,AboutActivity.class);
			break;

		case ADDADDRESS:
			intent = new Intent(activity.getApplicationContext()
					,AboutActivity.class);
			break;

		case MORE:
			intent = new Intent(activity.getApplicationContext()
					,MainTabActivity.class);
			break;

		default:
			
			intent = new Intent(activity.getApplicationContext()
					,AboutActivity.class);
			break;
		}
		return intent;
	}
	
	
	
}
