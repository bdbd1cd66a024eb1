package com.zallenor.interfaces;

import com.facebook.model.GraphObject;

import org.json.JSONArray;

/**
 * Receives the answers to the requests FacebookHandler makes for it.
 */
public interface IFacebookRequester {
	public void gotMe();

	public void gotFacebookGroups(JSONArray groups);

	public void gotFacebookGroup(GraphObject groupDetails);

	public void postToWallSuccess();

	public void postToWallError();

	public void postToGroupSuccess();

	public void postToGroupError();

	public void accessRevoked();
}
