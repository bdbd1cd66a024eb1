/*
 * SAX handler that turns the server's Envelop, Entity and Property XML into a single XMLResponce.
 * startElement sets boolean flags from the element name and from its type or name attribute.
 * characters reads those flags to route the text gathered so far into the response fields or into
 * a User or Favorite it builds as needed. endElement clears one flag and, when a User or Address
 * entity closes, appends the object it built to the response's item list. The caller passes an
 * instance to a SAX parse and then calls getXmlResponce; the response is never reset, so a second
 * parse with the same instance adds to the same object.
 */
package com.zallenor.data.xml;

import com.zallenor.classes.Favorite;
import com.zallenor.classes.User;
import com.zallenor.data.enums.ResponceTypesEnum;
import com.zallenor.data.enums.UserTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 
 * The class parses the XML and responds with an XML responce object.
 *
 */
public class XMLParser extends DefaultHandler {

	/**
	 * Filled in across all callbacks and never replaced; getXmlResponce hands out this same
	 * object.
	 */
	private final XMLResponce xmlResponce = new XMLResponce();

	/**
	 * Gates all of characters: text seen while this is false is ignored.
	 */
	private boolean in_envelop = false;
	/**
	 * Set for an Entity with no type attribute, which acts as the general wrapper around a
	 * response.
	 */
	private boolean in_entity = false;

	/**
	 * Set for an Entity typed Response, and cleared on a closing Entity only when no wrapper, User
	 * or Address flag is still set.
	 */
	private boolean in_entity_responce = false;
	/**
	 * While set, the text of user properties goes into user; when the entity closes, user is added
	 * to the response.
	 */
	private boolean in_entity_user = false;
	private boolean in_entity_address = false;

	/**
	 * One flag per known Property name. startElement sets at most one per Property, and endElement
	 * clears the first set flag in its own order of checks.
	 */
	private boolean in_property_status = false;
	private boolean in_property_type = false;
	private boolean in_property_errorCode = false;
	private boolean in_property_value = false;
	private boolean in_property_extraData = false;

	// user
	private boolean in_property_publicId = false;
	private boolean in_property_firstName = false;
	private boolean in_property_lastName = false;
	private boolean in_property_nickName = false;
	private boolean in_property_displayName = false;
	private boolean in_property_email = false;
	private boolean in_property_emailViewType = false;
	private boolean in_property_phone = false;
	private boolean in_property_phoneViewType = false;
	private boolean in_property_userType = false;
	private boolean in_property_homePage = false;
	private boolean in_property_photo = false;

	// address
	private boolean in_property_country = false;
	private boolean in_property_city = false;
	private boolean in_property_street = false;
	private boolean in_property_streetNumber = false;
	private boolean in_property_floor = false;
	private boolean in_property_number = false;
	private boolean in_property_viewType = false;
	private boolean in_property_order = false;
	private boolean in_property_geographyLocation = false;

	// addressValidity
	private boolean in_property_startTime = false;
	private boolean in_property_endTime = false;
	private boolean in_property_addressType = false;
	private boolean in_property_description = false;
	private boolean in_property_validUntil = false;
	private boolean in_property_isActive = false;
	private boolean in_property_zipCode = false;

	// document
	private boolean in_property_name = false;

	/** The text of the open element so far; SAX may hand it over in several chunks. */
	private String text = "";

	/**
	 * Created on the first text inside a User entity, added to the response when the entity
	 * closes, then set back to null for the next User.
	 */
	private User user = null;
	/**
	 * Follows the same cycle as user, but for Address and TemporaryAddress entities.
	 */
	private Favorite favorite = null;

