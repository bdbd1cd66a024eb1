package com.zallenor.data.xml;

import com.zallenor.classes.DateManager;
import com.zallenor.data.DataManager;

import java.util.ArrayList;

/*
 * This class can gather all datas and create xml data in order to send server
 */
public final class XMLBuilder {

	/**
	 * Name of the system sent with the requests
	 */
	private static String systemName = "@Gname";

    /**
    * Create a Login Request xml command
    * @param nickName
    * @param password
    * @return
    */
	
public static String createLoginRequest(String nickName,String password){
		
		String xmlCommand="";
		// Open Envelop element
		ArrayList<String> attributes = new ArrayList<String>();
		ArrayList<String> attributesValues = new ArrayList<String>();
		attributes.add("time");
		attributesValues.add(DateManager.getXmlFormattedDate());
		attributes.add("action");
		attributesValues.add("Login");
		attributes.add("sessionid");
		// The session id is read at build time. A request built before the session id changes
		// carries the old one.
		attributesValues.add(DataManager.getSessionId());
		xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
		// Open NickName property
		ArrayList<String> vAttributes = new ArrayList<String>();
		ArrayList<String> vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("NickName");
		// A null nickname or password is sent as an empty property, not left out. Both properties
		// are always present in a login request.
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, nickName == null?"":nickName, true);
		//Open Password property 
		ArrayList<String> pAttributes = new ArrayList<String>();
		ArrayList<String> pAttributesValues = new ArrayList<String>();
		pAttributes.add("name");
		pAttributesValues.add("Password");
		xmlCommand += getXmlRow("Property", pAttributes, pAttributesValues, password == null?"":password, true);
		//SystemProperty
		xmlCommand +=  getSystemProperty();
		//Close Envelop
		xmlCommand += closeElement("Envelop");
		
		return xmlCommand;
	}
   /**
    *  Create nickName existence check request
    * @param nickName
    * @return
    */
	
public static String createNickNameCheckRequest(String nickName){
	
		
		String xmlCommand="";
		// Open Envelop element
		ArrayList<String> attributes = new ArrayList<String>();
		ArrayList<String> attributesValues = new ArrayList<String>();
		attributes.add("time");
		attributesValues.add(DateManager.getXmlFormattedDate());
		attributes.add("action");
		attributesValues.add("CheckNickNameExist");
		// This envelope carries only time and action, with no sessionid attribute.
		xmlCommand += getXmlRow("Envelop", attributes, attributesValues, null, false);
		//Property NickName
		ArrayList<String> vAttributes = new ArrayList<String>();
		ArrayList<String> vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("NickName");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, nickName == null?"":nickName, true);
		//SystemProperty
		xmlCommand +=  getSystemProperty();
		//Close Envelop
		xmlCommand += closeElement("Envelop");
		
		return xmlCommand;
	}
    /**
     * Create edit user information xml part
     * @param firstName
     * @param lastName
     * @param displayName
     * @param emailViewType
     * @param phone
     * @param phoneViewType
     * @param homePage
     * @param photo
     * @param extraData
     * @return
     */
	
   public static String getUdateUserPart(String firstName,String lastName,String displayName,String emailViewType,String phone,String phoneViewType,String homePage,String photo,String extraData){
	   //First name property
		String xmlCommand="";
		// These properties are not wrapped in an element of their own. The caller must place them
		// inside an open User Entity. A null argument yields an empty property, not an omitted
		// one, so all nine properties are always present.
		ArrayList<String> vAttributes = new ArrayList<String>();
		ArrayList<String> vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("FirstName");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, firstName == null?"":firstName, true);
		// LastName property 
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("LastName");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, lastName == null?"":lastName, true);
		//Display Name property 
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("DisplayName");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, displayName == null?"":displayName, true);
		//E-Mail View Type property
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("EMailViewType");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, emailViewType == null?"":emailViewType, true);
		//Phone property
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("Phone");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, phone == null?"":phone, true);
		// PhoneViewType property
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("PhoneViewType");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, phoneViewType == null?"":phoneViewType, true);
		//Homepage property
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("Homepage");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, homePage == null?"":homePage, true);
		// Photo property 
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("Photo");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, photo == null?"":photo, true);
		//Extra Data property
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("ExtraData");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, extraData == null?"":extraData, true);
		//Return xml Code
		return xmlCommand;
	}
     
    /**
     * Insert new user request
     * @param uniqueId
     * @param password
     * @param firstName
     * @param lastName
     * @param nickName
     * @param displayName
     * @param email
     * @param emailViewType
     * @param phone
     * @param phoneViewType
     * @param userType
     * @param homePage
     * @param photo
     * @param extraData
     * @return
     */
	
