/*
 * Stub server: a stand-in, on 127.0.0.1, for the three servers the app talks to and that can't be had
 * here: the app's XML data service (TrafficManager: /Proxy/PublicService and /Proxy/PrivateService),
 * the link shortener (URLSchemes.SHORTENER_URL: /linkgen.php, and the short links it hands out) and
 * Google Places text and nearby search (URLSchemes.GOOGLE_LOCATION_SEARCH_URL and
 * GOOGLE_AROUND_SEARCH_URL, XML). Users, sessions, addresses and short links are kept in memory,
 * seeded from stubs/server/seed.xml; places come from stubs/server/places.xml (both read relative to
 * the current directory, the repository root).
 *
 * By hand: java stubs/server/stubserver/StubServer.java [port]   (default 18089)
 * From tests: StubServer.start(port), once per JVM.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StubServer {

	public static final int DEFAULT_PORT = 18089;
	private static final String DIR = "stubs/server/";
	private static final String STARTED = "stubserver.started";
	/** The statuses XMLResponce compares with (SuccessTypesEnum.Succeeded / Failuire). */
	private static final String SUCCEEDED = "Succeeded";
	private static final String FAILED = "Failed";

	static class User {
		String publicId, nick, password, email = "", firstName = "", lastName = "", displayName = "",
				phone = "", homePage = "", extraData = "";
		String emailViewType = "Private", phoneViewType = "Private", userType = "Personal";
	}

	static class Address {
		String publicId, owner, name = "", addressType = "", viewType = "", location = "", extraData = "",
				order = "", comment = "";
	}

	static class Place {
		String name, address;
		double lat, lng;
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, Address> addresses = new LinkedHashMap<String, Address>();
	private final Map<String, String> shortLinks = new HashMap<String, String>();
	private final List<Place> places = new ArrayList<Place>();
	private int nextId = 1000;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("Stub server on http://127.0.0.1:" + port + "/");
		Thread.currentThread().join();
	}

	/**
	 * Starts the server on 127.0.0.1:port unless this JVM (any class loader) has started it or the port
	 * is already taken, which is taken to be a running stub server.
	 */
	public static synchronized void start(final int port) throws Exception {
		if (String.valueOf(port).equals(System.getProperty(STARTED)))
			return;
		final StubServer stub = new StubServer();
		stub.load();
		final Throwable[] failure = new Throwable[1];
		// Started from a daemon thread so the server's dispatcher is a daemon and a test JVM can end
		Thread starter = new Thread(new Runnable() {
			public void run() {
				try {
					HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
					server.createContext("/", stub::handle);
					server.start();
				} catch (Throwable e) {
					failure[0] = e;
				}
			}
		});
		starter.setDaemon(true);
		starter.start();
		starter.join();
		if (failure[0] != null && !(failure[0] instanceof BindException))
			throw new IllegalStateException("stub server did not start on port " + port, failure[0]);
		System.setProperty(STARTED, String.valueOf(port));
	}

	private static Document parse(byte[] xml) throws Exception {
		// The JDK's own parser, whatever a test's class loader offers as a service
		DocumentBuilder builder = DocumentBuilderFactory.newDefaultInstance().newDocumentBuilder();
		return builder.parse(new ByteArrayInputStream(xml));
	}

	private void load() throws Exception {
		Document seed = parse(java.nio.file.Files.readAllBytes(new File(DIR + "seed.xml").toPath()));
		NodeList nl = seed.getElementsByTagName("user");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			User u = new User();
			u.publicId = newId();
			u.nick = e.getAttribute("nick");
			u.password = e.getAttribute("password");
			u.email = e.getAttribute("email");
			u.displayName = e.getAttribute("displayName");
			users.put(u.nick, u);
		}
		nl = seed.getElementsByTagName("address");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			Address a = new Address();
			a.publicId = newId();
			a.owner = e.getAttribute("owner");
			a.name = e.getAttribute("name");
			a.addressType = "Other";
			a.viewType = e.getAttribute("viewType");
			a.location = e.getAttribute("location");
			addresses.put(a.publicId, a);
		}
		nl = parse(java.nio.file.Files.readAllBytes(new File(DIR + "places.xml").toPath())).getElementsByTagName("place");
		for (int i = 0; i < nl.getLength(); i++) {
			Element e = (Element) nl.item(i);
			Place p = new Place();
			p.name = e.getAttribute("name");
			p.address = e.getAttribute("address");
			p.lat = Double.parseDouble(e.getAttribute("lat"));
			p.lng = Double.parseDouble(e.getAttribute("lng"));
			places.add(p);
		}
	}

	private String newId() {
		return String.valueOf(nextId++);
	}

	/* HTTP */

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			System.out.println("stubserver: " + ex.getRequestMethod() + " " + ex.getRequestURI());
			if (path.equals("/Proxy/PublicService") || path.equals("/Proxy/PrivateService")) {
				reply(ex, 200, "text/xml; charset=utf-8", dataService(body));
			} else if (path.equals("/linkgen.php") && ex.getRequestMethod().equals("POST")) {
				Map<String, String> form = query(new String(body, StandardCharsets.UTF_8));
				String link = form.get("link");
				if (link == null || link.length() == 0) {
					reply(ex, 400, "text/plain; charset=utf-8", "no link");
				} else {
					String code = Integer.toString(nextId++, 36);
					shortLinks.put(code, link);
					String host = ex.getRequestHeaders().getFirst("Host");
					reply(ex, 200, "text/plain; charset=utf-8", "http://" + host + "/l/" + code);
				}
			} else if (path.startsWith("/l/") && shortLinks.containsKey(path.substring(3))) {
				ex.getResponseHeaders().set("Location", shortLinks.get(path.substring(3)));
				reply(ex, 302, "text/plain; charset=utf-8", "");
			} else if (path.equals("/maps/api/place/textsearch/xml")) {
				reply(ex, 200, "application/xml; charset=UTF-8", textSearch(query(ex.getRequestURI().getRawQuery())));
			} else if (path.equals("/maps/api/place/search/xml")) {
				reply(ex, 200, "application/xml; charset=UTF-8", nearbySearch(query(ex.getRequestURI().getRawQuery())));
			} else {
				reply(ex, 404, "text/plain; charset=utf-8", "not found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
		}
	}

	private static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null)
			return map;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/* The XML data service */

	private String dataService(byte[] body) {
		String action = "";
		try {
			Element envelop = parse(body).getDocumentElement();
			if (!envelop.getTagName().equals("Envelop"))
				return failure(action, "Not an Envelop request");
			action = envelop.getAttribute("action");
			// Each request carries at most one entity, so its properties are read by name
			Map<String, String> p = new HashMap<String, String>();
			NodeList nl = envelop.getElementsByTagName("Property");
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				if (!p.containsKey(e.getAttribute("name")))
					p.put(e.getAttribute("name"), e.getTextContent());
			}
			User me = users.get(sessions.get(envelop.getAttribute("sessionid")));
			return action(action, p, me);
		} catch (Exception e) {
			return failure(action, "Bad request: " + e.getMessage());
		}
	}

	private String action(String action, Map<String, String> p, User me) {
		String nick = p.getOrDefault("NickName", "");
		switch (action) {
		case "Login": {
			User u = users.get(nick);
			if (u == null || !u.password.equals(p.getOrDefault("Password", "")))
				return failure(action, "Wrong nick name or password");
			String sid = UUID.randomUUID().toString().replace("-", "");
			sessions.put(sid, u.nick);
			return value(action, sid);
		}
		case "CheckNickNameExist":
			return value(action, users.containsKey(nick) ? "True" : "False");
		case "InsertUser": {
			if (nick.length() == 0)
				return failure(action, "Nick name is missing");
			if (users.containsKey(nick))
				return failure(action, "Nick name already exists");
			User u = new User();
			u.publicId = newId();
			u.nick = nick;
			u.password = p.getOrDefault("Password", "");
			u.email = p.getOrDefault("EMail", "");
			u.extraData = p.getOrDefault("ExtraData", "");
			users.put(nick, u);
			return value(action, u.publicId);
		}
		case "SelectAdvanceAddresses": {
			String term = p.getOrDefault("Name", "").toLowerCase(Locale.ROOT);
			StringBuilder items = new StringBuilder();
			for (Address a : addresses.values())
				if (a.viewType.equals("Public") && a.name.toLowerCase(Locale.ROOT).contains(term))
					items.append(entity(a));
			return data(action, items.toString());
		}
		case "SelectUsers": {
			String term = nick.toLowerCase(Locale.ROOT);
			StringBuilder items = new StringBuilder();
			for (User u : users.values())
				if (u.nick.toLowerCase(Locale.ROOT).contains(term))
					items.append(entity(u, false));
			return data(action, items.toString());
		}
		case "GetMyUser": case "GetMyAddresses": case "InsertAddress": case "UpdateAddress": case "DeleteAddress":
			break;
		default:
			return failure(action, "Unknown action: " + action);
		}
		// The rest act for the user the session belongs to
		if (me == null)
			return failure(action, "Not logged in");
		Address a = addresses.get(p.getOrDefault("PublicId", ""));
		switch (action) {
		case "GetMyAddresses": {
			StringBuilder items = new StringBuilder();
			for (Address mine : addresses.values())
				if (mine.owner.equals(me.nick))
					items.append(entity(mine));
			return data(action, items.toString());
		}
		case "InsertAddress":
			a = new Address();
			a.publicId = newId();
			a.owner = me.nick;
			a.name = p.getOrDefault("Name", "");
			a.addressType = p.getOrDefault("AddressType", "");
			a.viewType = p.getOrDefault("ViewType", "");
			a.location = p.getOrDefault("GeographyLocation", "");
			a.extraData = p.getOrDefault("ExtraData", "");
			addresses.put(a.publicId, a);
			return value(action, a.publicId);
		case "UpdateAddress":
			if (a == null || !a.owner.equals(me.nick))
				return failure(action, "No such address");
			if (p.containsKey("ViewType"))
				a.viewType = p.get("ViewType");
			if (p.containsKey("NewOrder"))
				a.order = p.get("NewOrder");
			if (p.containsKey("ExtraData"))
				a.extraData = p.get("ExtraData");
			return value(action, a.publicId);
		case "DeleteAddress":
			if (a == null || !a.owner.equals(me.nick))
				return failure(action, "No such address");
			addresses.remove(a.publicId);
			return value(action, a.publicId);
		default: // GetMyUser
			return data(action, entity(me, true));
		}
	}

	/* Answers in the form XMLParser reads: Status, then Type before Value, then the entities */

	private static String answer(String action, String status, String type, String value, String items) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		sb.append("<Envelop action=\"").append(esc(action)).append("\"><Entity>");
		sb.append(property("Status", status)).append(property("Type", type));
		if (value != null)
			sb.append(property("Value", value));
		return sb.append("</Entity>").append(items).append("</Envelop>").toString();
	}

	private static String failure(String action, String message) {
		return answer(action, FAILED, "String", message, "");
	}

	private static String value(String action, String value) {
		return answer(action, SUCCEEDED, "String", value, "");
	}

	private static String data(String action, String items) {
		return answer(action, SUCCEEDED, "Data", null, items);
	}

	private static String property(String name, String value) {
		return "<Property name=\"" + name + "\">" + esc(value) + "</Property>";
	}

	/** Empty values are left out, so the app keeps its own defaults for them. */
	private static String optional(String name, String value) {
		return value == null || value.length() == 0 ? "" : property(name, value);
	}

	private static String entity(User u, boolean mine) {
		return "<Entity type=\"User\">" + property("NickName", u.nick) + optional("FirstName", u.firstName)
				+ optional("LastName", u.lastName) + optional("DisplayName", u.displayName)
				+ optional("EMail", mine || u.emailViewType.equals("Public") ? u.email : "")
				+ property("EMailViewType", u.emailViewType)
				+ optional("Phone", mine || u.phoneViewType.equals("Public") ? u.phone : "")
				+ property("PhoneViewType", u.phoneViewType) + property("UserType", u.userType)
				+ optional("Homepage", u.homePage) + optional("ExtraData", mine ? u.extraData : "") + "</Entity>";
	}

	private static String entity(Address a) {
		return "<Entity type=\"Address\">" + property("PublicId", a.publicId) + property("Name", a.name)
				+ optional("AddressType", a.addressType) + optional("ViewType", a.viewType)
				+ optional("Order", a.order) + optional("Comment", a.comment)
				+ property("GeographyLocation", a.location) + optional("ExtraData", a.extraData) + "</Entity>";
	}

	/* Google Places */

	private String textSearch(Map<String, String> q) {
		// Unlike the Google Places text search, which needs a key parameter and answers
		// REQUEST_DENIED without a valid one, this stub reads only query and ignores key and every
		// other parameter. It matches by case-insensitive substring of name or address rather than
		// by Google's own relevance search, and it returns every match at once with no
		// next_page_token.
		String term = q.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
		if (term.length() == 0)
			return places("INVALID_REQUEST", "");
		StringBuilder sb = new StringBuilder();
		for (Place p : places)
			if (p.name.toLowerCase(Locale.ROOT).contains(term) || p.address.toLowerCase(Locale.ROOT).contains(term))
				sb.append(result(p, "formatted_address"));
		return places(sb.length() == 0 ? "ZERO_RESULTS" : "OK", sb.toString());
	}

	private String nearbySearch(Map<String, String> q) {
		String[] ll = q.getOrDefault("location", "").split(",");
		double radius;
		double lat, lng;
		try {
			lat = Double.parseDouble(ll[0].trim());
			lng = Double.parseDouble(ll[1].trim());
			radius = Double.parseDouble(q.get("radius"));
		} catch (RuntimeException e) {
			return places("INVALID_REQUEST", "");
		}
		StringBuilder sb = new StringBuilder();
		// Only the distance from location decides a match here. The keyword, type and name
		// parameters, which the Google Places nearby search uses to filter results, are ignored.
		// Results keep the order of places.xml, whereas Google orders them by prominence unless
		// rankby says otherwise.
		for (Place p : places)
			if (distance(lat, lng, p.lat, p.lng) <= radius)
				sb.append(result(p, "vicinity"));
		return places(sb.length() == 0 ? "ZERO_RESULTS" : "OK", sb.toString());
	}

	/** Haversine distance in metres. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	private static String places(String status, String results) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PlaceSearchResponse><status>" + status + "</status>"
				+ results + "</PlaceSearchResponse>";
	}

	private static String result(Place p, String addressTag) {
		// Each result carries only name, the address tag and geometry/location. Google's results
		// also hold fields such as place_id, types and icon, which this stub does not produce.
		return "<result><name>" + esc(p.name) + "</name><" + addressTag + ">" + esc(p.address) + "</" + addressTag
				+ "><geometry><location><lat>" + p.lat + "</lat><lng>" + p.lng + "</lng></location></geometry></result>";
	}
}
