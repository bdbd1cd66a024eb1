// Stand-in for SocialAuth's AuthProvider (a sign-in service, not rebuilt): one signed-in provider that keeps the
// statuses posted through it instead of sending them.
package org.brickred.socialauth;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AuthProvider {
	private final String providerId;
	private final Profile profile;
	private final List<String> statuses = new ArrayList<String>();
	private boolean signedIn = true;

	public AuthProvider(String providerId, Profile profile) {
		this.providerId = providerId;
		this.profile = profile;
	}

	public String getProviderId() {
		return providerId;
	}

	public Profile getUserProfile() {
		return profile;
	}

	/** Keeps the status; false when this provider was logged out. */
	public boolean updateStatus(String status) {
		Log.i("SocialAuthStub", providerId + " status (" + status.length() + " chars): " + status);
		if (signedIn) {
			statuses.add(status);
		}
		return signedIn;
	}

	public void logout() {
		Log.i("SocialAuthStub", providerId + " logout");
		signedIn = false;
	}
}
