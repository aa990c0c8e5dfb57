/*
 * Stand-in for the app's listings server (www.listings.example) and for the Google geocoder
 * (maps.google.com) that MapActivity asks: a small HTTP server on 127.0.0.1:80 that answers from
 * stubs/listings.json and serves the logos in stubs/logos. stubs/hosts points both host names here.
 */
package listings;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListingsServer {
	private static final Path STUBS = Paths.get("stubs");
	private static HttpServer server;

	private final JSONObject data;

	private ListingsServer() throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(STUBS.resolve("listings.json")), StandardCharsets.UTF_8));
	}

	/** Starts the server once; later calls leave the running one. */
	public static synchronized void start() throws Exception {
		if (server != null) return;
		final ListingsServer handler = new ListingsServer();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", exchange -> handler.handle(exchange));
		server.start();
	}

	public static synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		server = null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
			for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
			if (path[0].equals("logos") && path.length == 2) {
				Path logo = STUBS.resolve("logos").resolve(path[1]);
				if (Files.isRegularFile(logo)) send(exchange, 200, "image/png", Files.readAllBytes(logo));
				else send(exchange, 404, "text/plain", "No such logo".getBytes(StandardCharsets.UTF_8));
			} else if (exchange.getRequestURI().getPath().equals("/maps/api/geocode/json")) {
				sendJson(exchange, geocode(exchange.getRequestURI().getRawQuery()));
			} else if (path[0].equals("api") && path.length == 6) {
				sendJson(exchange, new JSONObject().put("Results", results(path)));
			} else {
				send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (NumberFormatException e) {
			send(exchange, 400, "text/plain", ("Bad number: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** path: api, kind, first key, second key, start, size. */
	private JSONArray results(String[] path) throws Exception {
		String kind = path[1];
		int start = Integer.parseInt(path[4]);
		int size = Integer.parseInt(path[5]);
		JSONArray found = new JSONArray();
		if (kind.equals("searchresults")) {
			String term = path[3].toLowerCase(Locale.ROOT);
			for (JSONObject listing : inRegion("listings", path[2])) {
				String category = data.getJSONObject("categories").optString(listing.getString("Category"));
				if ((listing.getString("Name") + "\n" + listing.getString("Description") + "\n" + category)
						.toLowerCase(Locale.ROOT).contains(term)) found.put(listing);
			}
		} else if (kind.equals("categoryresults")) {
			for (JSONObject listing : inRegion("listings", path[3]))
				if (listing.getString("Category").equals(String.valueOf(Integer.parseInt(path[2])))) found.put(listing);
		} else if (kind.equals("deals") || kind.equals("events")) {
			for (JSONObject item : inRegion(kind, path[3])) found.put(item);
		} else {
			throw new IllegalArgumentException("Unknown list: " + kind);
		}
		JSONArray page = new JSONArray();
		for (int i = start; i < found.length() && i < start + size; i++) page.put(found.get(i));
		return page;
	}

	private List<JSONObject> inRegion(String list, String region) throws Exception {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray all = data.getJSONArray(list);
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("Region").equalsIgnoreCase(region)) items.add(all.getJSONObject(i));
		return items;
	}

	/** The first place of the data whose name the address holds. */
	private JSONObject geocode(String query) throws Exception {
		String address = "";
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.startsWith("address=")) address = URLDecoder.decode(pair.substring(8), "UTF-8").toLowerCase(Locale.ROOT);
		JSONArray places = data.getJSONArray("places");
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.getJSONObject(i);
			if (address.contains(place.getString("name").toLowerCase(Locale.ROOT))) {
				JSONObject location = new JSONObject().put("lat", place.getDouble("lat")).put("lng", place.getDouble("lng"));
				// Each result here carries only geometry.location, and at most one result comes
				// back, unlike Google's geocoding service, whose results also carry fields such as
				// formatted_address and address_components and may be several.
				JSONObject result = new JSONObject().put("geometry", new JSONObject().put("location", location));
				return new JSONObject().put("results", new JSONArray().put(result)).put("status", "OK");
			}
		}
		return new JSONObject().put("results", new JSONArray()).put("status", "ZERO_RESULTS");
	}

	private static void sendJson(HttpExchange exchange, JSONObject body) throws IOException {
		send(exchange, 200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