	/**
	 * Nothing to prepare here; all state begins from the field initialisers.
	 */
	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	/**
	 * Meaningful once parsing has finished; it returns the live object that was filled, not a
	 * copy.
	 */
	public XMLResponce getXmlResponce() {
		return xmlResponce;
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, // element
			// name
			Attributes atts) // attributes
			throws SAXException {

		// Each new element starts with empty text, so nothing from the previous element carries
		// over.
		text = "";
		// Both names are checked because a SAX parser may leave one of them empty, depending on
		// its namespace settings.
		if (qName.equals(XMLElement.envelop)
				|| localName.equals(XMLElement.envelop)) {
			in_envelop = true;
		} else if (qName.equals(XMLElement.entity)
				|| localName.equals(XMLElement.entity)) {

			// An Entity with no type attribute marks the wrapper. A type that matches none of the
			// branches below sets no flag, so the text inside it is not attached to any user or
			// address.
			if (atts.getValue(XMLAttribute.type) == null) // unknown entity type
			{ // this is for encapsulate response message as general encapsulated message

				in_entity = true;
			} else if (atts.getValue(XMLAttribute.type).equals(
					XMLAttributeValue.response)) {

				in_entity_responce = true;
			} else if (atts.getValue(XMLAttribute.type).equals(
					XMLAttributeValue.address)
					|| atts.getValue(XMLAttribute.type).equals(
							XMLAttributeValue.temporaryAddress)) {
				// Both address kinds share one flag and are collected into a Favorite.
				in_entity_address = true;
			} else if (atts.getValue(XMLAttribute.type).equals(
					XMLAttributeValue.user)) {
				in_entity_user = true;
			}
		} else if (qName.equals(XMLElement.property)
				|| localName.equals(XMLElement.property)) {
			// A Property must carry a name attribute, because getValue returns null without one
			// and equals would then throw. A name not matched below sets no flag, so its text is
			// dropped.
			if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.status)) {
				in_property_status = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.type)) {
				in_property_type = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.errorCode)) {
				in_property_errorCode = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.value)) {
				in_property_value = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.extraData)) {
				in_property_extraData = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.publicId)) {
				in_property_publicId = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.firstName)) {
				in_property_firstName = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.lastName)) {
				in_property_lastName = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.nickName)) {
				in_property_nickName = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.displayName)) {
				in_property_displayName = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.email)) {
				in_property_email = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.emailViewType)) {
				in_property_emailViewType = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.phone)) {
				in_property_phone = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.phoneViewType)) {
				in_property_phoneViewType = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.userType)) {
				in_property_userType = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.homePage)) {
				in_property_homePage = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.photo)) {
				in_property_photo = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.country)) {
				in_property_country = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.city)) {
				in_property_city = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.street)) {
				in_property_street = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.streetNumber)) {
				in_property_streetNumber = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.floor)) {
				in_property_floor = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.number)) {
				in_property_number = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.viewType)) {
				in_property_viewType = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.order)) {
				in_property_order = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.geographyLocation)) {
				in_property_geographyLocation = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.eventStarts)) {
				in_property_startTime = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.eventEnds)) {
				in_property_endTime = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.addressType)) {
				in_property_addressType = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.comment)) {
				// A Property named Comment sets the description flag.
				in_property_description = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.extraData)) {
				in_property_validUntil = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.isActive)) {
				in_property_isActive = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.zipCode)) {
				in_property_zipCode = true;
			} else if (atts.getValue(XMLAttribute.name).equals(
					XMLAttributeValue.name)) {
				in_property_name = true;
			}
		} else {

			// An unknown element is only reported on standard output; no flag changes and parsing
			// continues.
			System.out
					.println("XML parse failure. Got unknown element:"
							+ localName);
		}

	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		// Clearing here means whitespace after a closing tag begins a new string instead of
		// joining the previous property's value.
		text = "";
		if (qName.equals(XMLElement.envelop)
				|| localName.equals(XMLElement.envelop)) {
			in_envelop = false;
		} else if (qName.equals(XMLElement.entity)
				|| localName.equals(XMLElement.entity)) {
			// The untyped wrapper flag is cleared only when no User or Address entity is open
			// inside it. Only one Entity flag is cleared per closing tag.
			if (in_entity && !(in_entity_user || in_entity_address))
				in_entity = false;
			else if (in_entity_address) {
				// If no character data at all arrived inside the entity, favorite is still null at
				// this point, and null is what gets added.
				in_entity_address = false;

				xmlResponce.addItem(favorite);
				favorite = null;
			} else if (in_entity_user) {
				in_entity_user = false;

				xmlResponce.addItem(user);
				user = null;
			} else if (in_entity_responce)
				in_entity_responce = false;
		} else if (qName.equals(XMLElement.property)
				|| localName.equals(XMLElement.property)) {
			// Property flags are checked in a fixed order with value last, and only the first set
			// flag is cleared. This fits startElement, which sets a single flag per Property.
			if (in_property_status) {
				in_property_status = false;
			} else if (in_property_type) {
				in_property_type = false;
			} else if (in_property_errorCode) {
				in_property_errorCode = false;
			} else if (in_property_extraData) {
				in_property_extraData = false;
			} else if (in_property_publicId) {
				in_property_publicId = false;
			} else if (in_property_firstName) {
				in_property_firstName = false;
			} else if (in_property_lastName) {
				in_property_lastName = false;
			} else if (in_property_nickName) {
				in_property_nickName = false;
			} else if (in_property_displayName) {
				in_property_displayName = false;
			} else if (in_property_email) {
				in_property_email = false;
			} else if (in_property_emailViewType) {
				in_property_emailViewType = false;
			} else if (in_property_phone) {
				in_property_phone = false;
			} else if (in_property_phoneViewType) {
				in_property_phoneViewType = false;
			} else if (in_property_userType) {
				in_property_userType = false;
			} else if (in_property_homePage) {
				in_property_homePage = false;
			} else if (in_property_photo) {
				in_property_photo = false;
			} else if (in_property_country) {
				in_property_country = false;
			} else if (in_property_city) {
				in_property_city = false;
			} else if (in_property_street) {
				in_property_street = false;
			} else if (in_property_streetNumber) {
				in_property_streetNumber = false;
			} else if (in_property_floor) {
				in_property_floor = false;
			} else if (in_property_number) {
				in_property_number = false;
			} else if (in_property_viewType) {
				in_property_viewType = false;
			} else if (in_property_order) {
				in_property_order = false;
			} else if (in_property_geographyLocation) {
				in_property_geographyLocation = false;
			} else if (in_property_startTime) {
				in_property_startTime = false;
			} else if (in_property_endTime) {
				in_property_endTime = false;
			} else if (in_property_addressType) {
				in_property_addressType = false;
			} else if (in_property_description) {
				in_property_description = false;
			} else if (in_property_validUntil) {
				in_property_validUntil = false;
			} else if (in_property_isActive) {
				in_property_isActive = false;
			} else if (in_property_zipCode) {
				in_property_zipCode = false;
			} else if (in_property_name) {
				in_property_name = false;
			} else if (in_property_value) {
				in_property_value = false;
			}
		} else {

			// A closing tag that is not Envelop, Entity or Property is only reported; all state is
			// left as it was.
			System.out.println("XML parse failure. Got wrong closing tag:"
					+ localName);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {

		// SAX may deliver one text node over several calls and also reports whitespace between
		// tags. Each call sets the field from all the element's text so far, so the last call
		// leaves it whole.
		text += new String(ch, start, length);
		// data is the whole text of the element so far. A setter below may therefore run several
		// times for one property, and the last call holds the complete value.
		String data = text;

		// Character data outside an Envelop, such as text before it opens, is ignored.
		if (in_envelop) {

			// Both branches store the same response fields, so a response reads the same with or
			// without the untyped wrapper Entity.
			if (in_entity) {

				if (in_property_status)
					xmlResponce.setStatus(data);

				else if (in_property_type)
					xmlResponce.setType(data);

				else if (in_property_errorCode)
					xmlResponce.setErrorCode(data);

				else if (in_property_value) {
					// valueOf throws IllegalArgumentException while type is still the empty string
					// it starts as, or when type names no enum constant. The Type property
					// therefore has to come before Value in the XML.
					if (ResponceTypesEnum.valueOf(xmlResponce.getType()) == ResponceTypesEnum.String) {
						xmlResponce.setValue(data);
					} else if (ResponceTypesEnum.valueOf(xmlResponce.getType()) == ResponceTypesEnum.Data
							&& !(in_entity_user || in_entity_address)) // list of values
																		// received
					{
						xmlResponce.setValue(data);
					}
				}

			} else {
				if (in_property_status)
					xmlResponce.setStatus(data);

				else if (in_property_type)
					xmlResponce.setType(data);

				else if (in_property_errorCode)
					xmlResponce.setErrorCode(data);

				else if (in_property_value) {

					if (ResponceTypesEnum.valueOf(xmlResponce.getType()) == ResponceTypesEnum.String) {
						xmlResponce.setValue(data);
					} else if (ResponceTypesEnum.valueOf(xmlResponce.getType()) == ResponceTypesEnum.Data
							&& !(in_entity_user || in_entity_address)) // list of values
																		// received
					{
						xmlResponce.setValue(data);
					}
				}
			}

			// This check is independent of the response branch above, so ExtraData text inside a
			// User goes into the user's extra data.
			if (in_entity_user) {

				// Usually created by the whitespace before the entity's first Property, since SAX
				// reports that whitespace as characters too.
				if (user == null)
					user = new User();

				if (in_property_firstName)
					user.setFirstName(data);

				else if (in_property_lastName)
					user.setLastName(data);

				else if (in_property_nickName)
					user.setNickName(data);

				else if (in_property_displayName)
					user.setDisplayName(data);

				else if (in_property_email)
					user.setEMail(data);

				else if (in_property_emailViewType) {
					// valueOf needs the text to be exactly the name of a ViewTypesEnum constant,
					// including its case. Anything else, such as added whitespace, makes it throw.
					user.setEmailViewLevel(ViewTypesEnum.valueOf(data));
				} else if (in_property_phone)
					user.setPhone(data);

				else if (in_property_phoneViewType) {
					user.setPhoneViewLevel(ViewTypesEnum.valueOf(data));
				} else if (in_property_userType)
					user.setUserType(UserTypesEnum.valueOf(data));

				else if (in_property_homePage)
					user.setHomePage(data);

				else if (in_property_photo)
					user.setPhoto(data);

				else if (in_property_extraData)
					user.setExtraData(data);

			} else if (in_entity_address) {

				if (favorite == null) {
					favorite = new Favorite();
				}

				if (in_property_viewType) {

					if (data.equals("Publ")) {
					}
					// The view type of an address goes through ViewTypesEnum.discriptionOf, while
					// the view types of a user go through valueOf.
					favorite
							.setPrivacyLevel(ViewTypesEnum.discriptionOf(data));
				} else if (in_property_order)
					favorite.setOrder(data);

				else if (in_property_geographyLocation)
					favorite.setGeographyLocation(data);

				else if (in_property_description)
					favorite.setDescription(data);

				else if (in_property_publicId)
					favorite.setPublicId(data);

				else if (in_property_name)
					favorite.setName(data);
			}
		}
	}
}
