/*
 * Serves WebView requests from disk for the hosts MainValue allows. Get decides whether a request
 * qualifies, maps its URL to a file name through Key, fills a missing file with Fetch and then
 * streams it back. Each file starts with the mime type and the encoding written by writeUTF,
 * followed by the raw body, and Get reads them in that order before handing the rest of the stream
 * to WebView. Entries never expire; they go only when ClearCache runs or when reading one fails.
 */
package ae.melvovel.app.data;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;

/**
 * The page's cache on disk: the GET responses of the hosts that allowCacheHost names
 * (MainValue.IsAllowCacheHost), one file a URL under the app's cache dir (UrlCache/ and the SHA-1
 * of the URL), holding the mime type, the encoding and the body. An entry is filled from the
 * network on its first request, and only from a 200 answer; ClearCache empties the cache.
 */
public class UrlCache
{
	private static final String LogTag = "UrlCache";
	
	private static File Dir(Context context)
	{
		return new File(context.getCacheDir(), "UrlCache");
	}
	
	//页面请求：允许缓存的域名的GET请求由缓存回答（没有时先从网络获取），其他为null，由WebView自己加载
	public static WebResourceResponse Get(Context context, String method, Uri uri, Map<String, String> headers)
	{
		String scheme = uri.getScheme();
		// Anything but a GET over http or https to an allowed host returns null, e.g. a POST or a
		// file: URI, and WebView loads it itself.
		if (!"GET".equalsIgnoreCase(method) || !("http".equals(scheme) || "https".equals(scheme)) || !MainValue.IsAllowCacheHost(uri.getHost()))
		{
			return null;
		}
		String url = uri.toString();
		// The file name is the hash of the full URL, so the same path with another query string is
		// a separate entry.
		File file = new File(Dir(context), Key(url));
		try
		{
			if (!file.exists())
			{
				Fetch(url, headers, file);
			}
			// The stream is left open for WebView, which reads the body from just after the two
			// header strings.
			DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			String mime = in.readUTF();
			String encoding = in.readUTF();
			// An empty encoding is passed as null, meaning no charset was given.
			return new WebResourceResponse(mime, encoding.length() > 0 ? encoding : null, in);
		}
		catch (Exception e)
		{
			// Covers a failed fetch as well as an unreadable file; either way WebView falls back
			// to loading the URL itself.
			Log.e(LogTag, "Get Fail:" + url, e);
			file.delete();  //读不出的缓存删掉，下次重新获取
			return null;
		}
	}
	
	//从网络获取并保存，先写到临时文件再改名，同一URL同时请求时不会读到一半的文件
	private static void Fetch(String url, Map<String, String> headers, File file) throws IOException
	{
		HttpURLConnection conn = (HttpURLConnection)new URL(url).openConnection();
		try
		{
			// 10 s to connect and 30 s between reads; a timeout throws and Get returns null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			if (headers != null)
			{
				for (Map.Entry<String, String> h : headers.entrySet())
				{
					// The WebView request's headers are passed on, so the server gets the same
					// headers the page's request carried.
					conn.setRequestProperty(h.getKey(), h.getValue());
				}
			}
			int code = conn.getResponseCode();
			// Only 200 is stored: any other code, e.g. 404, throws and nothing is cached.
			if (code != HttpURLConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + code);
			}
			//"text/css; charset=utf-8" → mime "text/css"，encoding "utf-8"
			String type = conn.getContentType() == null ? "application/octet-stream" : conn.getContentType();
			String mime = type.split(";")[0].trim();
			String encoding = "";
			int charset = type.toLowerCase(Locale.ENGLISH).indexOf("charset=");
			if (charset >= 0)
			{
				// Quotes are removed, so charset="UTF-8" gives UTF-8; without charset= the
				// encoding stays "".
				encoding = type.substring(charset + 8).split(";")[0].trim().replace("\"", "");
			}
			File dir = file.getParentFile();
			dir.mkdirs();
			// The temp file sits in the same directory as the target, so the rename stays within
			// one directory.
			File temp = File.createTempFile(file.getName(), ".tmp", dir);
			DataOutputStream out = new DataOutputStream(new FileOutputStream(temp));
			InputStream in = conn.getInputStream();
			try
			{
				out.writeUTF(mime);
				out.writeUTF(encoding);
				byte[] buf = new byte[8192];
				int n;
				// read returns -1 at the end and can't return 0 with a non-empty buffer, so > 0
				// ends the loop only at end of stream.
				while ((n = in.read(buf)) > 0)
				{
					out.write(buf, 0, n);
				}
			}
			finally
			{
				in.close();
				out.close();
			}
			// On rename failure the temp file is removed and the error makes Get return null, so
			// the URL is fetched again on its next request.
			if (!temp.renameTo(file))
			{
				temp.delete();
				throw new IOException("保存缓存失败");
			}
		}
		finally
		{
			conn.disconnect();
		}
	}
	
	/**
	 * SHA-1 gives 20 bytes, each written as two lowercase hex digits, so every key is 40
	 * characters; %02x on a negative byte gives its unsigned value, e.g. -1 as ff.
	 */
	private static String Key(String url)
	{
		StringBuilder key = new StringBuilder();
		try
		{
			for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8")))
			{
				key.append(String.format("%02x", b));
			}
		}
		catch (Exception e)  //SHA-1和UTF-8总是有的
		{
			throw new IllegalStateException(e);
		}
		return key.toString();
	}
	
	//清空缓存，返回删除的数量
	public static int ClearCache(Context context)
	{
		int count = 0;
		// listFiles is null when the directory doesn't exist yet, which counts 0.
		File[] files = Dir(context).listFiles();
		if (files != null)
		{
			for (File file : files)
			{
				// Temp files left by a failed fetch are deleted and counted too; a file that won't
				// delete isn't counted.
				if (file.delete())
				{
					count++;
				}
			}
		}
		return count;
	}
}
