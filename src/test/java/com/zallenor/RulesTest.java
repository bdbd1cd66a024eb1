/*
 * Checks the conversions the app's stored data rests on, with no screen started: enum constants
 * read back from the number or description they are stored as, coordinate strings in three
 * spellings, SimpleCrypto values tied to their seed, the places XML parser on missing tags and
 * broken input, the per-phone GPS-use row in DatabaseHandler, and an Address sent through a
 * Parcel. The class does not extend AppTestBase, so no stub server, granted permissions or
 * singleton reset surround these tests.
 */
package com.zallenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.zallenor.classes.Address;
import com.zallenor.classes.SimpleCrypto;
import com.zallenor.classes.Utils;
import com.zallenor.data.DatabaseHandler;
import com.zallenor.data.GoogleLocationsXMLParser;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.ExternalGpsTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;

import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The rules the app rests on: stored enum values, coordinates, preference encryption, places XML. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void storedEnumValuesReadBack() {
		// The value goes out as text and is parsed back, the same path a nav_systems_preference
		// entry takes, since PreferencesActivity stores "" + getValue().
		for (ExternalGpsTypesEnum gps : ExternalGpsTypesEnum.values())
			assertEquals(gps, ExternalGpsTypesEnum.valueOf(Integer.parseInt("" + gps.getValue())));
		// Zero is not any constant's number: the lookup is expected to answer null rather than
		// throw.
		assertNull(ExternalGpsTypesEnum.valueOf(0));
		for (AddressStateTypesEnum state : AddressStateTypesEnum.values())
			assertEquals(state, AddressStateTypesEnum.valueOf(state.getDescription()));
		for (ViewTypesEnum view : ViewTypesEnum.values())
			assertEquals(view, ViewTypesEnum.valueOf(view.getDescription()));
		// The resource array and ViewTypesEnum must agree position by position: entry i of
		// privacyOptionsArray has to equal the description of valueOf(i), so a two-entry array
		// needs valueOf(0) and valueOf(1).
		String[] privacy = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.privacyOptionsArray);
		for (int i = 0; i < privacy.length; i++)
			assertEquals(privacy[i], ViewTypesEnum.valueOf(i).getDescription());
	}

	@Test
	public void coordinatesAreReadWithEitherSeparator() {
		LatLng comma = Utils.getCoordinateFromString("32.0741,34.7922");
		// The space after the semicolon must be tolerated, so each part is expected to be trimmed
		// before parsing.
		LatLng semicolon = Utils.getCoordinateFromString("32.0741; 34.7922");
		LatLng pair = Utils.getCoordinateFromString("32.0741", "34.7922");
		for (LatLng l : new LatLng[] {comma, semicolon, pair}) {
			assertEquals(32.0741, l.latitude, 1e-9);
			assertEquals(34.7922, l.longitude, 1e-9);
		}
		// A lone number with no separator yields no default point; the parse fails with
		// NumberFormatException.
		assertThrows(NumberFormatException.class, () -> Utils.getCoordinateFromString("32.0741"));
	}

	@Test
	public void preferenceValuesAreEncryptedUnderTheSeed() throws Exception {
		String stored = SimpleCrypto.encrypt("seed", "pass word");
		assertNotEquals("pass word", stored);
		assertEquals("pass word", SimpleCrypto.decrypt("seed", stored));
		// A value encrypted under "seed" must not decrypt under another seed, and an empty stored
		// value must fail too rather than come back as an empty password.
		assertThrows(Exception.class, () -> SimpleCrypto.decrypt("other seed", stored));
		assertThrows(Exception.class, () -> SimpleCrypto.decrypt("seed", ""));
	}

	@Test
	public void placesXmlIsReadAndBrokenXmlGivesNull() {
		GoogleLocationsXMLParser parser = new GoogleLocationsXMLParser();
		Document doc = parser.getDomElement("<PlaceSearchResponse><status>OK</status><result><name>Port</name>"
				+ "<geometry><location><lat>32.1</lat><lng>34.7</lng></location></geometry></result></PlaceSearchResponse>");
		Element result = (Element) doc.getElementsByTagName("result").item(0);
		assertEquals("Port", parser.getValue(result, "name"));
		// A tag the element lacks reads as an empty string, and so does any tag of a null element.
		assertEquals("", parser.getValue(result, "vicinity"));
		assertEquals("", parser.getValue(null, "name"));
		// Unclosed XML gives a null document, not an exception, so callers have to test for null.
		assertNull(parser.getDomElement("<PlaceSearchResponse><result>"));
	}

	@Test
	public void gpsTimeOfAPhoneIsStoredThenUpdated() {
		// No activity runs in this test, so the static context is set by hand before the database
		// singleton is first fetched.
		MainTabActivity.context = RuntimeEnvironment.getApplication();
		DatabaseHandler db = DatabaseHandler.getInstance();
		// A phone never seen reads 0; the second addUse replaces the stored time, so 42 then 57
		// reads 57, not 99.
		assertEquals(0, db.getUse("0521234567"));
		db.addUse("0521234567", 42);
		assertEquals(42, db.getUse("0521234567"));
		db.addUse("0521234567", 57);
		assertEquals(57, db.getUse("0521234567"));
	}

	@Test
	public void anAddressComesBackWholeFromAParcel() {
		Address sent = new Address("7", "Cafe", "Private", "32.07,34.77", "", "{{http://s.example/1}}", "p7");
		sent.setState(AddressStateTypesEnum.Synched);
		Parcel parcel = Parcel.obtain();
		parcel.writeParcelable(sent, 0);
		// The parcel must be rewound to position 0 before reading, or the read would start past
		// the written data.
		parcel.setDataPosition(0);
		Address back = parcel.readParcelable(Address.class.getClassLoader());
		parcel.recycle();
		// All nine getters are joined with "|" into one string, so a single assertion compares
		// every field and a failure shows which one differs.
		Function<Address, String> fields = a -> a.getLocalId() + "|" + a.getName() + "|" + a.getPrivacyLevel() + "|"
				+ a.getGeographyLocation() + "|" + a.getExtraData() + "|" + a.getPublicId() + "|" + a.getState() + "|"
				+ a.getOrder() + "|" + a.getDescription();
		assertEquals(fields.apply(sent), fields.apply(back));
	}
}
