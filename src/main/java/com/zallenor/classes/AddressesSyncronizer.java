/*
 * Runs an endless background loop that pushes local address changes to the server and pulls the
 * user's remote addresses into the local database once. Every 10 seconds, if a network is
 * connected, it walks favorites, then history, then tries the remote import. Each entry's state
 * picks the action: New is inserted and takes the server's public id, Deleted is removed remotely
 * then locally, Updated is resent, NewDeleted is only deleted locally and Synched is left alone. A
 * failed server call leaves the state as it was, so the entry is retried next pass.
 */
package com.zallenor.classes;

import android.util.Log;

import com.zallenor.data.DataManager;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.xml.XMLResponce;

import java.util.ArrayList;

public class AddressesSyncronizer implements Runnable {	
	private final String TAG = "AddSyncer";
	/**
	 * Pause between passes in milliseconds, i.e. 10 seconds.
	 */
	private final int SYNCH_THREASHOLD = 10000;
	/**
	 * Held per instance, so a new synchronizer instance tries the remote import again.
	 */
	private boolean remotesSynced = false;
	
	@Override
	public void run() {
		Log.i(TAG, "Starting Addresses syncronizer thread.");
		while(true)
		{
			Log.d(TAG, "~~~~~~~~~~~~~~~~Running Addresses syncronizer thread.~~~~~~~~~~~~~~~");
			if (ConnectionDetector.getInstance().isConnectedToInternet()) {
				syncFavorites();
				syncHistory();
				syncRemoteAddresses();
			}
			
			// The sleep runs even when offline, so connectivity is rechecked every 10 seconds; an
			// interrupt is only logged and the loop carries on.
			try {
				Thread.sleep(SYNCH_THREASHOLD);
			} catch (InterruptedException e) {
				Log.e(TAG, Utils.stackTraceToString(e));
			}
		}
	}

	private void syncRemoteAddresses() {		
		Log.d(TAG, "Syncronizing remote addresses..");
		// Runs at most once per instance. The flag is set only after a successful import, so while
		// local favorites exist or my user is not loaded it is checked again every pass.
		if(!remotesSynced)
		{
			// Imports only into an empty favorites list, so remote entries are not mixed into
			// existing local ones.
			if(DataManager.getMyUser() != null && DataManager.getInstance().getFavorites().size() <=0)
			{
				ArrayList<Favorite> favorites = DataManager.getMyUser().getAddresses();
				for(Favorite f : favorites)
				{
					// Marked Synched before saving so syncFavorites counts them as unchanged
					// instead of inserting them on the server again.
					f.setState(AddressStateTypesEnum.Synched);
					DatabaseHandler.getInstance().addFavorite(f);
				}
				
				Log.i(TAG, "Remote addresses successfully saved to local DB");
				remotesSynced = true;
			}
			else
				Log.d(TAG, "No need to syncronize remote addresses");
		}
	}
	
