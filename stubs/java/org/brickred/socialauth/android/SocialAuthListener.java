// Stand-in for SocialAuth's SocialAuthListener (a sign-in service, not rebuilt): what a provider call reports to.
package org.brickred.socialauth.android;

public interface SocialAuthListener<T> {
	void onExecute(String provider, T t);

	void onError(SocialAuthError error);
}
