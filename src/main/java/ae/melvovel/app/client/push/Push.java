package ae.melvovel.app.client.push;

import android.content.Context;

import org.json.JSONArray;

public class Push {
	public static void Reg(Context context, JSONArray channels, RegCallback callback) {}
}
