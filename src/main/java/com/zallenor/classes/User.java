/*
 * Holds one user's profile as a plain data holder. Text fields start as "" rather than null, email
 * and phone visibility default to private, and the type defaults to personal. Addresses are a list
 * of Favorite that the add methods append to and the getter exposes directly. The photo text can
 * be built piece by piece with concatPhoto.
 */
package com.zallenor.classes;

import com.zallenor.data.enums.UserTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;

import java.util.ArrayList;

public class User {
	private String firstName = "";
	private String lastName = "";
	private String nickName = "";
	private String displayName = "";
	private String eMail = "";
	private ViewTypesEnum emailViewLevel = ViewTypesEnum.Private;
	private String phone = "";
	private ViewTypesEnum phoneViewLevel = ViewTypesEnum.Private;
	private String photo = "";
	private String homePage = "";
	private UserTypesEnum userType = UserTypesEnum.Personal;
	private ArrayList<Favorite> addresses;
	private String extraData = "";
	
	public User() {
		this.addresses = new ArrayList<Favorite>();
	}
	
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public void setDisplayName(String displayName) { this.displayName = displayName; }
	public void setEMail(String eMail) { this.eMail = eMail; }
	public void setEmailViewLevel(ViewTypesEnum emailViewLevel) { this.emailViewLevel = emailViewLevel; }
	public void setPhone(String phone) { this.phone = phone; }
	public void setPhoneViewLevel(ViewTypesEnum phoneViewLevel) { this.phoneViewLevel = phoneViewLevel; }
	public void setPhoto(String photo) { this.photo = photo; }
	public void setHomePage(String homePage) { this.homePage = homePage; }
	public void setUserType(UserTypesEnum userType) { this.userType = userType; }
	
	public void addAddress(Favorite address) {
		if (address != null) {
			this.addresses.add(address);
		}
	}
	
	/**
	 * Each element is cast to Favorite, so a wrong type throws ClassCastException after the
	 * earlier elements were already added. Null elements are added, unlike in addAddress.
	 */
	public void addAddresses(ArrayList<Object> addresses) {
		if (addresses != null) {
			for (Object address : addresses.toArray()) {
				this.addresses.add((Favorite) address);
			}
		}
	}
	
	public void setExtraData(String extraData) { this.extraData = extraData; }

	public String getFirstName() { return this.firstName; }
	public String getLastName() { return this.lastName; }
	public String getNickName() { return this.nickName; }
	public String getDisplayName() { return this.displayName; }
	public String getEMail() { return this.eMail; }
	public ViewTypesEnum getEmailViewLevel() { return this.emailViewLevel; }
	public String getPhone() { return this.phone; }
	public ViewTypesEnum getPhoneViewLevel() { return this.phoneViewLevel; }
	public UserTypesEnum getUserType() { return  this.userType; }
	public String getPhoto() { return this.photo; }
	public String getHomePage() { return this.homePage; }
	/**
	 * Returns the internal list, so a caller's changes affect this user.
	 */
	public ArrayList<Favorite> getAddresses() { return this.addresses; }
	/**
	 * Appends to the current photo text; for example, "ab" followed by concatPhoto("cd") gives
	 * "abcd". Call setPhoto("") before rebuilding it from parts.
	 */
	public final void concatPhoto(String imagePart) { this.photo += imagePart; }
	public String getExtraData() { return this.extraData; }
}
