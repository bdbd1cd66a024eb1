package com.zallenor.data;

import android.util.Log;

import com.zallenor.classes.Utils;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the XML answer of a Google Places search into a DOM.
 */
public class GoogleLocationsXMLParser {

	private static final String TAG = "GoogleLocationsXMLParser";

	/**
	 * The parsed document, or null when xml is null or not well-formed.
	 */
	public Document getDomElement(String xml) {
		if (xml == null) {
			return null;
		}
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			return builder.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			Log.e(TAG, Utils.stackTraceToString(e));
			return null;
		}
	}

	/**
	 * The text of element's first child element named name; "" when element is null or has no
	 * such child.
	 */
	public String getValue(Element element, String name) {
		if (element == null) {
			return "";
		}
		NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && name.equals(child.getNodeName())) {
				return child.getTextContent();
			}
		}
		return "";
	}
}
