/*
 * Serves a small set of Graph-like endpoints on the loopback address. Sign-in stores a random UUID
 * as a token, photos are the sorted image files of one folder, and posted feed stories live only
 * in memory while the server runs. Replies are XML or plain text, unlike Facebook's Graph API,
 * which answers in JSON.
 */
package fakefacebook;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Stand-in Facebook server for the stand-in client com.facebook.android.Facebook (stubs/android).
 * JDK only; by hand: java stubs/server/fakefacebook/FacebookServer.java PORT PHOTO_FOLDER
 *
 * POST /oauth/access_token            signs in: issues a new access token
 * GET  /me/photos?offset=N&limit=N     the user's photos, the image files in PHOTO_FOLDER, as XML
 * GET  /photos/N_t.jpg, /photos/N_n.jpg  photo N as a thumbnail or at normal size
 * POST /me/feed, GET /me/feed         posts a story to the user's feed, lists the feed as XML
 * Every /me/ request needs an access_token that this server issued.
 */
public class FacebookServer {

	private static final Pattern PHOTO = Pattern.compile("/photos/(\\d+)_([tn])\\.jpg");
	private static final Pattern IMAGE_FILE = Pattern.compile("(?i).*\\.(png|jpe?g|gif|bmp)");

	private final File _folder;
	private final Set<String> _tokens = ConcurrentHashMap.newKeySet();
	private final List<Map<String, String>> _feed = new CopyOnWriteArrayList<>();

	private FacebookServer(File folder) {
		_folder = folder;
	}

	public static HttpServer start(int port, File photoFolder) throws IOException {
		FacebookServer facebook = new FacebookServer(photoFolder);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			try {
				facebook.handle(exchange);
			} finally {
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Stand-in Facebook server at http://127.0.0.1:" + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String method = exchange.getRequestMethod();
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
		if (method.equals("POST")) {
			params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		}
		Matcher photo = PHOTO.matcher(path);

		// Any POST here gets a fresh token with no check of client id or secret, unlike Facebook,
		// which requires the app's credentials to issue one.
		if (method.equals("POST") && path.equals("/oauth/access_token")) {
			String token = UUID.randomUUID().toString();
			_tokens.add(token);
			send(exchange, 200, "text/plain", token.getBytes(StandardCharsets.UTF_8));
		} else if (method.equals("GET") && photo.matches()) {
			File[] photos = photos();
			int index = Integer.parseInt(photo.group(1));
			BufferedImage image = index < photos.length ? ImageIO.read(photos[index]) : null;
			if (image == null) {
				send(exchange, 404, "text/plain", "no such photo".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, "image/jpeg", jpeg(image, photo.group(2).equals("t") ? 130 : 720));
			}
		} else if (path.startsWith("/me/") && !_tokens.contains(params.get("access_token"))) {
			sendXml(exchange, 401, "<error>unknown access token</error>");
		} else if (method.equals("GET") && path.equals("/me/photos")) {
			File[] photos = photos();
			int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
			int end = Math.min(photos.length, offset + Integer.parseInt(params.getOrDefault("limit", "25")));
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/photos/";
			StringBuilder xml = new StringBuilder("<photos>");
			for (int i = offset; i < end; i++) {
				xml.append("<photo><id>").append(i).append("</id><picture>").append(base).append(i).append("_t.jpg</picture></photo>");
			}
			sendXml(exchange, 200, xml.append("</photos>").toString());
		} else if (method.equals("POST") && path.equals("/me/feed")) {
			params.remove("access_token");
			_feed.add(params);
			sendXml(exchange, 200, "<id>" + _feed.size() + "</id>");
		} else if (method.equals("GET") && path.equals("/me/feed")) {
			StringBuilder xml = new StringBuilder("<feed>");
			for (Map<String, String> post : _feed) {
				xml.append("<post>");
				post.forEach((key, value) -> xml.append('<').append(key).append('>').append(escape(value)).append("</").append(key).append('>'));
				xml.append("</post>");
			}
			sendXml(exchange, 200, xml.append("</feed>").toString());
		} else {
			send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private File[] photos() {
		File[] files = _folder.listFiles((dir, name) -> IMAGE_FILE.matcher(name).matches());
		if (files == null) {
			return new File[0];
		}
		Arrays.sort(files);
		return files;
	}

	/** The image scaled down so that its longer side is at most maxSide, as a JPEG. */
	private static byte[] jpeg(BufferedImage image, int maxSide) throws IOException {
		double scale = Math.min(1.0, (double) maxSide / Math.max(image.getWidth(), image.getHeight()));
		int width = Math.max(1, (int) Math.round(image.getWidth() * scale));
		int height = Math.max(1, (int) Math.round(image.getHeight() * scale));
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = scaled.createGraphics();
		graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics.drawImage(image, 0, 0, width, height, null);
		graphics.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "jpg", out);
		return out.toByteArray();
	}

	private static Map<String, String> parse(String form) {
		Map<String, String> params = new LinkedHashMap<>();
		if (form != null && !form.isEmpty()) {
			for (String pair : form.split("&")) {
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void sendXml(HttpExchange exchange, int status, String xml) throws IOException {
		send(exchange, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