public static String createInsertUserRequest(String uniqueId,String password,String firstName,String lastName,
			String nickName,String displayName,String email,String emailViewType,
			String phone,String phoneViewType,String userType,String homePage,String photo,String extraData){
		
		String xmlCommand="";
		//Open Envelop element
		ArrayList<String> attributes = new ArrayList<String>();
		ArrayList<String> attributesValues = new ArrayList<String>();
		attributes.add("time");
	    // This time attribute gets a fixed offset suffix appended to the formatted date. None of
	    // the other requests here add one.
	    attributesValues.add(DateManager.getXmlFormattedDate() + " GMT+02:00");
		attributes.add("action");
		attributesValues.add("InsertUser");
		xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
		//Open uniqueId property
		ArrayList<String> vAttributes = new ArrayList<String>();
		ArrayList<String> vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("UniqueId");
		// UniqueId sits directly inside the Envelop, before the User Entity opens. The remaining
		// properties, including System, sit inside the Entity.
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, uniqueId == null?"":uniqueId, true);
		//Open Entity
		ArrayList<String> eAttributes = new ArrayList<String>();
		ArrayList<String> eAttributesValues = new ArrayList<String>();
		eAttributes.add("type");
		eAttributesValues.add("User");
		xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
		// Open Password property 
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("Password");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, password == null?"":password, true);
		// Open NickName
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("NickName");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, nickName == null?"":nickName, true);
		//Open E-Mail
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("EMail");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, email == null?"":email, true);
		// Open Extra data property 
		if (extraData != null && extraData.length() > 0) {
		vAttributes = new ArrayList<String>();
		vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("ExtraData");
		xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, extraData == null?"":extraData, true);
		}
		//Open System Property
		xmlCommand+= getSystemProperty();
		// Entity is closed before Envelop because it was opened inside it.
		xmlCommand += closeElement("Entity");
		xmlCommand += closeElement("Envelop");
		return xmlCommand;
	}
	/**
	 * It is Keep Alive Request , xml code
	 * @return -- return basic xml code.
	 */
	
public static String createKeepAliveRequest(){
		
		String xmlCommand="";
		//Open KeepAlive property
		ArrayList<String> attributes = new ArrayList<String>();
		ArrayList<String> attributesValues = new ArrayList<String>();
		attributes.add("time");
		attributesValues.add(DateManager.getXmlFormattedDate());
		attributes.add("action");
		attributesValues.add("KeepAlive");
		// The keep-alive request is a single Property element carrying time and action as
		// attributes, with no children and no text.
		xmlCommand = getXmlRow("Property", attributes, attributesValues, null, true);
		return xmlCommand;
	}

/**
 * Create the Address entity xml part used when inserting a new address
 * @param name
 * @param addressType
 * @param viewType
 * @param geographyLocation
 * @param extraData
 * @return
 */

public static String getUpdateAddressRequest(String name, String addressType,String viewType, String geographyLocation, String extraData){
	// This returns a complete, self-closed Address Entity with no Envelop. It is meant to be
	// embedded between an open and a close Envelop, as the insert-address request does.
	String xmlCommand="";
	//Open Address entity
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("type");
	attributesValues.add("Address");
	xmlCommand = getXmlRow("Entity", attributes, attributesValues, null, false);
	//Open Name property
	ArrayList<String> vAttributes = new ArrayList<String>();
	ArrayList<String> vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("Name");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, name == null?"":name, true);
	//Open Address type property
	vAttributes = new ArrayList<String>();
	vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("AddressType");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, addressType == null?"":addressType, true);
	// Open View Type property
	vAttributes = new ArrayList<String>();
	vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("ViewType");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, viewType == null?"":viewType, true);
	// Open GeographyLocatin Property
	vAttributes = new ArrayList<String>();
	vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("GeographyLocation");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, geographyLocation == null?"":geographyLocation, true);
	// Open Extra Data property
	vAttributes = new ArrayList<String>();
	vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("ExtraData");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, extraData == null?"":extraData, true);
	// Close entity.
	xmlCommand += closeElement("Entity");
	return xmlCommand;
}
/**
 * Insert new address
 * @param name Name
 * @param addressType Address type
 * @param viewType ViewType
 * @param geographyLocation Geography location
 * @param extraData ExtraData
 * @param sessionId Session id
 * @return
 */

