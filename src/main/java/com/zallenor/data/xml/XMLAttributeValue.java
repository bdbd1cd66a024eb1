/*
 * Holds the case-sensitive strings that go into the type, name and action attributes of the XML
 * exchanged with the server. These cover entity types, property names, actions for the Envelop,
 * and response fields. XMLParser matches the type of each incoming Entity and the name of each
 * Property against these strings with equals, so editing one changes which elements are
 * recognised.
 */
package com.zallenor.data.xml;

/**
 * 
 * The class is a storage for the XML attribute values The values should be
 * the same as the gPSy server Simple Data Access accept.
 *
 */
public final class XMLAttributeValue {

	// user
	public static final String user = "User";
	/**
	 * Same text as user, so an Entity typed with either constant is read as a User.
	 */
	public static final String userEntity = "User";
	public static final String system = "System";
	public static final String displayName = "DisplayName";
	public static final String userType = "UserType";
	public static final String password = "Password";
	public static final String emailViewType = "EMailViewType";
	public static final String phoneViewType = "PhoneViewType";
	public static final String firstName = "FirstName";
	public static final String lastName = "LastName";
	public static final String nickName = "NickName";
	public static final String email = "EMail";
	public static final String phone = "Phone";
	public static final String homePage = "Homepage";
	public static final String image = "Image";
	public static final String photo = "Photo";

	// address
	public static final String addresses = "Addressess";
	/**
	 * XMLParser reads an Entity typed Address or TemporaryAddress the same way, building one
	 * Favorite for each.
	 */
	public static final String address = "Address";
	public static final String street = "Street";
	public static final String streetNumber = "StreetNumber";
	public static final String floor = "Floor";
	public static final String number = "Number";
	public static final String viewType = "ViewType";
	public static final String order = "Order";
	public static final String geographyLocation = "GeographyLocation";
	public static final String publicId = "PublicId";
	public static final String uniqueId = "UniqueId";
	/**
	 * Used as a Property name. XMLParser stores this property's text as the response type and
	 * later passes it to ResponceTypesEnum.valueOf.
	 */
	public static final String type = "Type";
	/**
	 * XMLParser stores the text of a Property named Comment as the Favorite's description.
	 */
	public static final String comment = "Comment";
	public static final String isActive = "IsActivated";
	public static final String zipCode = "ZipCode";
	public static final String country = "Country";
	public static final String city = "City";

	// temporary address
	public static final String temporaryAddress = "TemporaryAddress";
	public static final String addressType = "AddressType";
	/**
	 * The Java names differ from the wire names: the start and end of an event are sent as
	 * StartTime and EndTime.
	 */
	public static final String eventStarts = "StartTime";
	public static final String eventEnds = "EndTime";
	public static final String description = "Description";

	// authentication
	public static final String login = "Login";
	public static final String logout = "Logout";
	public static final String keepAlive = "KeepAlive";
	public static final String checkNickNameExist = "CheckNickNameExist";

	// get methods
	public static final String getMyUser = "GetMyUser";
	public static final String getMyAddresses = "GetMyAddresses";

	// user functions
	public static final String updateUser = "UpdateUser";
	public static final String insertUser = "InsertUser";
	public static final String selectUsers = "SelectUsers";
	public static final String selectAdvanceAddresses = "SelectAdvanceAddresses";
	public static final String selectAddresses = "SelectAddresses";

	// address function
	public static final String newOrder = "NewOrder";
	public static final String insertAddress = "InsertAddress";
	public static final String insertTemporaryAddress = "InsertTemporaryAddress";
	public static final String updateAddress = "UpdateAddress";
	public static final String deleteAddress = "DeleteAddress";

	// response
	public static final String response = "Response";
	/**
	 * The Status text is kept as received, and XMLResponce.isSuccess compares it with the
	 * Succeeded description.
	 */
	public static final String status = "Status";
	public static final String errorCode = "ErrorCode";
	/**
	 * XMLParser stores Value only when the response type is String, or when it is Data and the
	 * Value is outside a User or Address entity.
	 */
	public static final String value = "Value";
	public static final String extraData = "ExtraData";

	// document
	public static final String name = "Name";

}
