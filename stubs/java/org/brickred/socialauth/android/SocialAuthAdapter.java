// Stand-in for SocialAuth's SocialAuthAdapter (a sign-in service, not rebuilt): authorize signs in at once, without a
// login dialog, and updateStatus keeps the status with the signed-in provider; the listeners are called on the main
// thread, as the library calls them.
package org.brickred.socialauth.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.brickred.socialauth.AuthProvider;
import org.brickred.socialauth.Profile;

public class SocialAuthAdapter {
	private static final String TAG = "SocialAuthStub";
	private static final int STATUS_OK = 200;

	private final DialogListener dialogListener;
	private AuthProvider currentProvider;

	public enum Provider {
		TWITTER("twitter");

		private final String id;

		Provider(String id) {
			this.id = id;
		}

		@Override
		public String toString() {
			return id;
		}
	}

	public SocialAuthAdapter(DialogListener listener) {
		this.dialogListener = listener;
	}

	public void addCallBack(Provider provider, String callBackUri) {
		Log.i(TAG, provider + " callback " + callBackUri);
	}

	public void authorize(Context context, final Provider provider) {
		Log.i(TAG, provider + " authorize");
		currentProvider = new AuthProvider(provider.toString(), new Profile("Pat Example"));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Bundle values = new Bundle();
				values.putString("provider", provider.toString());
				dialogListener.onComplete(values);
			}
		});
	}

	public AuthProvider getCurrentProvider() {
		return currentProvider;
	}

	public Profile getUserProfile() {
		return currentProvider == null ? null : currentProvider.getUserProfile();
	}

	/**
	 * shareOnAll is ignored: only the current provider keeps the status, whereas SocialAuth posts
	 * to every signed-in provider when it is true.
	 */
	public void updateStatus(String message, final SocialAuthListener<Integer> listener, boolean shareOnAll) {
		final AuthProvider provider = currentProvider;
		final boolean kept = provider != null && provider.updateStatus(message);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (kept) {
					// The status code is the fixed 200 here, not one that a service returned.
					listener.onExecute(provider.getProviderId(), STATUS_OK);
				} else {
					listener.onError(new SocialAuthError("Not signed in", null));
				}
			}
		});
	}
}
