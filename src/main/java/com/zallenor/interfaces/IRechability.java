package com.zallenor.interfaces;

/**
 * Told by ConnectionDetector when the internet connection comes and goes.
 */
public interface IRechability {
	public void internetConnectionRestored();

	public void internetConnectionGone();
}
