package ae.melvovel.app.client;

import android.content.Context;

import org.json.JSONObject;

public class CopyPaste {
	public static void SetCopyPaste(Context context, JSONObject data) throws Exception {}
	public static String GetCopyPaste(Context context, String type) throws Exception { return ""; }
}
