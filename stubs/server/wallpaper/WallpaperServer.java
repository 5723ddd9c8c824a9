// Stand-in for the wallpaper server (see README.md): a small HTTP server on this machine that serves
// the files under stubs/server/www: the list wps.json and the pictures of DONE/, DONE_PRE/ and
// DONE_4US/. It listens on the port of the app's setting R.string.server.
package wallpaper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperServer {
	public static final int PORT = 8642;
	public static final File ROOT = new File("stubs/server/www");
	/** The paths asked for, in order. */
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	public static void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				requests.add(path);
				File file = new File(ROOT, path);
				byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
				exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length > 0 ? body.length : -1);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		server.start();
	}

	public static void stop() {
		server.stop(0);
	}
}
