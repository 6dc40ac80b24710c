package carapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the car API and the image hosts that the app names (cars.example and the others
 * in stubs/hosts), which can't be had here. It listens on 127.0.0.1:80 and computes every answer
 * from the catalogue in stubs/catalogue.json; each /cars/&lt;file&gt; image is a small PNG of one
 * colour, made from the file name.
 */
public class CarApiStub {

	/** Single values of these Filter fields mean "under"; any other single value means "and above". */
	static final Map<String, Double> UNDER = Map.of("mileage", 10.0, "engine", 800.0);

	private static HttpServer server;
	private final JSONObject catalogue;

	CarApiStub(JSONObject catalogue) {
		this.catalogue = catalogue;
	}

	/** Starts the stub once per class loader, reading stubs/catalogue.json from the working directory. */
	public static synchronized void start() throws IOException, JSONException {
		if (server != null)
			return;
		CarApiStub stub = new CarApiStub(new JSONObject(new String(
				Files.readAllBytes(Paths.get("stubs/catalogue.json")), StandardCharsets.UTF_8)));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", stub::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String[] path = exchange.getRequestURI().getRawPath().split("/");
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		try {
			if (path.length == 3 && path[1].equals("cars")) {
				body = png(path[2]);
				type = "image/png";
			} else {
				Object answer = answer(path, exchange);
				if (answer == null) {
					status = 404;
					answer = "not found";
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException | RuntimeException e) {
			status = 500;
			body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The answer to an /admin/... request, or null for a path the API does not have. */
	private Object answer(String[] path, HttpExchange exchange) throws IOException, JSONException {
		if (path.length < 3 || !path[1].equals("admin"))
			return null;
		String arg = path.length > 3 ? decode(path[3]) : "";
		switch (path[2]) {
		case "brands":
			return catalogue.getJSONArray("brands");
		case "news":
			return catalogue.getJSONArray("news");
		case "cars-by-brand":
			return cars("brand", arg);
		case "get-upcoming-cars":
			return cars("upcoming", true);
		case "popular-cars":
			return cars("popular", true);
		case "car-detail":
			return car(arg);
		case "variant-detail":
			return variant(arg);
		case "compare-cars":
			return new JSONObject().put("car1", new JSONArray().put(car(arg)))
					.put("car2", new JSONArray().put(car(decode(path[4]))));
		case "price-list":
			return variantsPriced(arg, path[4], null, null);
		case "variant-price-sort":
			return variantsPriced(arg, path[4], "price", path[5]);
		case "variant-mileage-sort":
			return variantsPriced(arg, path[4], "mileage_highway", path[5]);
		case "variant-cc-sort":
			return variantsPriced(arg, path[4], "engine", path[5]);
		case "3d-cars-images":
			return frames(arg);
		case "by-filter-cars":
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONArray found = filter(form);
			return found.length() == 0 ? "no result found" : found;
		default:
			return null;
		}
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	private List<JSONObject> allCars() throws JSONException {
		JSONArray cars = catalogue.getJSONArray("cars");
		List<JSONObject> all = new ArrayList<>();
		for (int i = 0; i < cars.length(); i++)
			all.add(cars.getJSONObject(i));
		return all;
	}

	/** The cars whose field equals value, as the API shows them. */
	private JSONArray cars(String field, Object value) throws JSONException {
		JSONArray found = new JSONArray();
		for (JSONObject car : allCars()) {
			if (String.valueOf(car.opt(field)).equals(String.valueOf(value)))
				found.put(shown(car));
		}
		return found;
	}

	private JSONObject car(String id) throws JSONException {
		for (JSONObject car : allCars()) {
			if (car.getString("_id").equals(id))
				return shown(car);
		}
		return null;
	}

	/** A car with its variants, each variant's features spelt out as Overview and Features read them. */
	private JSONObject shown(JSONObject car) throws JSONException {
		JSONObject copy = new JSONObject(car.toString());
		JSONArray variants = copy.getJSONArray("variant");
		for (int i = 0; i < variants.length(); i++)
			spellFeatures(variants.getJSONObject(i));
		return copy;
	}

	/** Replaces a variant's feature set name by one object per group, each key "1" or "0" (absent). */
	private void spellFeatures(JSONObject variant) throws JSONException {
		JSONArray present = catalogue.getJSONObject("feature_sets").getJSONArray(variant.getString("features"));
		Set<String> has = new HashSet<>();
		for (int i = 0; i < present.length(); i++)
			has.add(present.getString(i));
		JSONObject groups = catalogue.getJSONObject("feature_keys");
		for (Iterator<String> names = groups.keys(); names.hasNext();) {
			String group = names.next();
			JSONObject features = new JSONObject();
			JSONArray keys = groups.getJSONArray(group);
			for (int i = 0; i < keys.length(); i++)
				features.put(keys.getString(i), has.contains(keys.getString(i)) ? "1" : "0");
			variant.put(group, features);
		}
		variant.remove("features");
	}

	/** Every variant with its car, as the variant endpoints show them. */
	private List<JSONObject> allVariants() throws JSONException {
		List<JSONObject> all = new ArrayList<>();
		for (JSONObject car : allCars()) {
			JSONObject shownCar = shown(car);
			JSONArray variants = shownCar.getJSONArray("variant");
			for (int i = 0; i < variants.length(); i++)
				all.add(new JSONObject(variants.getJSONObject(i).toString()).put("car", shownCar));
		}
		return all;
	}

	private JSONObject variant(String id) throws JSONException {
		for (JSONObject variant : allVariants()) {
			if (variant.getString("_id").equals(id))
				return variant;
		}
		return null;
	}

	/**
	 * The variants priced from min to max, both included; sorted by the key when one is given,
	 * high to low for direction "1" and low to high for "0".
	 */
	private JSONArray variantsPriced(String min, String max, String key, String direction)
			throws JSONException {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject variant : allVariants()) {
			if (within(variant.getDouble("price"), Double.parseDouble(min), Double.parseDouble(max)))
				found.add(variant);
		}
		if (key != null) {
			Comparator<JSONObject> order = Comparator.comparingDouble(v -> v.optDouble(key));
			found.sort("1".equals(direction) ? order.reversed() : order);
		}
		return new JSONArray(found);
	}

	private static boolean within(double value, double min, double max) {
		return value >= min && value <= max;
	}

	/** The 3D frame paths of the car whose name, without spaces, is given. */
	private JSONArray frames(String name) throws JSONException {
		JSONArray paths = new JSONArray();
		for (JSONObject car : allCars()) {
			String plain = car.getString("name").replace(" ", "");
			if (plain.equals(name)) {
				for (int i = 1; i <= car.getInt("frames"); i++)
					paths.put("cars/" + plain + "-3d-" + i + ".png");
			}
		}
		return paths;
	}

	/**
	 * The cars that match every Filter field sent with a value: brand and seating on the car; price,
	 * fuel, mileage, transmission, engine and the features on one of its variants.
	 */
	JSONArray filter(String form) throws JSONException {
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && !kv[1].isEmpty())
				fields.put(decode(kv[0]), decode(kv[1]));
		}
		JSONArray found = new JSONArray();
		for (JSONObject car : allCars()) {
			JSONObject shownCar = shown(car);
			if (!matchesCar(shownCar, fields))
				continue;
			JSONArray variants = shownCar.getJSONArray("variant");
			for (int i = 0; i < variants.length(); i++) {
				if (matchesVariant(variants.getJSONObject(i), fields)) {
					found.put(shownCar);
					break;
				}
			}
		}
		return found;
	}

	private String brandTitle(String brandId) throws JSONException {
		JSONArray brands = catalogue.getJSONArray("brands");
		for (int i = 0; i < brands.length(); i++) {
			if (brands.getJSONObject(i).getString("_id").equals(brandId))
				return brands.getJSONObject(i).getString("title");
		}
		return "";
	}

	private boolean matchesCar(JSONObject car, Map<String, String> fields) throws JSONException {
		String brand = fields.get("brand");
		if (brand != null && !brandTitle(car.getString("brand")).equalsIgnoreCase(brand))
			return false;
		String seating = fields.get("seating");
		if (seating == null)
			return true;
		int seats = car.getInt("seating");
		// "12" is the "12 Seater and above" choice
		return seating.equals("12") ? seats >= 12 : seats == Integer.parseInt(seating);
	}

	private boolean matchesVariant(JSONObject variant, Map<String, String> fields) throws JSONException {
		return inRange(fields.get("price"), "price", variant.getDouble("price"))
				&& inRange(fields.get("mileage"), "mileage", variant.getDouble("mileage_highway"))
				&& inRange(fields.get("engine"), "engine", variant.getDouble("engine"))
				&& same(fields.get("fuel_type"), variant.getString("fuel_type"))
				&& same(fields.get("transmission"), variant.getString("transmission"))
				&& hasAll(fields.get("comfort_and_convenience"), variant.getJSONObject("comfort_and_convenience"))
				&& hasAll(fields.get("safety"), variant.getJSONObject("safety"));
	}

	/** "a - b" is a range with both ends included; a single value is "under" or "and above" (UNDER). */
	private static boolean inRange(String range, String field, double value) {
		if (range == null)
			return true;
		String[] ends = range.split(" - ");
		double low = Double.parseDouble(ends[0].trim());
		if (ends.length == 2)
			return within(value, low, Double.parseDouble(ends[1].trim()));
		Double under = UNDER.get(field);
		return under != null && under == low ? value < low : value >= low;
	}

	private static boolean same(String wanted, String value) {
		return wanted == null || wanted.equalsIgnoreCase(value);
	}

	/**
	 * Whether every feature named in the JSON array is present (not "0") in the group. Names are
	 * labels such as "Antilock Braking System"; they match keys ignoring case, spaces and underscores.
	 */
	private static boolean hasAll(String names, JSONObject group) throws JSONException {
		if (names == null)
			return true;
		JSONArray wanted = new JSONArray(names);
		for (int i = 0; i < wanted.length(); i++) {
			String name = plain(wanted.getString(i));
			boolean present = false;
			for (Iterator<String> keys = group.keys(); keys.hasNext();) {
				String key = keys.next();
				if (plain(key).equals(name) && !group.getString(key).equals("0"))
					present = true;
			}
			if (!present)
				return false;
		}
		return true;
	}

	private static String plain(String name) {
		return name.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
	}

	/** A 64x40 PNG of one colour, chosen by the file name. */
	private static byte[] png(String file) throws IOException {
		BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
		Color colour = Color.getHSBColor((file.hashCode() & 0xff) / 255f, 0.6f, 0.85f);
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, colour.getRGB());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
