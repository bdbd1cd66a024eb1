// Stand-in for the Facebook SDK's SessionState (a sign-in service, not rebuilt): the states a stand-in Session passes.
package com.facebook;

public enum SessionState {
	CREATED, OPENED, CLOSED;

	public boolean isOpened() {
		return this == OPENED;
	}

	public boolean isClosed() {
		return this == CLOSED;
	}
}
