/*
 * Holds the URL patterns used to share, shorten, search and navigate to places; callers fill the
 * %s slots with String.format, and getBaseUrl strips the query part.
 */
package com.zallenor.data;

public class URLSchemes {
	
	/**
	 * Read from the sps.short_url system property once at class load; the final patterns below
	 * copy its value then, so reassigning it later changes only code that reads it at call time.
	 */
	public static String SHORT_URL = System.getProperty("sps.short_url", "short-links.example");
	public static final String GOOGLE_API = System.getProperty("sps.google_api", "https://maps.googleapis.com");
	
	public static final String NAVIGATION_URL = "http://" + SHORT_URL + "/page.php?ll=%s&plc=%s";
	public static final String SHORTENER_URL ="http://" + SHORT_URL + "/linkgen.php";
	public static final String QR_GEN = "http://" + SHORT_URL + "/q.html?ll=%s";
	public static final String WAZE_URL ="http://waze.to/?ll=%s&navigate=yes";
	public static final String IGO_URL = "igomyway://A%s&navigate=yes";
	public static final String IGO_IL_URL = "igomyway-il://A%s&navigate=yes";
	public static final String IGO_IL_LITE_URL = "igomyway-il-lite://A%s&navigate=yes";
	public static final String GOOGLE_LOCATION_SEARCH_URL = GOOGLE_API + "/maps/api/place/textsearch/xml?query=%s&sensor=true&region=%s&language=%s&key=%s";
	public static final String GOOGLE_AROUND_SEARCH_URL = GOOGLE_API + "/maps/api/place/search/xml?location=%s&radius=100&sensor=true&region=%s&language=%s&key=%s";
	public static final String GOOGLE_REVERSE_GEOCODING = "http://maps.googleapis.com/maps/api/geocode/xml?latlng=%s&sensor=true&region=%s&language=%s&key=%s";
	public static final String GEEPSING_GMAP_URL = "http://" + SHORT_URL + "/g.html?ll=%s";
	public static final String GEEPSING_AMAP_URL = "http://" + SHORT_URL + "/a.html?ll=%s";
	public static final String GOOGLE_MAPS_URL = "http://maps.google.com/maps?saddr=%s&daddr=%s";
	public static final String YANDEX_MAPS_URL = "http://maps.yandex.ru/?lon_from=%f&lat_from=%f&lon_to=%f&lat_to=%f";

	public static String getBaseUrl(String urlScheme)
	{
		String url = urlScheme;
		if (urlScheme.contains("?"))
		{
			url = urlScheme.substring(0, urlScheme.indexOf("?"));
		}
		return url;
	}
}
