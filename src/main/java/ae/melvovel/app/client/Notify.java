package ae.melvovel.app.client;

import android.content.Context;

import org.json.JSONObject;

public class Notify {
	public static String PlayNewMessageNotice(Context context, int voice, int vibrate) { return ""; }
	public static String PlayNewOrderNotice(Context context, int voice, int vibrate) { return ""; }
	public static String PlayNewOrderCuiDanNotice(Context context, int voice, int vibrate) { return ""; }
	public static void PlaySounds(Context context, int[] sounds, int voice, int vibrate, PlaySounds.PlaySoundsCallback callback) {}
	public static void Show(Context context, JSONObject data) {}
	public static void Cancel(Context context, String type) {}
}