public static String createInsertAdressRequest(String name, String addressType,
		String viewType, String geographyLocation, String extraData,
		String sessionId) {

	String xmlCommand="";
	//Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("InsertAddress");
	attributes.add("sessionid");
	// The session id is taken from the argument here, not from DataManager as in the other session
	// requests.
	attributesValues.add(sessionId);
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	// The Entity fragment must come after the Envelop open tag and before its close tag.
	xmlCommand +=getUpdateAddressRequest(name, addressType, viewType, geographyLocation, extraData);
	// close Envelop element
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
}




/**
 * To update user ı use this method.
 * @param firstName FirstName
 * @param lastName  Last Name
 * @param displayName  Display Name
 * @param emailViewType  e-Mail View Type
 * @param phone  phone
 * @param phoneViewType  Phone view type
 * @param homePage Home page
 * @param photo  Photo
 * @param extraData  extradata
 * @return
 */

public static String createUpdateUserRequest(String firstName,
			String lastName, String displayName, String emailViewType,
			String phone, String phoneViewType, String homePage, String photo,
			String extraData) {
	String xmlCommand="";
	//Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("UpdateUser");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues,null, false);
	// Open User entity property
	ArrayList<String> eAttributes = new ArrayList<String>();
	ArrayList<String> eAttributesValues = new ArrayList<String>();
	eAttributes.add("type");
	eAttributesValues.add("User");
	xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	// The user properties must be appended after the Entity open tag and before its close tag.
	xmlCommand += getUdateUserPart(firstName, lastName, displayName,
			emailViewType, phone, phoneViewType, homePage, photo, extraData);
	xmlCommand += closeElement("Entity");
	// Close Envelop element
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
}


/**
 * Create update address request; returns null when neither viewType nor newOrder is given
 */
public static String createUpdateAddressRequest(String publicId, String viewType,
		String newOrder, String description,String extraData) {
	String xmlCommand="";
	// Without a view type or a new order there is nothing to update, so null is returned instead
	// of XML. Callers must check for null before sending.
	if(viewType==null && newOrder==null){
		
		return null;
	}
	//Open Envelop element
		ArrayList<String> attributes = new ArrayList<String>();
		ArrayList<String> attributesValues = new ArrayList<String>();
		attributes.add("time");
		attributesValues.add(DateManager.getXmlFormattedDate());
		attributes.add("action");
		attributesValues.add("UpdateAddress");
		attributes.add("sessionid");
		attributesValues.add(DataManager.getSessionId());
		xmlCommand = getXmlRow("Envelop", attributes, attributesValues,null, false);
	// Open Address entity property
		ArrayList<String> eAttributes = new ArrayList<String>();
		ArrayList<String> eAttributesValues = new ArrayList<String>();
		eAttributes.add("type");
		eAttributesValues.add("Address");
		xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	// Open PublicId property
		ArrayList<String> pAttributes = new ArrayList<String>();
		ArrayList<String> pAttributesValues = new ArrayList<String>();
		pAttributes.add("name");
		pAttributesValues.add("PublicId");
		// A null public id is sent as an empty PublicId element.
		xmlCommand += getXmlRow("Property", pAttributes, pAttributesValues, publicId == null?"":publicId, true);
	//Open ViewType property
	if(viewType!=null){
			ArrayList<String> attr = new ArrayList<String>();
		    ArrayList<String> attrValues = new ArrayList<String>();
			attr.add("name");
			attrValues.add("ViewType");
			xmlCommand += getXmlRow("Property", attr, attrValues, viewType == null?"":viewType, true);
		}
	//Open NewOrder property
	if(newOrder!=null){
			ArrayList<String> attr = new ArrayList<String>();
		    ArrayList<String> attrValues = new ArrayList<String>();
			attr.add("name");
			attrValues.add("NewOrder");
			xmlCommand += getXmlRow("Property", attr, attrValues, newOrder == null?"":newOrder, true);
		}
	//Open extradata property
		ArrayList<String> eAttr = new ArrayList<String>();
		ArrayList<String> eAttrValues = new ArrayList<String>();
		eAttr.add("name");
		eAttrValues.add("ExtraData");
		xmlCommand += getXmlRow("Property", eAttr, eAttrValues, extraData == null?"":extraData, true);
		
	// Close Address entity
		xmlCommand += closeElement("Entity");
	// Close Envelop
		xmlCommand += closeElement("Envelop");
		
		return xmlCommand;
	}

/**
 * Create delete address request
 * @param publicId public id of the address
 * @return
 */

