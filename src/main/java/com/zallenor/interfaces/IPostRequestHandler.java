package com.zallenor.interfaces;

/**
 * Follows a web request (PostTask) or a reverse-geocoding lookup from start to end.
 */
public interface IPostRequestHandler {
	public void aboutToStartPostRequest();

	public void postRequestStarted();

	public void postRequestEnded(String requestUrl, String responseString);

	public void postRequestError(String error);
}
