// Stand-in for SocialAuth's Profile (a sign-in service, not rebuilt): the signed-in user's name.
package org.brickred.socialauth;

public class Profile {
	private final String displayName;

	public Profile(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return displayName;
	}
}
