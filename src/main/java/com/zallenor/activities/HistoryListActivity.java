/*
 * Lists stored history entries with a search box that filters them by name or persone text, and
 * lets each row be opened, deleted, made public or private, or saved through an AddressSaver
 * dialog. The list shown is whatever the fragment's addresses field holds: the adapter reads it
 * directly, and its filter swaps it for a filtered list while keeping the full list in
 * mOriginalValues. A long press attaches the row view to a shared icon context menu; the selection
 * handler reads the History back from that view's tag and tells actions apart by comparing the
 * item's title with string resources. Changes are written through DatabaseHandler before the list
 * is refreshed.
 */
package com.zallenor.activities;

import android.app.Activity;
import android.content.Context;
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
import android.widget.TextView;

import com.zallenor.R;
import com.zallenor.classes.Address;
import com.zallenor.classes.BaseFragment;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.History;
import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;
import com.zallenor.interfaces.IAddressSaver;

import java.util.ArrayList;
import java.util.Locale;

import yuku.iconcontextmenu.IconContextMenu;

public class HistoryListActivity extends BaseFragment  implements IconContextMenu.IconContextItemSelectedListener, IAddressSaver {

	private ListView list = null;
	private TextView searchBar = null;
	
	private IconContextMenu iconContextMenu = null;
	private AddressesListAdapter listAdapter = null;
	
