/*
 * Favorite is an Address that can be built empty, from another Address, from explicit fields, or
 * from a GYLocation; the GYLocation path copies the location's name and its "lat,lng" string into
 * the inherited fields.
 */
package com.zallenor.classes;

public class Favorite extends Address  { 

    private static final String TAG = "Favorite";
   
	public Favorite() {
		super();	
	}
	
	public Favorite(GYLocation location) {
		// A null location leaves the fields as the implicit super() call set them.
		if (location != null) {
			name = location.getName();
			geographyLocation = location.getLocationString();
		}
	}
     
	public Favorite (Address favorite) {
		super(favorite);
	}
	
	public Favorite(String localId, String name, String viewType,
			String location, String img, String extraData, String publicId) {
		super(localId, name, viewType, location, img, extraData, publicId);
	}
}