public static String createDeleteAddressRequest(String publicId) {
	String xmlCommand="";
	//Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("DeleteAddress");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	// Open Address entity property
	ArrayList<String> eAttributes = new ArrayList<String>();
	ArrayList<String> eAttributesValues = new ArrayList<String>();
	eAttributes.add("type");
	eAttributesValues.add("Address");
	xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	// Open PublicId property
	ArrayList<String> attrib = new ArrayList<String>();
	ArrayList<String> attribValues = new ArrayList<String>();
	attrib.add("name");
	attribValues.add("PublicId");
	// A null public id is sent as an empty PublicId element, not left out.
	xmlCommand += getXmlRow("Property", attrib, attribValues,publicId==null?"":publicId, true);
	
	//Close Entity
	xmlCommand += closeElement("Entity");
	// Close Envelop 
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
}

/**
 * Create getMyuser request 
 * @return
 */

public static String createGetMyUserRequest(){
	
	String xmlCommand="";
	// Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("GetMyUser");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	//Close Envelop
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
	
}

/**
 * Create getMyAddresses request
 * @return
 */
public static String createGetMyAddressesRequest(){
	
	String xmlCommand="";
	// Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("GetMyAddresses");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	//Close Envelop element
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
	
}



public static String createGetLogOutRequest(){
	
	String xmlCommand="";
	// Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("Logout");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
    // Close Envelop element
	xmlCommand += closeElement("Envelop");
	return xmlCommand;
	
}


/**
 * Create select user request by nickName
 * @param nickName
 * @param phone
 * @param country
 * @return
 */

public static String createSelectusersRequest(String nickName,String phone,String country){
	
	
	String xmlCommand="";
	//  Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("SelectUsers");
	attributes.add("sessionid");
	attributesValues.add(DataManager.getSessionId());
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	//Open Entity type User
	ArrayList<String> eAttributes = new ArrayList<String>();
	ArrayList<String> eAttributesValues = new ArrayList<String>();
	eAttributes.add("type");
	eAttributesValues.add("User");
	xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	//Property NickName
	ArrayList<String> vAttributes = new ArrayList<String>();
	ArrayList<String> vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("NickName");
	// Only the nickname is written into the query. An empty element is sent when it is null.
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, nickName==null?"":nickName, true);
	//close Entity
	xmlCommand += closeElement("Entity");
	//close Envelop
	xmlCommand += closeElement("Envelop");
	
	
	return xmlCommand;
}

public static String createSelectAddressesRequest(String nickName){
	
	
	String xmlCommand="";
	//  Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("SelectAddresses");
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	//Open Entity type User
	ArrayList<String> eAttributes = new ArrayList<String>();
	ArrayList<String> eAttributesValues = new ArrayList<String>();
	eAttributes.add("type");
	eAttributesValues.add("User");
	xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	//Property NickName
	ArrayList<String> vAttributes = new ArrayList<String>();
	ArrayList<String> vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("NickName");
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, nickName==null?"":nickName, true);
	//close Entity
	xmlCommand += closeElement("Entity");
	//close Envelop
	xmlCommand += closeElement("Envelop");
	
	
	return xmlCommand;
}



/**
 * This method can be used to create a failure xml code
 * @param message error message
 * @return
 */

public static String createFailureResponceXml(String message){
	
	
	String xmlCommand="";
	// Open Envelop element
	 xmlCommand = getXmlRow("Envelop", null, null, null, false);
	//Open Entity User
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("type");
	attributesValues.add("User");
	xmlCommand += getXmlRow("Entity", null, null, null, false);
	// Open Status property
	attributes = new ArrayList<String>();
	attributesValues = new ArrayList<String>();
	attributes.add("name");
	attributesValues.add("Status");
	// The response always reports Status Failed with Type String. The message goes into the Value
	// property, empty when null.
	xmlCommand += getXmlRow("Property", attributes, attributesValues, "Failed", true);
	//Open type property
	attributes = new ArrayList<String>();
	attributesValues = new ArrayList<String>();
	attributes.add("name");
	attributesValues.add("Type");
	xmlCommand += getXmlRow("Property", attributes, attributesValues, "String", true);
	//Open error message property 
	attributes = new ArrayList<String>();
	attributesValues = new ArrayList<String>();
	attributes.add("name");
	attributesValues.add("Value");
	xmlCommand += getXmlRow("Property", attributes, attributesValues, message==null?"":message, true);
	// close Entity
	xmlCommand += closeElement("Entity");
	// close Envelop
	xmlCommand += closeElement("Envelop");
	
	
	return xmlCommand;
	
	
}




