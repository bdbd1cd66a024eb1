// Stand-in for the Facebook SDK's Request (a sign-in service, not rebuilt): requests are answered from a small
// in-memory graph (me, my groups, each group's details, the feeds) instead of the network. Posts to /me/feed or
// /<group>/feed are kept in that feed and answered with the new post's id. Callbacks are called on the main thread,
// as the SDK calls them.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.facebook.model.GraphObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private static final String ME_ID = "100001";
	private static final Map<String, JSONObject> nodes = new HashMap<String, JSONObject>();
	private static final List<String> groupIds = new ArrayList<String>();
	private static final Map<String, JSONArray> feeds = new HashMap<String, JSONArray>();
	private static int postCount = 0;

	static {
		addNode(ME_ID, "Pat Example", null);
		addNode("200001", "Neighbours", "https://www.example.com/icons/neighbours.png");
		addNode("200002", "Hiking Club", "https://www.example.com/icons/hiking.png");
		groupIds.add("200001");
		groupIds.add("200002");
	}

	private final Session session;
	private final String graphPath;
	private final Bundle parameters;
	private final HttpMethod httpMethod;
	private final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters == null ? new Bundle() : parameters;
		this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
		this.callback = callback;
	}

	public interface Callback {
		void onCompleted(Response response);
	}

	public static void executeBatchAsync(Collection<Request> requests) {
		final List<Request> batch = new ArrayList<Request>(requests);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				// Each request is answered and its callback run before the next request is
				// answered, all on the main thread, so a later request already sees what an
				// earlier callback changed; the SDK answers the whole batch off the main thread
				// before any callback runs.
				for (Request request : batch) {
					Response response = request.answer();
					if (request.callback != null) {
						request.callback.onCompleted(response);
					}
				}
			}
		});
	}

	private Response answer() {
		String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
		StringBuilder received = new StringBuilder(httpMethod + " " + path);
		for (String key : parameters.keySet()) {
			received.append(' ').append(key).append('=').append(parameters.getString(key));
		}
		Log.i(Session.TAG, received.toString());

		Response response;
		synchronized (Request.class) {
			response = resolve(path);
		}
		Log.i(Session.TAG, "-> " + (response.getGraphObject() != null ? response.getGraphObject() : response.getError()));
		return response;
	}

	private Response resolve(String path) {
		if (session == null || !session.isOpened()) {
			return new Response(null, new Exception("The session is not open"));
		}
		String[] parts = path.split("/");
		String owner = parts[0].equals("me") ? ME_ID : parts[0];
		String edge = parts.length == 2 ? parts[1] : "";
		if (!nodes.containsKey(owner) || parts.length > 2) {
			return new Response(null, new Exception("Unknown path: " + path));
		}
		try {
			if (httpMethod == HttpMethod.GET && edge.length() == 0) {
				return found(nodes.get(owner));
			}
			if (httpMethod == HttpMethod.GET && edge.equals("groups") && owner.equals(ME_ID)) {
				JSONArray data = new JSONArray();
				for (String id : groupIds) {
					data.put(new JSONObject().put("id", id).put("name", nodes.get(id).getString("name")));
				}
				return found(new JSONObject().put("data", data));
			}
			if (httpMethod == HttpMethod.GET && edge.equals("feed")) {
				return found(new JSONObject().put("data", feed(owner)));
			}
			if (httpMethod == HttpMethod.POST && edge.equals("feed")) {
				JSONObject post = new JSONObject().put("id", owner + "_" + (++postCount));
				for (String key : parameters.keySet()) {
					post.put(key, parameters.getString(key));
				}
				feed(owner).put(post);
				return found(new JSONObject().put("id", post.getString("id")));
			}
			if (httpMethod == HttpMethod.DELETE && edge.equals("permissions") && owner.equals(ME_ID)) {
				// Only a token passed as the access_token parameter is checked here, so a request
				// without it fails, while the SDK adds the session's token to each request itself.
				if (!String.valueOf(session.getAccessToken()).equals(parameters.getString("access_token"))) {
					return new Response(null, new Exception("Invalid access token"));
				}
				return found(new JSONObject().put("success", true));
			}
		} catch (JSONException e) {
			return new Response(null, e);
		}
		return new Response(null, new Exception("Unsupported request: " + httpMethod + " " + path));
	}

	private static Response found(JSONObject json) {
		return new Response(new GraphObject(json), null);
	}

	private static JSONArray feed(String owner) {
		if (!feeds.containsKey(owner)) {
			feeds.put(owner, new JSONArray());
		}
		return feeds.get(owner);
	}

	private static void addNode(String id, String name, String icon) {
		try {
			JSONObject node = new JSONObject().put("id", id).put("name", name);
			if (icon != null) {
				node.put("icon", icon);
			}
			nodes.put(id, node);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
