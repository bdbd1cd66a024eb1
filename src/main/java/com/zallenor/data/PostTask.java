package com.zallenor.data;

import android.os.AsyncTask;
import android.util.Log;

import com.zallenor.classes.Utils;
import com.zallenor.interfaces.IPostRequestHandler;

import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Fetches a URL on a background thread: execute(url, handler) sends a GET, and
 * execute(url, handler, fields) POSTs the List of NameValuePair form fields. The handler hears
 * aboutToStartPostRequest and postRequestStarted on the background thread, then
 * postRequestEnded(url, body) or postRequestError(message) on the UI thread.
 */
public class PostTask extends AsyncTask<Object, Void, String> {

	private static final String TAG = "PostTask";

	private String url;
	private IPostRequestHandler handler;
	private String error;
	/**
	 * Once set, the handler hears nothing more from this task.
	 */
	private volatile boolean cancelRequest = false;

	@SuppressWarnings("unchecked")
	@Override
	protected String doInBackground(Object... params) {
		url = (String) params[0];
		handler = (IPostRequestHandler) params[1];
		List<NameValuePair> fields = params.length > 2 ? (List<NameValuePair>) params[2] : null;

		if (cancelRequest) {
			return null;
		}
		handler.aboutToStartPostRequest();

		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		try {
			HttpUriRequest request;
			if (fields == null) {
				request = new HttpGet(url);
			} else {
				HttpPost post = new HttpPost(url);
				post.setEntity(new UrlEncodedFormEntity(fields, "UTF-8"));
				request = post;
			}

			if (cancelRequest) {
				return null;
			}
			handler.postRequestStarted();

			HttpResponse response = httpclient.execute(request);
			int status = response.getStatusLine().getStatusCode();
			HttpEntity entity = response.getEntity();
			String body = entity == null ? null : EntityUtils.toString(entity, "UTF-8");
			if (status >= 400) {
				error = "HTTP " + status + " from " + url;
				return null;
			}
			return body;
		} catch (Exception e) {
			Log.e(TAG, Utils.stackTraceToString(e));
			error = e.getMessage() == null ? e.toString() : e.getMessage();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (cancelRequest) {
			return;
		}
		if (error != null) {
			handler.postRequestError(error);
		} else {
			handler.postRequestEnded(url, result);
		}
	}

	/**
	 * A request already sent still runs to its end, but its result is dropped.
	 */
	public void cancelRequest() {
		cancelRequest = true;
	}
}