	/**
	 * The entries currently displayed; starts as the full history list and is replaced by each
	 * filter result.
	 */
	private ArrayList<History> addresses = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.searchable_list_activity, container, false);
		_context = view.getContext();
		_activity = (Activity) _context;
		
		addresses = DataManager.getInstance().getAvailableHistory();
		listAdapter = new AddressesListAdapter(_context);
		
		list = (ListView) view.findViewById(R.id.items_list_view);
		list.setAdapter(listAdapter);
		searchBar = (TextView) view.findViewById(R.id.items_search_bar);
		
		searchBar.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// When user changed the Text
				listAdapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		return view;
	}
	
	/**
	 * Row tag that carries the History a row shows, so menu and click handlers can recover it from
	 * the view alone.
	 */
	private class HistoryListElement {
		 protected History _history;
	}
	
	/**
	 * Builds the context menu once and reuses it, then retitles it for the long-pressed entry.
	 * Item 0 toggles privacy: a Public entry gets "set private" with the lock icon, a Private one
	 * "set public" with the unlocked icon, and any other level leaves item 0 as the previous call
	 * set it. Items 1 and 2 get the delete and save-as titles, which must match the strings
	 * onIconContextItemSelected compares against.
	 */
	private void initContextMenu(ViewTypesEnum viewType) {

		if(iconContextMenu == null) {   
			iconContextMenu = new IconContextMenu(_context, R.menu.fav_list_menu);
			iconContextMenu.setTitle("See the icons?! Nice?");
			iconContextMenu.setOnIconContextItemSelectedListener(this);
		}
		
		MenuItem privateMenuItem = iconContextMenu.getMenu().getItem(0);
		
		switch(viewType) {
			case Public:
				privateMenuItem.setTitle(R.string.fav_list_menu_set_private);
				privateMenuItem.setIcon(R.drawable.lock);
				break;
			case Private:
				privateMenuItem.setTitle(R.string.fav_list_menu_set_public);
				privateMenuItem.setIcon(R.drawable.un_lock);
				break;
			default:
				break;
		}
		
		// Change Titles
		iconContextMenu.getMenu().getItem(1).setTitle(R.string.list_menu_delete);
		iconContextMenu.getMenu().getItem(2).setTitle(R.string.list_menu_save_as);
	}
	
	/*
	 * Context menu item selected
	 */
	@Override
	public void onIconContextItemSelected(MenuItem item, Object info) {
		// info is the row view handed to the menu with setInfo on long press; anything without a
		// HistoryListElement tag is ignored.
		View rootView = (View) info;
		
		if(!(rootView.getTag() instanceof HistoryListElement)) {
			return;
		}
		
		HistoryListElement hstEl = (HistoryListElement) rootView.getTag();
		History address = hstEl._history;
		
		if(item.getTitle().equals(getString(R.string.list_menu_delete))) {
			
			// Synched and Updated entries become Deleted, and a New one becomes NewDeleted (see
			// Address.setState), so it never reaches the server. Entries in other states keep their
			// state, but they are still written back and removed from the list.
			switch(address.getState()) {
			
			case New:
			case Synched:
			case Updated:
				address.setState(AddressStateTypesEnum.Deleted);
				break;
			default:
				break;
			}
			
			DatabaseHandler.getInstance().updateHistory(address);
			// Also removed from the list a search filters, so clearing the search keeps it gone.
			addresses.remove(address);
			// After an empty search both fields refer to the same list, so this second remove
			// finds nothing; after a non-empty search they are separate lists and the entry must
			// leave both.
			if (listAdapter.mOriginalValues != null)
				listAdapter.mOriginalValues.remove(address);
			
			listAdapter.notifyDataSetChanged();
			
		} else if(item.getTitle().equals(getString(R.string.fav_list_menu_set_public)) ||
				  item.getTitle().equals(getString(R.string.fav_list_menu_set_private))) {
			
			// Only the title that was shown decides the new level, so the same menu item sets
			// Public or Private depending on how initContextMenu labelled it.
			if(item.getTitle().equals(getString(R.string.fav_list_menu_set_public))) {
				address.setPrivacyLevel(ViewTypesEnum.Public);
			} else if(item.getTitle().equals(getString(R.string.fav_list_menu_set_private))) {
				address.setPrivacyLevel(ViewTypesEnum.Private);
			}
			
			DatabaseHandler.getInstance().updateHistory(address);
			listAdapter.notifyDataSetChanged();
			
		} else if(item.getTitle().equals(getString(R.string.list_menu_save_as))) {
			AddressSaver saver = new AddressSaver();
			saver.showAddDialog(_activity, address, this);
		}
	}
	
	/*
	 * Address list adapter.
	 */
	private class AddressesListAdapter extends BaseAdapter implements Filterable {

		LayoutInflater inflater;
		/**
		 * The full, unfiltered list, captured from addresses the first time a filter runs and null
		 * until then.
		 */
		ArrayList<History> mOriginalValues;
		
		public AddressesListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * Counts and lookups go to the outer addresses field, so swapping that list in
		 * publishResults changes what is shown.
		 */
		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int pos, View view, ViewGroup viewGroup) {
			final History address = (History)getItem(pos);
			// A fresh row is inflated on every call and tagged with a new HistoryListElement for
			// this position's entry.
			View row = View.inflate(_context, R.layout.history_row, null);

			if (row != null) {

				final HistoryListElement hstEl = new HistoryListElement();
				hstEl._history = address;
				row.setTag(hstEl);

				TextView recepients = (TextView) row.findViewById(R.id.recepientsLabel);
				TextView name = (TextView) row.findViewById(R.id.addressNameLabel);
				
				recepients.setText(address.getPersone());
		        name.setText(address.getName());

		        // Align recepients field properly
	            ViewGroup.LayoutParams params = recepients.getLayoutParams();
	            if (params != null) {
	                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
	                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
	            }
	            recepients.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				
				// ***************** row events ******************
				row.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// The menu is relabelled from this entry's current privacy level before it
						// is shown, and the row view is stored as its info for the selection
						// handler.
						initContextMenu(address.getPrivacyLevel());
						iconContextMenu.setInfo(v);
						iconContextMenu.show();
						return true;
					}
				});

				row.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showAddressDetails(v);
					}
				});
				
			}
			
			return row;
		}

		private void showAddressDetails(View view) {
			
			if(!(view.getTag() instanceof HistoryListElement)) return;
			
			final HistoryListElement hstEl = (HistoryListElement) view.getTag();
			final Address address = hstEl._history;

			String parentFragment = "tab_d_identifier";
			LocationDetailsActivity locationDetailsActivity = new LocationDetailsActivity();
			locationDetailsActivity.setAddress(address);
			locationDetailsActivity.setParentFragment(parentFragment);
			mActivity.pushFragments(parentFragment, locationDetailsActivity, false, true);
		}
		
		@Override
		public Filter getFilter() {
	        // A new Filter is made per call; the state that must survive between searches lives in
	        // the adapter's mOriginalValues.
	        return new Filter() {

	            @Override
	            protected void publishResults(CharSequence constraint,
	                    FilterResults results) {
	                addresses = (ArrayList<History>) results.values;
	                notifyDataSetChanged();
	            }

	            @Override
	            protected FilterResults performFiltering(CharSequence constraint) {
	                FilterResults oReturn = new FilterResults();
	                ArrayList<History> FilteredArrList = new ArrayList<History>();

	                // Captured once, before addresses is first replaced, so it holds the
	                // unfiltered entries.
	                if (mOriginalValues == null) {
	                    mOriginalValues = addresses;
	                }

	                if (constraint == null || constraint.length() == 0) {  
	                    oReturn.count = mOriginalValues.size();
	                    oReturn.values = mOriginalValues;
	                } else {
	                    constraint = constraint.toString().toLowerCase(Locale.getDefault());
	                    for (int i = 0; i < mOriginalValues.size(); i++) {
	                        History data = mOriginalValues.get(i);
	                        if (data.getName().toLowerCase(Locale.getDefault()).contains(constraint.toString()) 
	                        		|| data.getPersone().toLowerCase(Locale.getDefault()).contains(constraint.toString()))  {
	                            FilteredArrList.add(data);
	                        }
	                    }
	                    // set the Filtered result to return
	                    oReturn.count = FilteredArrList.size();
	                    oReturn.values = FilteredArrList;
	                }
	                return oReturn;
	            }
	        };
	    } 
	}

	@Override
	public void addressSaved(Favorite address) {
		
	}
	
	@Override
	public void addressSaveFailure(String reason) {
		
	}
	
}
