package com.zallenor.data.xml;

/**
 * 
 * The class is a storage for the XML element values
 * The values should be the same as the gPSy server Simple DataAccess accept.
 * 
 *
 */
public final class XMLElement {

	/**
	 * the envelop element is the main tag of the XML. The following attributes 
	 * are needed:
	 *  - time	 set "" value if dont needed
	 *  - action of gPSy Server Simple Data Acess functions. In general the name of the function: Insertuser etc.
	 *  - sessionid	 acquired by the backend service when logging in. set "" value if it is not yet known
	 */
	public static final String envelop = "Envelop";					

	/**
	 * the attributes are as following:
	 *  - database entity like User, Address, etc.
	 *  - type	 for responses and/or results
	 */
	public static final String entity = "Entity";
	
	/**
	 * XMLParser has no branch for List or Item. When it meets either tag it only logs an unknown
	 * element and keeps going.
	 */
	public static final String list = "List";
	
	/**
	 * Text inside an Item is still read if the Item sits inside a Property or Entity, because the
	 * parser's flags are not changed by these tags.
	 */
	public static final String item = "Item";
	
	/**
	 * 
	 * the properties are defined by the same keys an values here.
	 * If a key is not defined, the client only needs to write below:
	 * <Entity type="k">
	 * <Property name="k">[v]</Property>
	 * </Entity>
	 */
	public static final String property = "Property";
}
