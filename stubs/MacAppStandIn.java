/*
 * Stand-in, not the real thing: it takes the place of an Appium server with the Mac2 driver and
 * of the macOS chat app under test, which need macOS. It answers the WebDriver calls that the
 * scenarios make, over HTTP on 127.0.0.1:4723, from a small model of the app's screens, and prints
 * a line for each change of the app's state. Start: java stubs/MacAppStandIn.java [nickname]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public class MacAppStandIn {

	static final String ELEMENT = "element-6066-11e4-a52e-4f735466cecf";
	static String nickname, window = "main", status, roomTitle, menuRoom, deleting;
	static boolean checkIn = true, myRooms, sheet, ticked;
	static final Map<String, String> fields = new HashMap<>();
	static final Set<String> rooms = new LinkedHashSet<>();
	static final List<String> ids = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		nickname = args.length > 0 ? args[0] : "Test_user01";
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 4723), 0);
		server.createContext("/", MacAppStandIn::handle);
		server.start();
		System.out.println("Stand-in ready on http://127.0.0.1:4723, logged in as " + nickname);
	}

	/** The names that can be found now, on the screen in front. */
	static List<String> reachable() {
		List<String> names = new ArrayList<>();
		if (checkIn) names.add("Daily Check-in Close Button");
		else if (window.equals("panel")) names.add("Delete this room");
		else if (deleting != null) names.addAll(List.of("Confirm Delete", "Cancel"));
		else if (sheet) {
			names.add("Password Checkbox");
			if (ticked) names.add("Room Password Field");
			names.addAll(List.of("Room Name Field", "Create Room", "Cancel"));
		} else if (roomTitle != null) names.add("Room close");
		else {
			names.add("My Rooms");
			if (myRooms) {
				names.add("Create Private Room");
				names.addAll(rooms);
				if (status != null) names.add(status);
			}
		}
		return names;
	}

	static String title() {
		return window.equals("panel") ? "QNSPanel: " + menuRoom : roomTitle != null ? roomTitle : "Main window";
	}

	static void click(String name) {
		switch (name) {
		case "Daily Check-in Close Button" -> checkIn = false;
		case "My Rooms" -> myRooms = true;
		case "Create Private Room" -> { sheet = true; ticked = false; fields.clear(); }
		case "Password Checkbox" -> ticked = !ticked;
		case "Create Room" -> {
			String room = nickname + "s Private Room", password = fields.getOrDefault("Room Password Field", "");
			rooms.add(room);
			sheet = false;
			roomTitle = fields.getOrDefault("Room Name Field", "");
			System.out.println("Room created: " + room + ", titled " + roomTitle
					+ (ticked && !password.isEmpty() ? ", password " + password : ", no password"));
		}
		case "Room close" -> roomTitle = null;
		case "Delete this room" -> { deleting = menuRoom; menuRoom = null; window = "main"; }
		case "Confirm Delete" -> {
			rooms.remove(deleting);
			System.out.println("Room deleted: " + deleting);
			status = "Delete Private Room";
			deleting = null;
		}
		case "Cancel" -> {
			if (deleting != null) {
				System.out.println("Deletion cancelled, room kept: " + deleting);
				status = "Cancel Private Room";
			}
			deleting = null;
			sheet = false;
		}
		default -> { }
		}
	}

	static String find(String name) {
		if (!reachable().contains(name)) throw new IllegalStateException("No element named " + name + " on " + title());
		return name;
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String[] path = exchange.getRequestURI().getPath().split("/");
		// The session id in the path is never read, so any id is accepted, whereas Appium answers
		// an unknown session with an invalid session id error.
		String command = path.length > 3 ? path[3] + (path.length > 5 ? "/" + path[5] : path.length > 4 ? "/" + path[4] : "") : "";
		String element = path.length > 5 ? ids.get(Integer.parseInt(path[4])) : null, value = "null";
		int code = 200;
		try {
			switch (exchange.getRequestMethod() + " " + command) {
			// The session id is always "1" and the capabilities are fixed whatever the request
			// asks for; Appium creates a fresh id for each session.
			case "POST " -> value = "{\"sessionId\":\"1\",\"capabilities\":{\"platformName\":\"mac\",\"appium:automationName\":\"Mac2\"}}";
			case "DELETE " -> { }
			case "POST element" -> {
				// The locator strategy in the body is ignored and its value is looked up as an
				// element name, so an XPath such as doneBtn's never matches here, unlike Appium,
				// which evaluates it.
				String name = find(text(body, "value"));
				if (!ids.contains(name)) ids.add(name);
				value = "{\"" + ELEMENT + "\":\"" + ids.indexOf(name) + "\"}";
			}
			case "POST element/click" -> click(find(element));
			case "POST element/clear" -> fields.put(find(element), "");
			case "POST element/value" -> fields.merge(find(element), text(body, "text"), String::concat);
			case "GET element/displayed" -> value = String.valueOf(reachable().contains(element));
			// Drawn from the model rather than captured from a screen.
			case "GET screenshot" -> value = quote(screenshot());
			// Only a right click on a room element is modelled, by opening that room's panel;
			// Appium performs every action in the body.
			case "POST actions" -> {
				Matcher origin = Pattern.compile(ELEMENT + "\"\\s*:\\s*\"(\\d+)").matcher(body);
				String room = origin.find() ? find(ids.get(Integer.parseInt(origin.group(1)))) : null;
				if (body.matches("(?s).*\"button\"\\s*:\\s*2\\b.*") && rooms.contains(room)) menuRoom = room;
			}
			case "GET window/handles" -> value = menuRoom != null ? "[\"main\",\"panel\"]" : "[\"main\"]";
			case "POST window" -> window = text(body, "handle");
			case "GET title" -> value = quote(title());
			default -> {
				code = 404;
				value = "{\"error\":\"unknown command\",\"message\":" + quote(command) + "}";
			}
			}
		} catch (IllegalStateException e) {
			code = 404;
			value = "{\"error\":\"no such element\",\"message\":" + quote(e.getMessage()) + "}";
		}
		byte[] answer = ("{\"value\":" + value + "}").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, answer.length);
		exchange.getResponseBody().write(answer);
		exchange.close();
	}

	/** The string under key in a JSON body, with its escapes undone. */
	static String text(String body, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(body);
		if (!m.find()) return "";
		return Pattern.compile("\\\\(?:u(\\p{XDigit}{4})|(.))").matcher(m.group(1)).replaceAll(r -> Matcher.quoteReplacement(
				r.group(1) != null ? String.valueOf((char) Integer.parseInt(r.group(1), 16)) : r.group(2)));
	}

	static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** The window's title and the reachable elements, with the fields' texts, as a PNG. */
	static String screenshot() throws IOException {
		BufferedImage image = new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 640, 400);
		g.setColor(Color.BLACK);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 18));
		g.drawString(title(), 20, 32);
		g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 15));
		int y = 80;
		for (String name : reachable()) {
			g.drawRect(20, y - 20, 600, 28);
			g.drawString(fields.containsKey(name) ? name + ": " + fields.get(name) : name, 30, y);
			y += 36;
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}
}
