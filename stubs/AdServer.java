/*
 * Stand-in for the app's ad server, which is not rebuilt here. It serves the files of
 * stubs/adserver/ by path (the query string is ignored), prints every request it gets,
 * answers 404 for a missing file and replaces {base} in the JSON it serves with its own
 * address. Run: java stubs/AdServer.java [port] (default 8765); the tests start it in-process.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdServer {

	public final String base;

	public final List<String> requests = new CopyOnWriteArrayList<>();

	public AdServer(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		base = "http://localhost:" + server.getAddress().getPort();
		server.createContext("/", this::serve);
		server.start();
	}

	private void serve(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String request = exchange.getRequestMethod() + " " + uri.getPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
		System.out.println(request);
		requests.add(request);
		Path file = Paths.get("stubs/adserver", uri.getPath());
		byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
		if (body != null && file.toString().endsWith(".json")) {
			body = new String(body, StandardCharsets.UTF_8).replace("{base}", base).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("ad server stand-in at " + server.base);
	}
}
