package com.zallenor.data.xml;

/**
 * 
 * 
 * The class is a storage for the XML attribute values The values should be 
 * the same as the gPSy server Simple Data Access accept.
 *
 */
public final class XMLAttribute {

	/**
	 * Attribute names read from Envelop, Entity and Property start tags. The parser matches them
	 * with String.equals, so case matters.
	 */
	public static final String name = "name";
	public static final String action = "action";
	public static final String type = "type";
	public static final String sessionid = "sessionid";
	public static final String time = "time";
}
