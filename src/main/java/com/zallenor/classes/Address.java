/*
 * Holds one saved place as strings plus a privacy level and a sync state, and passes it between
 * Android components as a Parcelable. The no-argument constructor gives every field a non-null
 * default, the string constructor parses the privacy level by enum name, and the Parcel
 * constructor restores fields in the order writeToParcel wrote them. setState folds a delete of an
 * entry that is still New into NewDeleted, which the synchronizer drops locally without a server
 * call. Sorting compares names.
 */
package com.zallenor.classes;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;

public class Address implements Comparable<Address>, Parcelable{	
    private static final String TAG = Address.class.getSimpleName();
	
	protected String localId;
	protected ViewTypesEnum privacyLevel;
	protected String order;
	protected String geographyLocation;
	protected String description;
	protected String extraData;
	protected String publicId;
	protected String name;
	protected String img;
	/**
	 * Sync state; starts as NA and is changed through setState, which may store a different value
	 * than the one requested.
	 */
	protected AddressStateTypesEnum state;
	
	//**	IMPLEMENTING PARCELABLE	**//
 
	  public static final Parcelable.Creator<Address> CREATOR
	          = new Parcelable.Creator<Address>() {
	  	public Address createFromParcel(Parcel in) {
	  	    return new Address(in);
	  	}
	
	  	public Address[] newArray(int size) {
	  	    return new Address[size];
	  	}
	  };
	  
	  public Address(Parcel in) {
		  // Must read in the same order writeToParcel writes: name first, then geographyLocation,
		  // then the other fields.
		  name = in.readString();
		  geographyLocation = in.readString();
		  localId = in.readString();
		  // Enum fields travel as Serializable and are cast back, so the cast at each position
		  // must match the type written at that position.
		  privacyLevel = (ViewTypesEnum) in.readSerializable();
		  order = in.readString();
		  description = in.readString();
		  extraData = in.readString();
		  publicId = in.readString();
		  img = in.readString();
		  state = (AddressStateTypesEnum) in.readSerializable();
	  }
	  
	  @Override
	  public int describeContents() {
	      // The parcel holds no file descriptors, so no special content flags are reported.
	      return 0;
	  }
	 
	  @Override
	  public void writeToParcel(Parcel dest, int flags) {
		  dest.writeString(name);
		  dest.writeString(geographyLocation);
		  dest.writeString(localId);
		  dest.writeSerializable(privacyLevel);
		  dest.writeString(order);
		  dest.writeString(description);
		  dest.writeString(extraData);
		  dest.writeString(publicId);
		  dest.writeString(img);
		  dest.writeSerializable(state);
	  }
	
	//**	END OF IMPLEMENTING PARCELABLE	**//
	
	public Address()
	{
		// Defaults: localId "-1", all strings empty, privacy Public and state NA.
		this.localId = "-1";
		this.privacyLevel = ViewTypesEnum.Public;
		this.order = "";
		this.geographyLocation = "";
		this.description = "";
		this.extraData = "";
		this.publicId = "";
		this.name = "";
		this.img = "";
		this.state = AddressStateTypesEnum.NA;
	}

	/**
	 * valueOf needs the exact constant name, e.g. "Public"; any other spelling throws
	 * IllegalArgumentException. order and description are set empty and state NA whatever is
	 * passed.
	 */
	public Address(String localId, String name, String privacyLevel, String geographyLocation, String img, String extraData, String publicId)
	{
		this.localId = localId;
		this.privacyLevel = ViewTypesEnum.valueOf(privacyLevel);
		this.order = "";
		this.geographyLocation = geographyLocation;
		this.description = "";
		this.extraData = extraData;
		this.publicId = publicId;
		this.name = name;
		this.state = AddressStateTypesEnum.NA;
		
	}
	
	/**
	 * Starts from the no-argument defaults and copies only geographyLocation from inOther; name,
	 * ids, privacy and state stay at their defaults.
	 */
	public Address(final Address inOther)
	{
		this();
		setGeographyLocation(inOther.getGeographyLocation());
	}
	
	public void setLocalId(String localId) {
		this.localId = localId;
	}

	public void setPrivacyLevel(ViewTypesEnum privacyLevel) {
		this.privacyLevel = privacyLevel;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void setGeographyLocation(String geographyLocation) {
		this.geographyLocation = geographyLocation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	public void setPublicId(String publicId) {
		this.publicId = publicId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setState(AddressStateTypesEnum state) {
		// New followed by Deleted becomes NewDeleted, while Synched followed by Deleted stays
		// Deleted; every other request is stored as given.
		if((state == AddressStateTypesEnum.Deleted) && (this.state == AddressStateTypesEnum.New))
			this.state = AddressStateTypesEnum.NewDeleted;
		else
			this.state = state;
	}

	public String getLocalId() {
		return localId;
	}

	public ViewTypesEnum getPrivacyLevel() {
		return privacyLevel;
	}

	public String getOrder() {
		return order;
	}

	public String getGeographyLocation() {
		return geographyLocation;
	}

	public String getDescription() {
		return description;
	}

	public String getExtraData() {
		return extraData;
	}

	public String getPublicId() {
		return publicId;
	}

	public String getName() {
		return name;
	}

	public AddressStateTypesEnum getState() {
		return state;
	}

	@Override
	public int compareTo(Address another) {
		// Orders by name with String.compareTo, so the ordering is case-sensitive and equal names
		// compare as 0.
		return this.name.compareTo(another.name);
	}
}
