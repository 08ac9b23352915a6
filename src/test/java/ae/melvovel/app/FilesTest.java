/*
 * Tests the scan, image, save, clipboard and cache actions. Each request is sent, then HostFiles
 * plays the device's steps until the deferred answer arrives. ask gives a unique callback id to
 * each request. It returns the data at once when the action does not wait; otherwise it runs each
 * host line in order and then waits. picture and colour reduce a returned image to its size and
 * edge colours, so a test can see whether scaling and cropping kept the red left half and the blue
 * right half.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {
	/**
	 * JUnit builds a new instance for each test method, so each test gets its own Page.
	 */
	Page page = new Page();

	/** Sends the request, plays the host lines ("method {json}"), gives the answer. */
	JSONObject ask(String action, String args, String... host) throws Exception {
		// Adding nanoTime to the action name keeps callback ids distinct when one test asks the
		// same action twice.
		String id = action + System.nanoTime();
		// Keys and values are left unquoted and args is pasted in raw; org.json's lenient parser
		// accepts this.
		JSONObject now = page.send("{action:" + action + ",args:" + args + ",callback:" + id + "}");
		if (!now.getBoolean("isWait")) return now.getJSONObject("data");
		for (String h : host) {
			// Idling before each step lets the activity started by the previous step be recorded
			// before the host reads it.
			Page.idle(0);
			// Only m[1] is parsed, so a host line's JSON must contain no spaces.
			String[] m = h.split(" ");
			HostFiles.class.getMethod(m[0], Page.class, JSONObject.class).invoke(null, page, new JSONObject(m[1]));
		}
		return page.answer(id, 5000);
	}

	@Test
	public void scan() throws Exception {
		assertEquals("abc", ask("scanQRCode", "{}", "scan {code:abc}").getString("value"));
		assertEquals("123", ask("scanBarCode", "{}", "scan {code:'123'}").getString("value"));
		assertEquals("未能识别到条形码", ask("scanBarCode", "{}", "scan {code:'12a'}").getString("message"));
		assertTrue(ask("scanQRCode", "{}", "scan {back:1}").has("failByBack"));
	}

	/** The answer's JPEG: its size, then red or blue at its left and right edges. */
	String picture(JSONObject a) throws Exception {
		BufferedImage b = ImageIO.read(new ByteArrayInputStream(Base64.decode(a.getJSONObject("value").getString("data"), 0)));
		// Samples one pixel in from each edge at mid height; for 200x150 that is (1,75) and
		// (198,75).
		return b.getWidth() + "x" + b.getHeight() + " " + colour(b.getRGB(1, b.getHeight() / 2)) + colour(b.getRGB(b.getWidth() - 2, b.getHeight() / 2));
	}

	static String colour(int rgb) {
		// A pixel counts as red when red is above 200 and blue below 60, and as blue the other way
		// round. Any other pixel is returned as hex, so a failed assertion shows the actual
		// colour.
		int r = rgb >> 16 & 255, b = rgb & 255;
		return r > 200 && b < 60 ? "red" : b > 200 && r < 60 ? "blue" : Integer.toHexString(rgb);
	}

	@Test
	public void choiceImage() throws Exception {
		// A 400x300 pick with maxWidth 200 scales to 200x150, which keeps the 4:3 ratio.
		assertEquals("200x150 redblue", picture(ask("choiceImage", "{maxWidth:200}", "image {item:0,w:400,h:300}")));
		// Item 1 takes a photo. A fixed width and height then lead to a crop app, which the second
		// line plays by writing a 90x60 picture.
		assertEquals("90x60 redblue", picture(ask("choiceImage", "{width:90,height:60}", "image {item:1,w:400,h:300}", "image {w:90,h:60}")));
		// Item -2 is a button constant; HostFiles clicks that button, and the request answers
		// failByBack.
		assertTrue(ask("choiceImage", "{}", "image {item:-2}").has("failByBack"));
		File f = new File(page.main.getCacheDir(), "cut.png");
		ImageIO.write(new BufferedImage(70, 50, BufferedImage.TYPE_INT_RGB), "png", f);
		// viewImageCut is called directly with zero width and height; the crop request then asks
		// for outputX 70, the picture's own width.
		page.main.viewImageCut(0, 0, Uri.fromFile(f), (back, uri) -> {});
		Page.idle(0);
		assertEquals(70, shadowOf(page.main).getNextStartedActivityForResult().intent.getIntExtra("outputX", 0));
	}

	@Test
	public void saveFileCopyPaste() throws Exception {
		// 'aGk=' is the Base64 of "hi", so the saved file under the app's folder on external
		// storage must read "hi".
		ask("saveFile", "{name:'a.txt',data:'aGk='}");
		assertEquals("hi", new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "Evrelia/a.txt").toPath())));
		// Empty data fails with the decode-failure message, and a name containing ../ is rejected.
		assertEquals("文件数据解码失败", ask("saveFile", "{name:'b.txt',data:''}").getString("message"));
		assertEquals("保存图片异常：文件名无效", ask("saveFile", "{name:'../c.txt',data:'aGk='}").getString("message"));
		ask("setCopyPaste", "{data:{type:text,content:hi}}");
		// A text clipboard entry round-trips; the html type is refused with a message naming it.
		assertEquals("hi", ask("getCopyPaste", "{type:text}").getString("value"));
		assertEquals("不支持的剪贴板类型：html", ask("getCopyPaste", "{type:html}").getString("message"));
	}

	@Test
	public void cache() throws Exception {
		JSONObject at = new JSONObject("{at:localhost}");
		HostFiles.server(page, new JSONObject("{body:'b{}'}"));
		ask("allowCacheHost", "{host:localhost}");
		assertEquals("text/css b{}", HostFiles.get(page, at));
		assertNull(HostFiles.get(page, new JSONObject("{at:'127.0.0.1'}")));
		// The line has no body, so the server only stops; the same request is still answered from
		// the cache.
		HostFiles.server(page, at);
		assertEquals("text/css b{}", HostFiles.get(page, at));
		// A new last-modified time makes the cached copy go; after idling, the request answers
		// null and is left to the WebView.
		ask("setLastModified", "{lastModified:" + System.nanoTime() + "}");
		Page.idle(1000);
		assertNull(HostFiles.get(page, at));
	}
}
