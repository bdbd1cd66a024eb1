// Stand-in for the Facebook SDK's GraphObject (a sign-in service, not rebuilt): one answer of the in-memory graph
// that the stand-in Request serves; a list property is handed out as its JSONArray.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
	private final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public Object getProperty(String name) {
		Object value = json.opt(name);
		return value == JSONObject.NULL ? null : value;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
