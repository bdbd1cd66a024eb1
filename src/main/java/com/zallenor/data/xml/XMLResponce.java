package com.zallenor.data.xml;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallenor.classes.Favorite;
import com.zallenor.data.enums.SuccessTypesEnum;

import java.util.ArrayList;

/**
 * 
 * The responce object exctract the necessery information from the XMLResponce
 * for further usage in the Activities.
 *
 */
public class XMLResponce implements Parcelable {

	/**
	 * All strings start as "", so a default-constructed response never returns null from its
	 * getters and isSuccess can compare safely.
	 */
	private String status;
	private String type;
	private String errorCode;
	private String value;

	// response message may contain a serious of entities
	// in this case no specific attributes can be defined
	private Object firstElement;

	private ArrayList<Object> items;

	public XMLResponce() {

		this.status = "";
		this.type = "";

		this.errorCode = "";
		this.value = "";

		this.firstElement = null;

		this.items = new ArrayList<Object>();
	}

	/**
	 * Reads in the order writeToParcel writes: status, type, errorCode, value, then the list.
	 * Changing one side requires changing the other.
	 */
	public XMLResponce(Parcel in) {
		this.status = in.readString();
		this.type = in.readString();

		this.errorCode = in.readString();
		this.value = in.readString();

		ArrayList<Favorite> favSetTemp = new ArrayList<Favorite>();
		// The list is read with Favorite's class loader.
		in.readList(favSetTemp, Favorite.class.getClassLoader());
		items = new ArrayList<Object>(favSetTemp);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setFirstElement(String firstElement) {
		this.firstElement = firstElement;
	}

	public void addItem(Object item) {
		items.add(item);
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getValue() {
		return value;
	}

	public Object getFirstElement() {
		return firstElement;
	}

	public ArrayList<Object> getItemsList() {
		return items;
	}

	/**
	 * The status text must equal the description of SuccessTypesEnum.Succeeded exactly, with case
	 * mattering.
	 */
	public boolean isSuccess() {
		return status.equals(SuccessTypesEnum.Succeeded.getDescription());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(status);
		dest.writeString(type);

		dest.writeString(errorCode);
		dest.writeString(value);

		// Parcel.writeList can only write items whose type Parcel supports, such as Parcelable.
		// Any other item throws at runtime.
		dest.writeList(items);
	}

	public static final Parcelable.Creator<XMLResponce> CREATOR = new Parcelable.Creator<XMLResponce>() {
		@Override
		public XMLResponce createFromParcel(Parcel in) {
			return new XMLResponce(in);
		}

		@Override
		public XMLResponce[] newArray(int size) {
			return new XMLResponce[size];
		}
	};
}
