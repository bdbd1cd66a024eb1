// Stand-in for the Facebook SDK's HttpMethod (a sign-in service, not rebuilt): the methods a Request is sent with.
package com.facebook;

public enum HttpMethod {
	GET, POST, DELETE
}
