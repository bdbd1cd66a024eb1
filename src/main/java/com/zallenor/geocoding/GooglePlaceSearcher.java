package com.zallenor.geocoding;

import android.net.Uri;

import com.zallenor.data.URLSchemes;

import java.util.Locale;

/**
 * Builds the Google Places request URLs for one query: a text search for a place name, or a
 * nearby search around a "lat,lng" location. Region and language follow the default locale.
 */
public class GooglePlaceSearcher {

	private static final String GOOGLE_API_KEY = "GOOGLE_API_KEY_PLACEHOLDER";

	private final String query;
	private String requestURL;
	private String aroundSearchRequestURL;

	public GooglePlaceSearcher(String query) {
		this.query = query;
	}

	/**
	 * Fills both URLs; call it before reading them.
	 */
	public void performSearch() {
		Locale locale = Locale.getDefault();
		String region = Uri.encode(locale.getCountry());
		String language = Uri.encode(locale.getLanguage());

		requestURL = String.format(URLSchemes.GOOGLE_LOCATION_SEARCH_URL, Uri.encode(query), region, language, GOOGLE_API_KEY);
		aroundSearchRequestURL = String.format(URLSchemes.GOOGLE_AROUND_SEARCH_URL, Uri.encode(query, ","), region, language, GOOGLE_API_KEY);
	}

	/**
	 * The text search for the query.
	 */
	public String getRequestURL() {
		return requestURL;
	}

	/**
	 * The nearby search around the query, read as "lat,lng".
	 */
	public String getAroundSearchRequestURL() {
		return aroundSearchRequestURL;
	}
}
