/*
 * Holds a named map coordinate and makes it Parcelable. writeToParcel writes the name, then the
 * latitude, then the longitude, and the Parcel constructor reads them back in that same order when
 * CREATOR rebuilds the object.
 */
package com.zallenor.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class GYLocation implements Parcelable {
	
	private String name;
	private LatLng coordinate;
	
	public GYLocation() {
		super();
		// The defaults are an empty name at 0,0, so a freshly built instance has a non-null
		// coordinate for the getters and getLocationString.
		name = "";
		coordinate = new LatLng(0, 0);
	}
	
	public GYLocation(Parcel in) {
		name = in.readString();
		// Java evaluates arguments left to right, so the first double read is the latitude,
		// matching the order in writeToParcel.
		coordinate = new LatLng(in.readDouble(), in.readDouble());
	}

	public LatLng getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(LatLng coordinate) {
		this.coordinate = coordinate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeDouble(coordinate.latitude);
		dest.writeDouble(coordinate.longitude);
	}
	
	  public static final Parcelable.Creator<GYLocation> CREATOR = new Parcelable.Creator<GYLocation>() {
	        @Override
	        public GYLocation createFromParcel(Parcel in) {
	            return new GYLocation(in);
	        }

	        @Override
	        public GYLocation[] newArray(int size) {
	            return new GYLocation[size];
	        }
	    };
	    
	    public String getLocationString() {
	    	// Formats the coordinate as "latitude,longitude", so 32.1 and 34.8 give "32.1,34.8";
	    	// Favorite stores this string as its location.
	    	return (new StringBuilder(String.valueOf(coordinate.latitude)).append(",").append(coordinate.longitude)).toString();
	    }
 }