	private void syncHistory() {
		int totalHistory = DataManager.getInstance().getHistory().size();
		int newHistory = 0;
		int newDeletedHistory = 0;
		int deletedHistory = 0;
		int unchangedHistory = 0;
		int updatedHistory = 0;
		
		for(History f : DataManager.getInstance().getHistory())
		{
			XMLResponce responce;
			// On a null or unsuccessful response the entry keeps its state and no counter is
			// raised, so the same action is tried on the next pass.
			switch(f.getState())
			{
				case New:
					responce = DataManager.getInstance().insertAddress(f);
					if (responce != null && responce.isSuccess()) {
						// The response value is the server's id for the new entry; it has to be
						// stored because later Updated calls send getPublicId().
						f.setPublicId(responce.getValue());
						f.setState(AddressStateTypesEnum.Synched);
						DatabaseHandler.getInstance().updateHistory(f);
						
						newHistory++;
					}
					break;
					
				case NewDeleted:
					// This entry never reached the server, so it is removed from the local table
					// only, with no network call.
					DatabaseHandler.getInstance().deleteHistory(f);
					newDeletedHistory++;
					break;
					
				case Deleted:
					responce = DataManager.removeAddress(f);
					if (responce != null && responce.isSuccess()) {
						DatabaseHandler.getInstance().deleteHistory(f);
						deletedHistory++;
					}
					break;
					
				case Synched:
					unchangedHistory++;
					break;
					
				case Updated:
					// Only publicId, privacy level and extraData are sent; changes to other fields
					// are not part of this update.
					responce = DataManager.updateAddress(f.getPublicId(), f.getPrivacyLevel(), f.getExtraData());
					if (responce != null && responce.isSuccess()) {
						f.setState(AddressStateTypesEnum.Synched);
						DatabaseHandler.getInstance().updateHistory(f);
						updatedHistory++;
					}
					break;
					
				default:
					Log.e(TAG, "Got undefined AddressStateTypesEnum: " + f.getState().getDescription() + "(" + f.getState().getValue() + ")");
			}
		}
        // Logs whenever any entry was not Synched, failed attempts included: 5 total, 3 Synched
        // and 2 failed inserts still logs, with newHistory 0.
        if (totalHistory != unchangedHistory) {
    		Log.d(TAG, "totalHistory     : " + totalHistory);
    		Log.d(TAG, "newHistory       : " + newHistory);
    		Log.d(TAG, "newDeletedHistory: " + newDeletedHistory);
    		Log.d(TAG, "deletedHistory   : " + deletedHistory);
    		Log.d(TAG, "unchangedHistory : " + unchangedHistory);
    		Log.d(TAG, "updatedHistory : " + updatedHistory);
        }
	}
	
	/**
	 * Same state handling as syncHistory, applied to favorites and the favorites table.
	 */
	private void syncFavorites() {
		int totalFavorites = DataManager.getInstance().getFavorites().size();
		int newFavorites = 0;
		int newDeletedFavorites = 0;
		int deletedFavorites = 0;
		int unchangedFavorites = 0;
		int updatedFavorites = 0;
		
		for(Favorite f : DataManager.getInstance().getFavorites())
		{
			XMLResponce responce;
			switch(f.getState())
			{
				case New:
					responce = DataManager.getInstance().insertAddress(f);
					if (responce != null && responce.isSuccess()) {
						f.setPublicId(responce.getValue());
						f.setState(AddressStateTypesEnum.Synched);
						DatabaseHandler.getInstance().updateFavorite(f);
						
						newFavorites++;
					}
					break;
					
				case NewDeleted:
					DatabaseHandler.getInstance().deleteFavorite(f);
					newDeletedFavorites++;
					break;
					
				case Deleted:
					responce = DataManager.removeAddress(f);
					if (responce != null && responce.isSuccess()) {
						DatabaseHandler.getInstance().deleteFavorite(f);
						deletedFavorites++;
					}
					break;
					
				case Synched:
					unchangedFavorites++;
					break;
					
				case Updated:
					responce = DataManager.updateAddress(f.getPublicId(), f.getPrivacyLevel(), f.getExtraData());
					if (responce != null && responce.isSuccess()) {
						f.setState(AddressStateTypesEnum.Synched);
						DatabaseHandler.getInstance().updateFavorite(f);
						updatedFavorites++;
					}
					break;
					
				default:
					Log.e(TAG, "Got undefined AddressStateTypesEnum: " + f.getState().getDescription() + "(" + f.getState().getValue() + ")");
			}
		}
		
        if (totalFavorites != unchangedFavorites) {
    		Log.d(TAG, "totalFavorites     : " + totalFavorites);
    		Log.d(TAG, "newFavorites       : " + newFavorites);
    		Log.d(TAG, "newDeletedFavorites: " + newDeletedFavorites);
    		Log.d(TAG, "deletedFavorites   : " + deletedFavorites);
    		Log.d(TAG, "unchangedFavorites : " + unchangedFavorites);
    		Log.d(TAG, "updatedFavorites   : " + updatedFavorites);
        }
	}
}
