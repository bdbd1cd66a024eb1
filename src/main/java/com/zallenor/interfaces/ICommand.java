package com.zallenor.interfaces;

/**
 * A piece of work that GenericAsyncTask runs on a background thread.
 */
public interface ICommand {
	public void execute();
}
