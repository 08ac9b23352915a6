/*
 * Plays the device side for FilesTest. Each public static step takes the Page and one JSON line,
 * acts on whatever the app started or showed, and feeds a result back to the activity. scan and
 * image answer the next activity started for a result. The Pictures shadow makes MediaStore decode
 * real files. server and get run a loopback HTTP server and pass a request through the WebView
 * client's interceptor; get takes its port from the last server started.
 */
package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.*;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.*;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.reflector.*;

/** Issue 7's device: scanner, image dialog, picker/camera/crop apps, an HTTP server. */
public class HostFiles {
	/**
	 * The last server started is kept here, so the next server call can stop it and get can build
	 * URLs on its port.
	 */
	static HttpServer server;

	/** Scanner: {"code":…} scanned, {"back":1} backed out, {} the stand-in answers. */
	public static void scan(Page p, JSONObject l) throws Exception {
		ShadowActivity m = shadowOf(p.main);
		Intent asked = m.getNextStartedActivityForResult().intent;
		// Result code 0 (cancelled) when the user backs out, -1 (OK) otherwise, with the code in
		// the extras.
		if (l.has("code") || l.has("back")) {
			m.receiveResult(asked, l.has("back") ? 0 : -1, new Intent().putExtra("isSuccess", true).putExtra("code", l.optString("code")));
			return;
		}
		// With neither key, the app's own Scan activity runs on the same intent and its result is
		// relayed.
		ShadowActivity s = shadowOf(Robolectric.buildActivity(com.evrelia.business.Scan.class, asked).setup().get());
		m.receiveResult(asked, s.getResultCode(), s.getResultIntent());
	}

	/** {"item":0} picks, 1 takes a photo, -2 cancels in the dialog; the app asked gets a w x h image, its left half red, its right half blue. */
	public static void image(Page p, JSONObject l) throws Exception {
		// Default 9 means no dialog click. The crop step uses this: no choice is made, yet an app
		// is waiting for a picture.
		int i = l.optInt("item", 9);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A negative item is a dialog button constant, so getButton(-2) is the negative button.
		if (i < 0) {
			d.getButton(i).performClick();
			return;
		}
		if (i < 9) shadowOf(d).clickOnItem(i);
		Page.idle(0);
		ShadowActivity m = shadowOf(p.main);
		Intent asked = m.getNextStartedActivityForResult().intent;
		// A camera or crop app is given an "output" Uri to write to. A picker gets none, so the
		// picture is written as pick.png in the cache and returned.
		Uri u = asked.hasExtra("output") ? asked.getParcelableExtra("output") : Uri.fromFile(new File(p.main.getCacheDir(), "pick.png"));
		int w = l.getInt("w"), h = l.getInt("h");
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		// For w = 400, x 0 to 199 is red and x 200 to 399 is blue.
		for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setRGB(x, y, x < w / 2 ? 0xff0000 : 0x0000ff);
		ImageIO.write(b, "png", new File(u.getPath()));
		m.receiveResult(asked, -1, new Intent().setData(u));
	}

	/** A device's MediaStore.Images.Media.getBitmap, which decodes the picture: Robolectric's answers a blank 100x100. */
	@Implements(MediaStore.Images.Media.class)
	public static class Pictures {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver r, Uri u) throws Exception {
			// Calls the framework's own getBitmap through the reflector instead of the
			// blank-bitmap shadow.
			return reflector(Framework.class).getBitmap(r, u);
		}

		@ForType(MediaStore.Images.Media.class)
		interface Framework {
			@Static
			@Direct
			Bitmap getBitmap(ContentResolver r, Uri u) throws Exception;
		}
	}

	/** {"body":…} serves it as text/css; {} stops. */
	public static void server(Page p, JSONObject l) throws Exception {
		// Stopping first keeps at most one server running; without a body the call ends with the
		// server stopped.
		if (server != null) server.stop(0);
		if (!l.has("body")) return;
		byte[] b = l.getString("body").getBytes();
		// Port 0 on loopback lets the system pick a free port.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Every path gets the same body, as UTF-8 text/css.
		server.createContext("/", x -> {
			x.getResponseHeaders().add("Content-Type", "text/css; charset=utf-8");
			x.sendResponseHeaders(200, b.length);
			x.getResponseBody().write(b);
			x.close();
		});
		server.start();
	}

	/** The WebView asks main for http://{at}:{port}/a.css: "mime body", or null (WebView loads it). */
	public static String get(Page p, JSONObject l) throws Exception {
		// The host comes from "at"; the port always comes from the last server.
		Uri u = Uri.parse("http://" + l.getString("at") + ":" + server.getAddress().getPort() + "/a.css");
		// The proxy answers only getUrl and getMethod and gives null for anything else, so a
		// method with a primitive return type would throw when it unboxes.
		WebResourceRequest r = (WebResourceRequest) Proxy.newProxyInstance(HostFiles.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class},
				(o, f, a) -> f.getName().equals("getUrl") ? u : f.getName().equals("getMethod") ? "GET" : null);
		WebView v = p.main.getWebView();
		WebResourceResponse a = shadowOf(v).getWebViewClient().shouldInterceptRequest(v, r);
		// The body is decoded with the response's own encoding; a null response means main leaves
		// the load to the WebView.
		String s = a == null ? null : a.getMimeType() + " " + new String(a.getData().readAllBytes(), a.getEncoding());
		System.out.println("host < " + s);
		return s;
	}
}
