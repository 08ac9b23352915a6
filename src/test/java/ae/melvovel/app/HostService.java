package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import server.SocketServer;

/** The machine around the background service: its socket server and update files. */
public class HostService {
	static SocketServer socket;
	static HttpServer http;

	/** Socket server on "port"; on AutoUpdateUrl's port a static HTTP server of "dir" (stubs/update),
	 * "delay" ms an answer; a port in use (README's servers) is left. */
	public static void servers(Page page, JSONObject line) throws Exception {
		if (free(line.optInt("port"))) socket = SocketServer.Start(line.optInt("port"));
		int port = new URL(page.main.getString(R.string.AutoUpdateUrl)).getPort();
		if (!free(port)) return;
		http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		http.createContext("/", ex -> {
			try { Thread.sleep(line.optLong("delay")); } catch (InterruptedException e) {}
			byte[] b = Files.readAllBytes(new File(line.optString("dir", "stubs/update"), ex.getRequestURI().getPath()).toPath());
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
	}

	static boolean free(int port) {
		try (ServerSocket s = new ServerSocket(port)) { return true; } catch (Exception e) { return false; }
	}

	/** The activity the app started (the package installer). */
	public static Intent installer(Page page, JSONObject line) throws Exception {
		Page.idle(0);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("host > started " + i.getAction() + " " + i.getType() + " " + i.getData());
		return i;
	}

	static void stop() {
		if (socket != null) try { socket.stop(); } catch (InterruptedException e) {}
		if (http != null) http.stop(0);
		socket = null;
		http = null;
	}
}
