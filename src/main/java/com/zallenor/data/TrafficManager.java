/*
 * Posts a UTF-8 text/xml body to one of two proxy endpoints over HTTP and returns the reply as a
 * string. sendRequest logs the request and hands it to postData, which picks the public or private
 * URL, builds a fresh client for each call and reads the whole response into memory. Both URLs are
 * fixed at class load from the sps.server system property, with a built-in host as the fallback.
 */
package com.zallenor.data;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class TrafficManager {

	private static String publicUrl = System.getProperty("sps.server", "http://203.0.113.10") + "/Proxy/PublicService";
	private static String privateUrl = System.getProperty("sps.server", "http://203.0.113.10") + "/Proxy/PrivateService";
	
	private static final String TAG = "Traffic Manager";
	
	private static String postData(String data, boolean isPublic)
	{
		HttpParams httpParameters = new BasicHttpParams();
		// Waits up to 3 seconds to connect and 10 seconds for data; going past either ends in the
		// IOException branch below.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000);
	    HttpClient httpclient = new DefaultHttpClient(httpParameters);
	    HttpPost httppost;
	    if (isPublic)
	    {
	    	httppost = new HttpPost(publicUrl);
	    } else {
	    	httppost = new HttpPost(privateUrl);
	    }
	    
	    String result = null;
	    try {
	        httppost.setHeader("Content-Type", "text/xml; charset=utf-8");
	    	httppost.setHeader("User-Agent", "iphone");
	        httppost.setEntity(new StringEntity(data, "UTF-8"));

	        HttpResponse response = httpclient.execute(httppost);
	        ByteArrayOutputStream ostream = new ByteArrayOutputStream();
	        response.getEntity().writeTo(ostream);
	        Log.d("HTTP CLIENT", ostream.toString());
	        result = ostream.toString(); 
	        
	    } catch (ClientProtocolException e) {
	        // These two exception types do not propagate; their message is returned in place of a
	        // response body.
	        result = e.getMessage()+"\n"+e.getStackTrace();
	    } catch (IOException e) {
	    	result = e.getMessage()+"\n"+e.getStackTrace();
	    }

	    return result;
	}
	
	public static String sendRequest(String request, boolean isPublic)
	{
		Log.d(TAG, request);
		return postData(request, isPublic);
	}	
}
