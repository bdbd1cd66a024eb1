package com.zallenor.interfaces;

import com.zallenor.classes.Favorite;

/**
 * Told by AddressSaver how saving a place as a favorite ended.
 */
public interface IAddressSaver {
	public void addressSaved(Favorite favorite);

	public void addressSaveFailure(String reason);
}
