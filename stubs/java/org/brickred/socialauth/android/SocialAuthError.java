// Stand-in for SocialAuth's SocialAuthError (a sign-in service, not rebuilt): a failed sign-in or provider call.
package org.brickred.socialauth.android;

public class SocialAuthError extends Exception {
	private final Exception innerException;

	public SocialAuthError(String message, Exception innerException) {
		super(message, innerException);
		this.innerException = innerException;
	}

	public Exception getInnerException() {
		return innerException;
	}
}
