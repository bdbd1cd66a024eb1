/*
 * Connects the app to a web service and a local database. Each service method builds an XML
 * request with XMLBuilder, sends it through TrafficManager and turns the reply into an XMLResponce
 * by SAX parsing; unusable replies are replaced by a built failure responce. Static fields hold
 * the two session ids, the logged-in user and the synchronizer thread, and these are shared by
 * every caller. A successful logIn for an ordinary user fills sessionId and myUser, which
 * insertAddress and getMyUser rely on afterwards. The favorite and history getters read
 * DatabaseHandler and reverse the order of the rows.
 */
package com.zallenor.data;

import android.util.Log;

import com.zallenor.classes.Address;
import com.zallenor.classes.AddressesSyncronizer;
import com.zallenor.classes.Favorite;
import com.zallenor.classes.History;
import com.zallenor.classes.Settings;
import com.zallenor.classes.User;
import com.zallenor.data.enums.AddressStateTypesEnum;
import com.zallenor.data.enums.SuccessTypesEnum;
import com.zallenor.data.enums.ViewTypesEnum;
import com.zallenor.data.xml.XMLBuilder;
import com.zallenor.data.xml.XMLParser;
import com.zallenor.data.xml.XMLResponce;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DataManager {
	private static final String TAG = "DataManager";

	private static DataManager _instance;
	/**
	 * Set by getMyUserDetails; it becomes null again whenever that fetch fails.
	 */
	private static User myUser;
	/**
	 * Once assigned it is never cleared, so the synchronizer is started at most once per process.
	 */
	private static Thread _synchronizerTh;
	/**
	 * Set by logIn for ordinary users and sent with insertAddress; stays empty until such a login
	 * succeeds.
	 */
	private static String sessionId = "";
	/**
	 * Set when the login name equals the jeepsing user name from Settings; only
	 * insertJeepsingddress sends it.
	 */
	private static String jeepsingSessionId = "";
	/**
	 * Only controls whether parseXmlResponce logs the raw reply text.
	 */
	private static boolean debug = false;
	private DataManager() {
	}

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static synchronized DataManager getInstance() {
		if (_instance == null) {
			synchronized (DataManager.class) {
				if (_instance == null) {
					_instance = new DataManager();
				}
			}
		}

		return _instance;
	}

	/* Data Getters */
	public ArrayList<Favorite> getFavorites() {
		// The list from DatabaseHandler is reversed in place, so rows A, B, C come back as C, B,
		// A.
		ArrayList<Favorite> ret = DatabaseHandler.getInstance()
				.getAllFavorites();
		Collections.reverse(ret);
		return ret;
	}

	public ArrayList<Favorite> getAvailableFavorites() {
		// The "available" rows get the same reversal as the full list.
		ArrayList<Favorite> ret = DatabaseHandler.getInstance()
				.getAvailableFavorites();
		Collections.reverse(ret);
		return ret;
	}

	public ArrayList<History> getHistory() {
		ArrayList<History> ret = DatabaseHandler.getInstance()
				.getAllHistory();
		Collections.reverse(ret);
		return ret;
	}

	public ArrayList<History> getAvailableHistory() {
		ArrayList<History> ret = DatabaseHandler.getInstance()
				.getAvailableHistory();
		Collections.reverse(ret);
		return ret;
	}

	/**
	 * Starts the addresses synchronizer thread if it is not running yet
	 */
	public void startAddressesSyncher() {
		// The null check lets getMyAddresses call this after every login without starting a second
		// thread.
		if (_synchronizerTh == null) {
			_synchronizerTh = new Thread(new AddressesSyncronizer(),
					"Addresses Syncronizer Thread");
			_synchronizerTh.start();
		}

	}

	/**
	 * Parse XML responce from the Web server to XMLResponce object
	 * 
	 * @param responce
	 * @return XMLResponce
	 */

	private static XMLResponce parseXmlResponce(String responce) {
		XMLResponce xmlResponce = null;
		// Null, empty or "<Entity"-less replies skip the SAX parse and become a failure responce
		// carrying the raw text as its message.
		if (responce == null || responce.length() == 0
				|| !responce.contains("<Entity")) {
			xmlResponce = getCustomFailureResonce(responce);
			return xmlResponce;
		}

		try {
			if(debug)Log.d(TAG,"Parsing responce: \n" +responce);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// Keep external entities out of the parse where the parser allows it
			try {
				// Parsers that reject these features throw SAXException, which is swallowed so
				// that parsing still goes ahead.
				xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException ignored) {
			}

			XMLParser xmlParser = new XMLParser();
			xr.setContentHandler(xmlParser);
			// XMLParser collects the result while events stream in, so getXmlResponce is read only
			// after parse returns.
			xr.parse(new InputSource(new StringReader(responce)));
			xmlResponce = xmlParser.getXmlResponce();
		} catch (Exception e) {
			// Any parse or setup exception is turned into a failure responce carrying the
			// exception message.
			Log.e(TAG, e.getMessage() + "\n" + e.getStackTrace());
			xmlResponce = getCustomFailureResonce(e.getMessage());
		}
		return xmlResponce;

	}

	/* WEB SERVICES METHODS */
	public static User getMyUser() {
		return myUser;
	}

	// This Method will be used to get th login user details
	private static void getMyUserDetails() {
		String request = XMLBuilder.createGetMyUserRequest();
		// The second argument is false for most calls; only the select-style requests in
		// getAddresses, getUsers and searchAddresses pass true.
		String responce = TrafficManager.sendRequest(request, false);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		// The user is taken only when the status succeeded and exactly one item came back; zero or
		// two items both leave myUser null.
		if (xmlResponce.getStatus().equals(
				SuccessTypesEnum.Succeeded.getDescription())
				&& xmlResponce.getItemsList().size() == 1) {

			myUser = (User) xmlResponce.getItemsList().get(0);
		} else {
			myUser = null;
			Log.e(TAG, "Failed to get My user details");
		}

	}

	private static void getMyAddresses() {
		String request = XMLBuilder.createGetMyAddressesRequest();
		String responce = TrafficManager.sendRequest(request, false);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		if (xmlResponce.getStatus().equals(
				SuccessTypesEnum.Succeeded.getDescription())) {

		}
		// The addresses are attached only when a user was loaded and the list has items; an empty
		// list is logged as a failure.
		if (myUser != null && xmlResponce.getItemsList().size() > 0) {
			myUser.addAddresses(xmlResponce.getItemsList());
		} else {
			Log.e(TAG, "Failed to get My Addresses");
		}
		// The synchronizer is started even if the fetch failed.
		getInstance().startAddressesSyncher();

	}

	/* WEB SERVICES METHODS */
	public static XMLResponce logIn(String userName, String password) {
		String request = XMLBuilder.createLoginRequest(userName, password);
		String responce = TrafficManager.sendRequest(request, false);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		if (xmlResponce.getStatus().equals(
				SuccessTypesEnum.Succeeded.getDescription())) {
			// A login with the jeepsing name only records its session id and loads no user or
			// addresses.
			if (userName.equals(Settings.getInstance().getJeepsingUserName()))
				jeepsingSessionId = xmlResponce.getValue();
			else {
				sessionId = xmlResponce.getValue();
				// The user details must be loaded first, since getMyAddresses attaches the
				// addresses to myUser.
				getMyUserDetails();
				getMyAddresses();
			}
		}
		// The login responce is returned whether or not the follow-up user and address fetches
		// worked.
		return xmlResponce;
	}

	public static void getAddresses(User user) {
		String request = XMLBuilder.createSelectAddressesRequest(user
				.getNickName());
		String responce = TrafficManager.sendRequest(request, true);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		if (xmlResponce.getStatus().equals(
				SuccessTypesEnum.Succeeded.getDescription())) {

		}
		// Items are added whatever the status, then sorted by Address's natural order.
		user.addAddresses(xmlResponce.getItemsList());
		Collections.sort(user.getAddresses());
	}

	public static XMLResponce checkNickNameAvailability(String nickName) {
		String request = XMLBuilder.createNickNameCheckRequest(nickName);
		String responce = TrafficManager.sendRequest(request, false);
		return parseXmlResponce(responce);
	}

	public static XMLResponce updateAddress(String publicId,
			ViewTypesEnum priveteLevel, String extraData) {
		String request = XMLBuilder.createUpdateAddressRequest(publicId, priveteLevel.getDescription(), null, null, extraData);
		String responce = TrafficManager.sendRequest(request, false);
		return parseXmlResponce(responce);
	}

	public XMLResponce insertAddress(Address address) {
		// The address type is always sent as "Other", together with the ordinary session id.
		String request = XMLBuilder.createInsertAdressRequest(address.getName(),
				"Other", address.getPrivacyLevel().getDescription(),
				address.getGeographyLocation(), address.getExtraData(),
				sessionId);
		String responce = TrafficManager.sendRequest(request, false);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		if (xmlResponce.getStatus().equals(
				SuccessTypesEnum.Succeeded.getDescription())) {
			// Only a succeeded responce's value is the new public id.
			address.setPublicId(xmlResponce.getValue());
		}
		return xmlResponce;
	}
	public XMLResponce insertJeepsingddress(Address address) {
		String request = XMLBuilder.createInsertAdressRequest(address.getName(),
				"Other", address.getPrivacyLevel().getDescription(),
				address.getGeographyLocation(), address.getExtraData(),
				jeepsingSessionId);
		String responce = TrafficManager.sendRequest(request, false);
		return parseXmlResponce(responce);
	}

	public static XMLResponce removeAddress(Address address) {
		String request = XMLBuilder.createDeleteAddressRequest(address
				.getPublicId());
		String responce = TrafficManager.sendRequest(request, false);
		return parseXmlResponce(responce);
	}

	public static XMLResponce updateUser(User user) {
		String request = XMLBuilder.createUpdateUserRequest(user.getFirstName(),
				user.getLastName(), user.getDisplayName(), user
						.getEmailViewLevel().getDescription(), user.getPhone(),
				user.getPhoneViewLevel().getDescription(), user.getHomePage(), user.getPhoto(), user.getExtraData());
		String responce = TrafficManager.sendRequest(request, false);
		XMLResponce xmlResponce = parseXmlResponce(responce);
		if (xmlResponce.getStatus().equals(SuccessTypesEnum.Succeeded
				.getDescription())) {
			// Reloads myUser so the cached user matches the update; a failed reload leaves myUser
			// null.
			getMyUserDetails();
		}

		return xmlResponce;
	}
	
	public static XMLResponce insertNewUser(User user , String password) {
		// The first argument is null and the account type is fixed as "Personal".
		String request = XMLBuilder.createInsertUserRequest(null, password,
				user.getFirstName(), user.getLastName(),
				user.getNickName(), user.getDisplayName(), user.getEMail(), user
						.getEmailViewLevel().getDescription(), user.getPhone(),
				user.getPhoneViewLevel().getDescription(), "Personal", user.getHomePage(), user
				.getPhoto(), user.getExtraData());
		String responce = TrafficManager.sendRequest(request, false);
		return parseXmlResponce(responce);
	}
	
	public static XMLResponce getUsers(String nickName) {
		// Only the nickname is filled in; the other two criteria are sent as empty strings.
		String request = XMLBuilder.createSelectusersRequest(nickName, "", "");
		String responce = TrafficManager.sendRequest(request, true);
		return parseXmlResponce(responce);
	}
	public static XMLResponce searchAddresses(String addressName) {
		String request = XMLBuilder.createSelectAdvanceAddressesReques(addressName);
		String responce = TrafficManager.sendRequest(request, true);
		return parseXmlResponce(responce);
	}

	// Builds a failure responce carrying the given message
	public static XMLResponce getCustomFailureResonce(String FailureMessage) {
		// The failure XML is built locally and then run through the same parser as a server reply.
		String responce = XMLBuilder.createFailureResponceXml(FailureMessage);
		return parseXmlResponce(responce);
	}

	public static String getSessionId() {
		return sessionId;
	}

	public static void setDebugOn() {
		debug = true;
		
	}
	public static void setDebugOff() {
		debug = false;
	}

	/**
	 * Checks if a Favorites with the given address name is already exists
	 * 
	 * @param addressName
	 *            the name to check
	 * @return true if exists
	 */
	public boolean isAddressExists(String addressName) {
		boolean ret = false;
		// Each call queries the database again through getFavorites.
		ArrayList<Favorite> favorites = getFavorites();
		for (Favorite fav : favorites) {
			// The first live match ends the loop; favorites marked Deleted or NewDeleted never
			// count as existing.
			if (fav.getName().equals(addressName)
					&& fav.getState() != AddressStateTypesEnum.Deleted
					&& fav.getState() != AddressStateTypesEnum.NewDeleted) {
				ret = true;
				break;
			}
		}
		return ret;
	}

}
