// Stand-in for the gift-list server behind Constant.ad_main, on 127.0.0.1: answers the form field pid with the apps
// of stubs/gifts.txt (a line "name|package" each) less the one whose package is pid, and serves their placeholder icon.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GiftServer {

	/** Starts the server and returns the address to give Constant.ad_main. */
	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		server.createContext("/gifts", exchange -> {
			String pid = "";
			for (String field : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
				if (field.startsWith("pid=")) {
					pid = URLDecoder.decode(field.substring(4), UTF_8);
				}
			}
			List<Object> apps = new ArrayList<>();
			for (String line : Files.readAllLines(Paths.get("stubs/gifts.txt"), UTF_8)) {
				String[] app = line.split("\\|");
				if (app.length == 2 && !app[1].equals(pid)) {
					apps.add(new JSONObject(Map.of("app_name", app[0], "package_name", app[1], "icon_url", base + "/icon.png")));
				}
			}
			JSONObject answer = new JSONObject(apps.isEmpty() ? Map.of("success", 0) : Map.of("success", 1, "app_list", new JSONArray(apps)));
			send(exchange, "application/json", answer.toString().getBytes(UTF_8));
		});
		server.createContext("/icon.png", exchange -> send(exchange, "image/png", Files.readAllBytes(Paths.get("stubs/icon.png"))));
		server.start();
		return base + "/gifts";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
