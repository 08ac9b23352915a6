/*
 * Wraps org.json's opt methods so callers get a default instead of null or an exception, and turns
 * put's checked JSONException into a no-op. The readers also accept a null container.
 * ParseJSONObject and ParseColor apply the same idea to parsing, falling back to an empty object
 * and white.
 */
package ae.melvovel.app.tool;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON and text helpers. A missing key reads as "", 0, false or an empty object or array, never
 * null, so request handlers can read their arguments without checks.
 */
public class Code
{
	public static JSONObject JSONObject(JSONObject obj, String key)
	{
		JSONObject val = obj == null ? null : obj.optJSONObject(key);
		// The returned empty object is new and not attached to obj, so writing to it doesn't
		// change obj.
		return val == null ? new JSONObject() : val;
	}
	
	public static JSONArray JSONArray(JSONObject obj, String key)
	{
		JSONArray val = obj == null ? null : obj.optJSONArray(key);
		return val == null ? new JSONArray() : val;
	}
	
	public static String JSONString(JSONObject obj, String key)
	{
		// isNull is checked first because optString turns a JSON null into the text "null";
		// {"a":null} and a missing a both give "".
		if (obj == null || obj.isNull(key))
		{
			return "";
		}
		return obj.optString(key, "");
	}
	
	public static int JSONInt(JSONObject obj, String key)
	{
		// optInt also converts numbers and numeric strings: 2.9 gives 2 and "5" gives 5; anything
		// else gives 0.
		return obj == null ? 0 : obj.optInt(key, 0);
	}
	
	public static int JSONInt(JSONArray arr, int index)
	{
		return arr == null ? 0 : arr.optInt(index, 0);
	}
	
	public static long JSONLong(JSONObject obj, String key)
	{
		return obj == null ? 0 : obj.optLong(key, 0);
	}
	
	public static boolean JSONBool(JSONObject obj, String key)
	{
		return obj != null && obj.optBoolean(key, false);
	}
	
	public static void JSONSet(JSONObject obj, String key, Object value)
	{
		try
		{
			// put throws for a null key or a non-finite double, and such a value is silently
			// dropped; a null value removes the key.
			obj.put(key, value);
		}
		catch (JSONException e)
		{
		}
	}
	
	//文本转JSON对象，失败时为空对象
	public static JSONObject ParseJSONObject(String text)
	{
		try
		{
			// A null or malformed text gives an empty object, as does the text of a JSON array.
			return new JSONObject(text);
		}
		catch (Exception e)
		{
			return new JSONObject();
		}
	}
	
	//"#RRGGBB"、"#AARRGGBB"（可省略#）转颜色，无法识别时为白色
	public static int ParseColor(String rgb)
	{
		try
		{
			// "ff0000" becomes "#ff0000"; a color name such as red is prefixed too and fails, and
			// a null text throws on startsWith, both ending as white.
			return Color.parseColor(rgb.startsWith("#") ? rgb : "#" + rgb);
		}
		catch (Exception e)
		{
			return Color.WHITE;
		}
	}
}
