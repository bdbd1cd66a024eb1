/*
 * Runs an ICommand's execute on the AsyncTask background thread; the params are ignored and the
 * result is always null.
 */
package com.zallenor.classes;

import android.os.AsyncTask;

import com.zallenor.interfaces.ICommand;

public class GenericAsyncTask <Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

	private ICommand command;
	
	public GenericAsyncTask(ICommand command)
	{
		this.command = command;
	}
	
	@Override
	protected Result doInBackground(Params... params) {
		command.execute();
		return null;
	}
	

}
