// Stand-in for SocialAuth's DialogListener (a sign-in service, not rebuilt): what SocialAuthAdapter.authorize reports to.
package org.brickred.socialauth.android;

import android.os.Bundle;

public interface DialogListener {
	void onComplete(Bundle values);

	void onError(SocialAuthError error);

	void onCancel();

	void onBack();
}
