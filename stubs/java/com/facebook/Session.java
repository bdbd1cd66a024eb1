// Stand-in for the Facebook SDK's Session (a sign-in service, not rebuilt): opening signs in at once, without a
// login screen, and the status callback is called on the main thread, as the SDK calls it.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;

public class Session {
	public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 64206;
	static final String TAG = "FacebookStub";
	private static volatile Session activeSession;
	private static int opened = 0;

	private final String applicationId;
	private volatile SessionState state = SessionState.CREATED;
	private String accessToken;

	private Session(String applicationId) {
		this.applicationId = applicationId;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void openForRead(final OpenRequest request) {
		synchronized (Session.class) {
			accessToken = "token-" + applicationId + "-" + (++opened);
		}
		state = SessionState.OPENED;
		Log.i(TAG, "session opened for app " + applicationId);
		if (request.callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					request.callback.call(Session.this, state, null);
				}
			});
		}
	}

	/** No login screen is started, so only the authorize request code is taken as this session's. */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "activity result " + requestCode + "/" + resultCode);
		return requestCode == DEFAULT_AUTHORIZE_ACTIVITY_CODE;
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class Builder {
		private String applicationId;

		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(applicationId);
		}
	}

	public static class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		public OpenRequest(Fragment fragment) {
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