public static String createSelectAdvanceAddressesReques(String name){
	
	
	String xmlCommand="";
	//  Open Envelop element
	ArrayList<String> attributes = new ArrayList<String>();
	ArrayList<String> attributesValues = new ArrayList<String>();
	attributes.add("time");
	attributesValues.add(DateManager.getXmlFormattedDate());
	attributes.add("action");
	attributesValues.add("SelectAdvanceAddresses");
	xmlCommand = getXmlRow("Envelop", attributes, attributesValues, null, false);
	//Open Entity Address
	ArrayList<String> eAttributes = new ArrayList<String>();
	ArrayList<String> eAttributesValues = new ArrayList<String>();
	eAttributes.add("type");
	eAttributesValues.add("Address");
	xmlCommand += getXmlRow("Entity", eAttributes, eAttributesValues, null, false);
	//Property Name
	ArrayList<String> vAttributes = new ArrayList<String>();
	ArrayList<String> vAttributesValues = new ArrayList<String>();
	vAttributes.add("name");
	vAttributesValues.add("Name");
	// A null name is sent as an empty Name property.
	xmlCommand += getXmlRow("Property", vAttributes, vAttributesValues, name==null?"":name, true);
	//close Entity
	xmlCommand += closeElement("Entity");
	//close Envelop
	xmlCommand += closeElement("Envelop");
	
	
	return xmlCommand;
}


/**
 * In this xmlBuilder class we used this method in order to create basic xml code with given parameters
 * @param element : next xml element. 
 * @param attributes xml attributes of element 
 * @param attributesValues xml values of attributes
 * @param value content 
 * @param closeElement Is it need to closeElement
 * @return
 */
	
	public static String getXmlRow(String element,ArrayList<?> attributes,
			ArrayList<?> attributesValues,String value,boolean closeElement){
		// Attributes and values are parallel lists paired by index. The loop runs over the
		// attribute count, so a shorter value list throws IndexOutOfBoundsException, and extra
		// values are ignored. If either list is null, no attributes are written at all. Each entry
		// is cast to String, so non-String entries throw ClassCastException. Only attribute values
		// and the text value are escaped; element and attribute names are written as given. For
		// example, ("Property", [name], [NickName], "a&b", true) gives <Property
		// name="NickName">a&amp;b</Property>.
		String xmlStr="<";
		xmlStr += element;
		
		//If we have attributes located
		if(attributes!=null && attributesValues!=null){
			for(int i=0;i<attributes.size();i++){
		     String attribute = (String)attributes.get(i);
		     // A null attribute value stays null after escapeXml, and string concatenation then
		     // writes the literal text null inside the quotes. This covers the sessionid
		     // attributes if the session id is null.
		     String atributeValue = (String)attributesValues.get(i);
		     xmlStr += " ";
		     xmlStr += attribute;
		     xmlStr += "=\"";
		     xmlStr += escapeXml(atributeValue);
		     xmlStr += "\"";
			}
		}
		xmlStr += ">";
		//Value
		if(value!=null){
		xmlStr  += escapeXml(value);
		}
		//close Element
		if(closeElement){
			 xmlStr += closeElement(element);
		}
		return xmlStr;
	}
	
	/**
	 * Encode xml special characters of a text value
	 * @param text - text to encode
	 * @return
	 */
	
	private static String escapeXml(String text){
		// Null passes through unchanged rather than becoming an empty string. Concatenating the
		// result then writes the literal text null.
		if(text==null){
			return text;
		}
		// The initial capacity is the input length. The builder grows whenever entities lengthen
		// the text.
		StringBuilder sb = new StringBuilder(text.length());
		for(int i=0;i<text.length();i++){
			char c = text.charAt(i);
			// Each character is mapped once, so existing entities in the input are escaped again.
			// For example, "&lt;" becomes "&amp;lt;", and running this twice on the same text
			// double-escapes it. "<a>" becomes "&lt;a&gt;".
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Close an xml element
	 * @param element - xml tag
	 * @return
	 */
	
	private static String closeElement(String element){
		String xml="";
		// Only the close tag is produced. The element name is not escaped, so it must be a valid
		// XML name.
		xml += "</";
		xml += element;
		xml += ">";
		return xml;
	}
	
	private static String getSystemProperty(){
		ArrayList<String> vAttributes = new ArrayList<String>();
		ArrayList<String> vAttributesValues = new ArrayList<String>();
		vAttributes.add("name");
		vAttributesValues.add("System");
		// The system name is sent as stored, escaped like any other value. Callers append this
		// before closing the outermost element, so it ends up inside it.
		return getXmlRow("Property", vAttributes, vAttributesValues, systemName, true);
	}
}
