// Stand-in for the Facebook SDK's Response (a sign-in service, not rebuilt): the in-memory graph's answer to one
// Request, a graph object or an error.
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject graphObject;
	private final Exception error;

	Response(GraphObject graphObject, Exception error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public Exception getError() {
		return error;
	}
}
