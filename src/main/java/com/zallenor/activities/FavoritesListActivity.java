/*
 * Lists the user's saved favorites with a text search, an all/private switch and per-row actions.
 * Three fields hold lists: allAddresses is everything from DataManager, mOriginalValues is the
 * base the search filters (all favorites or only private ones), and addresses is what the adapter
 * shows; after a reload all three are the same list. Typing in the search bar runs the adapter's
 * filter, which replaces addresses, and the extra search row runs DataManager.searchAddresses and
 * opens JeepsingLocationsListView. A tap pushes LocationDetailsActivity, and a long press opens a
 * context menu to flip privacy, delete or save a copy.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zallenor.MainTabActivity;
import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.Spinner;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;
import com.zallenor.data.xml.XMLResponce;
import com.zallenor.interfaces.IAddressSaver;
import com.makeramen.segmented.SegmentedRadioGroup;

import java.util.ArrayList;
import java.util.List;

import yuku.iconcontextmenu.IconContextMenu;

public class FavoritesListActivity extends BaseFragment implements IconContextMenu.IconContextItemSelectedListener, IAddressSaver, RadioGroup.OnCheckedChangeListener {

	/**
	 * Built on the first long press and reused; item 0 is relabeled for each row before the menu
	 * is shown.
	 */
	private IconContextMenu		iconContextMenu = null;
	private TextView			searchBar;
	private AddressesListAdapter	listAdapter = null;
	private ArrayList<Favorite>	addresses;
	private ListView			list;
	private SegmentedRadioGroup	segmentedControl;
	private ArrayList<Favorite>	allAddresses;
	private ArrayList<Favorite>	mOriginalValues;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.favorites, container, false);
		
		_context = view.getContext();
		_activity = (Activity) _context;
				
        segmentedControl = (SegmentedRadioGroup) view.findViewById(R.id.favorites_segmentedControl);
        segmentedControl.setOnCheckedChangeListener(this);

		// The adapter is created before the lists are loaded. It reads the fields directly on
		// every call, so later reassignments take effect on the next notifyDataSetChanged.
		listAdapter = new AddressesListAdapter(_context);

        allAddresses=  DataManager.getInstance().getAvailableFavorites();
		addresses = allAddresses;
		mOriginalValues = allAddresses;
		
		searchBar = (TextView)view.findViewById(R.id.items_search_bar);
		searchBar.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			    // Every text change reruns the filter over mOriginalValues; empty text restores
			    // the unfiltered base list.
			    listAdapter.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {				
			}
		});
		
		list = (ListView) view.findViewById(R.id.items_list_view);
		list.setAdapter(listAdapter);
		
		return view;
	}

	private void initContextMenu(ViewTypesEnum viewType) {

		// The menu is created once with this fragment as listener, and onIconContextItemSelected
		// tells items apart by their titles.
		if (iconContextMenu == null) {

			iconContextMenu = new IconContextMenu(_context, R.menu.fav_list_menu);
			iconContextMenu.setTitle(R.string.what_to_do);

			iconContextMenu.setOnIconContextItemSelectedListener(this);			
		}

		// Item 0 is the privacy toggle. A Private row offers set public with an open lock, a
		// Public row offers set private with a closed lock, and any other level leaves item 0 as
		// it was.
		MenuItem item = iconContextMenu.getMenu().getItem(0);
		
		switch (viewType) {
			case Private:
				item.setTitle(R.string.fav_list_menu_set_public);
				item.setIcon(R.drawable.un_lock);
				break;
				
			case Public:
				item.setTitle(R.string.fav_list_menu_set_private);
				item.setIcon(R.drawable.lock);
				break;
				
			default: 
				break;
		}
		
		// Items 1 and 2 are retitled each time so that their titles match the strings the
		// selection handler compares against.
		iconContextMenu.getMenu().getItem(1).setTitle(R.string.list_menu_delete);
		iconContextMenu.getMenu().getItem(2).setTitle(R.string.list_menu_save_as);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// Reloads favorites on every resume and drops any filter or private-only list. Clearing
		// the search text also reruns the filter with an empty term.
		allAddresses=  DataManager.getInstance().getAvailableFavorites();
		addresses = allAddresses;
		mOriginalValues = allAddresses;
		
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		searchBar.setText("");
	}


	@Override
	public void onIconContextItemSelected(MenuItem item, Object info) {

		final View v = (View) info;
		// Only views tagged by getView carry a FavoriteListElement; anything else is ignored.
		if (!(v.getTag() instanceof FavoriteListElement)) return;
		
		FavoriteListElement favEl = (FavoriteListElement) v.getTag();
		Favorite address = favEl._favorite;
		
		if (item.getTitle().equals(getString(R.string.list_menu_delete))) {

			// Deleting only marks the state. A never-synced item becomes NewDeleted and a synced
			// or updated one becomes Deleted. The record is updated in the database and dropped
			// from the shown list, the list it was filtered from and the list of all favorites.
			switch (address.getState()) {
				case New:
				case NewDeleted:
					address.setState(AddressStateTypesEnum.NewDeleted);
					break;
					
				case Synched:
				case Updated:
					address.setState(AddressStateTypesEnum.Deleted);
					break;

				default:
					break;
			}
			
			// The favorite is removed from the shown list, the filter base and the full list. When
			// these fields share one list, the later calls find the item already gone.
			DatabaseHandler.getInstance().updateFavorite(address);
			addresses.remove(address);
			mOriginalValues.remove(address);
			allAddresses.remove(address);
			listAdapter.notifyDataSetChanged();
			
		} else if (item.getTitle().equals(getString(R.string.fav_list_menu_set_public)) || item.getTitle().equals(getString(R.string.fav_list_menu_set_private))) {

			// The item title, set by initContextMenu from the row's current level, picks the new
			// level.
			if (item.getTitle().equals(getString(R.string.fav_list_menu_set_public))) {
				address.setPrivacyLevel(ViewTypesEnum.Public);
            } else if (item.getTitle().equals(getString(R.string.fav_list_menu_set_private))) {
            	address.setPrivacyLevel(ViewTypesEnum.Private);
            }
            
            // Only a Synched favorite becomes Updated; New and other states are kept as they are.
            if (address.getState() == AddressStateTypesEnum.Synched) {
        		address.setState(AddressStateTypesEnum.Updated);            	
            }
			
			DatabaseHandler.getInstance().updateFavorite(address);
        	listAdapter.notifyDataSetChanged();			
			
		} else if (item.getTitle().equals(getString(R.string.list_menu_save_as))) {

			// The dialog reports back through addressSaved or addressSaveFailure on this fragment.
			final AddressSaver addressSaver = new AddressSaver();
			addressSaver.showAddDialog(_activity, address, this);
		}		
	}

	@Override
	public void addressSaved(Favorite address) {
		// A saved copy is inserted at the top of the shown list, so it appears without a reload.
		addresses.add(0, address);		
		listAdapter.notifyDataSetChanged();
	}

	@Override
	public void addressSaveFailure(String error) {
		
	}

	private class AddressesListAdapter extends BaseAdapter implements Filterable{
        
		LayoutInflater	inflater;
		
        public AddressesListAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }
        
        // While a search term is entered, one extra row offers an online search
        @Override
        public int getCount() {
        	
        	// With no list loaded, a single row is counted. For example, with 2 matching favorites
        	// and any search text, the count is 3 and position 2 is the search row.
        	if (addresses == null) {
        		return 1;
        	} else {
        		if (searchBar.getText().length() == 0) {
        			return addresses.size();
        		}
        		else return addresses.size() + 1;
        	}
        }

		@Override
		public Object getItem(int pos) {
			Object item = null;
			
			// With empty search text, the position just past the end yields null instead of an
			// element.
			if (searchBar.getText().length() == 0){
				if (pos != addresses.size()) {
					item = addresses.get(pos);
				}
			}
			else {
				if (pos != addresses.size() + 1)
				item = addresses.get(pos);
			}
			return item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View view, ViewGroup viewGroup) {

			View row = null;

			// The position just past the last favorite is the search row when search text exists.
			// Its tag holds a null favorite, and it gets no long-press menu.
			if (pos == addresses.size() && searchBar.getText().length() > 0) {

				final Favorite address = null;

				View v = View.inflate(_context, R.layout.search_in_row, null);
				
				if (v != null) {
		
					FavoriteListElement favEl = new FavoriteListElement();
					favEl._favorite = address;
		
					v.setTag(favEl);
					
					TextView text = (TextView)v.findViewById(R.id.searchInTextView);
								
					text.setText(MainTabActivity.self.getString(R.string.search_in_jeepsing_locations));
					
					v.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							searchInJeepsingLocations();
						}
					});

					row = v;
				}
			}
			else {
				
				// Each row is inflated fresh. The favorite is captured so that a long press reads
				// its privacy level at the moment of the press.
				final Favorite address = (Favorite) getItem(pos);

				View v = View.inflate(_context, R.layout.address_row, null);
		
				if (v != null) {
		
					FavoriteListElement favEl = new FavoriteListElement();
					favEl._favorite = address;
		
					v.setTag(favEl);
					
					TextView text = (TextView)v.findViewById(R.id.addressNameLabel);
					text.setText(address.getName());
					text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		
					TextView privacyText = (TextView)v.findViewById(R.id.privacyLabel);
					privacyText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
					
					// Only private favorites show a privacy label, in red; every other level shows
					// empty text.
					if (address.getPrivacyLevel() == ViewTypesEnum.Private) {
						privacyText.setText(address.getPrivacyLevel().getDescription());
						privacyText.setTextColor(Color.RED);
					}
					else {
						privacyText.setText("");
					}
					
		
					v.setOnLongClickListener(new View.OnLongClickListener() { 
						@Override
						public boolean onLongClick(View v) {
		
							initContextMenu(address.getPrivacyLevel());
							iconContextMenu.setInfo(v);
							iconContextMenu.show();
							return true;
						}
					});
		
					v.setOnClickListener(new View.OnClickListener() { 
						@Override
						public void onClick(View v) {
							showAddressDetails(v);
						}
					});
					
					row = v;
				}
			}
			
			return row;
		}
    
		private void showAddressDetails(View v) {
			
			if (v.getTag() instanceof FavoriteListElement) {
				FavoriteListElement favEl = (FavoriteListElement)v.getTag();
				Address address = favEl._favorite;
				
				// Both the details view and the search results are pushed onto the tab named by
				// this string.
				String parentFragment = "tab_b_identifier";
 
				LocationDetailsActivity locationDetailsActivity = new LocationDetailsActivity();
				locationDetailsActivity.setAddress(address);
				locationDetailsActivity.setParentFragment(parentFragment);
 
				mActivity.pushFragments(parentFragment, locationDetailsActivity, false, true);			
			}
		}
		
		@Override
		public Filter getFilter() {
			return new Filter() {

		        @SuppressWarnings("unchecked")
		        @Override
		        protected void publishResults(CharSequence constraint, FilterResults results) {
		        	// The filter result replaces the shown list; for an empty term this is the
		        	// mOriginalValues object itself, not a copy.
		        	addresses=(ArrayList<Favorite>)results.values;
		             notifyDataSetChanged();
		        }

		        @Override
		        protected FilterResults performFiltering(CharSequence constraint) {
		             FilterResults results = new FilterResults();
		             List<Favorite> FilteredArrList = new ArrayList<Favorite>();

		             if (constraint == null || constraint.length() == 0) {
		                 results.count = mOriginalValues.size();
		                 results.values = mOriginalValues;
		             } else {
		                 // Matching is a case-insensitive substring test on the name. For example,
		                 // the term "Ho" becomes "ho" and matches both "Home" and "Shop".
		                 constraint = constraint.toString().toLowerCase();
		                 for (int i = 0; i < mOriginalValues.size(); i++) {
		                     Favorite data = mOriginalValues.get(i);
		                     if (data.getName().toLowerCase().contains(constraint.toString())) {
		                         FilteredArrList.add(data);
		                     }
		                 }

		                 results.count = FilteredArrList.size();
		                 results.values = FilteredArrList;
		             }
		             return results;
		        }
		   };
		}
		
		private void searchInJeepsingLocations() {

			Spinner.showSpinner(_context);
			
			// The spinner is shown before the search call and hidden after it. The response and
			// the term go to the new fragment, with locationIsChosable set to false and this
			// fragment as its result listener.
			XMLResponce response = DataManager.searchAddresses(searchBar.getText().toString());

			Spinner.hideSpinner();
			
			String parentFragment = "tab_b_identifier";
					
			JeepsingLocationsListView jeepsingLocationsListView = new JeepsingLocationsListView();
        	jeepsingLocationsListView.locationsXml = response;
			jeepsingLocationsListView.locationIsChosable = false;
			jeepsingLocationsListView.searchTerm = searchBar.getText().toString();
			jeepsingLocationsListView.setActivityResultListener(FavoritesListActivity.this);
        	jeepsingLocationsListView.setParentFragment(parentFragment);
        		
			mActivity.pushFragments(parentFragment, jeepsingLocationsListView, false, true);			
		}
    }	
    
    private class FavoriteListElement {
    	protected Favorite _favorite;
    }


	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int checkedId) {

		// Button one restores all favorites; button two builds a new list holding only the private
		// ones. Either choice becomes both the filter base and the shown list, and the adapter is
		// refreshed afterwards.
		if(radiogroup == segmentedControl) {

			if (checkedId == R.id.favorites_button_one){

				addresses = allAddresses;
				mOriginalValues = allAddresses;
				
			} else if (checkedId == R.id.favorites_button_two){
				
				ArrayList<Favorite>	privateAddresses = new ArrayList<Favorite>();
				
				for (Favorite fav : allAddresses) {
					if (fav.getPrivacyLevel()==ViewTypesEnum.Private) {
						privateAddresses.add(fav);
					}
				}
				addresses = privateAddresses;
				mOriginalValues = privateAddresses;
			}
		}

		listAdapter.notifyDataSetChanged();
	}
}
