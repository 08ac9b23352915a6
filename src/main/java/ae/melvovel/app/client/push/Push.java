/*
 * Registration results are gathered per channel into one JSONArray and delivered through
 * RegCallback once. Reg adds each channel's info to the shared Infos list before its outcome is
 * known, so the list keeps the page's order. Each channel then reaches done: at once for an
 * unsupported name or a permission the manifest doesn't request, or later from the push service
 * through Answer. Infos counts down the channels still open and calls back when none are left.
 */
package ae.melvovel.app.client.push;

import ae.melvovel.app.R;
import ae.melvovel.app.data.Log;
import ae.melvovel.app.tool.Code;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evrelia.business.Manifest;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

import pushservice.PushService;

/**
 * Registers the app with the push channels the page names and calls back once, when every channel
 * has answered, with an info per name in the page's order: {name, regId} or {name, error}. A
 * channel needs its app id and key (Push_… in strings.xml) and its permission of
 * com.evrelia.business.Manifest requested in the manifest.
 */
public class Push {
	public static void Reg(Context context, JSONArray channels, RegCallback callback) {
		// left starts at the channel count; with no channels it is 0 and done would never run, so
		// the empty case calls back here and the loop below does nothing.
		Infos infos = new Infos(channels.length(), callback);
		if (channels.length() == 0) {
			callback.call(infos.list);
		}
		for (int i = 0; i < channels.length(); i++) {
			// A non-string entry comes back as its text and a missing one as "", and any name
			// other than xiaomi or flyme is reported as unsupported.
			String name = channels.optString(i);
			JSONObject info = new JSONObject();
			Code.JSONSet(info, "name", name);
			// Put into the list before the outcome is known, so a later done fills it in place and
			// the order follows the page's array.
			infos.list.put(info);
			int id, key;
			String permission;
			if (name.equals("xiaomi")) {
				id = R.string.Push_XiaomiAppID;
				key = R.string.Push_XiaomiAppKey;
				permission = Manifest.permission.MIPUSH_RECEIVE;
			} else if (name.equals("flyme")) {
				id = R.string.Push_FlymeAppID;
				key = R.string.Push_FlymeAppKey;
				permission = Manifest.permission.MESSAGE;
			} else {
				// Example: channels ["xiaomi", "foo"] give left 2; "foo" is done here (left 1) and
				// the callback waits for xiaomi's answer to reach 0.
				infos.done(info, "error", "不支持的推送通道");
				continue;
			}
			// Checks only that the manifest asks for the permission, not that it was granted.
			if (!requested(context, permission)) {
				infos.done(info, "error", "未声明权限" + permission);
				continue;
			}
			PushService.Register(context, name, context.getString(id), context.getString(key), new Answer(infos, info));
		}
	}
	
	/**
	 * Reads the package's requested-permissions list; a package that can't be found, or one with
	 * no such list, counts as not requested.
	 */
	private static boolean requested(Context context, String permission) {
		try {
			String[] list = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			return list != null && Arrays.asList(list).contains(permission);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Shared by all channels of one Reg call; done is reached from the Reg loop and from push
	 * answers, possibly on other threads, so it is synchronized to keep the countdown right.
	 */
	private static class Infos {
		final JSONArray list = new JSONArray();
		private int left;
		private final RegCallback callback;
		
		Infos(int left, RegCallback callback) {
			this.left = left;
			this.callback = callback;
		}
		
		synchronized void done(JSONObject info, String key, String value) {
			Code.JSONSet(info, key, value);
			Log.i("Push", info.toString());
			// Only the call that brings left to 0 fires the callback, so it runs once however the
			// answers interleave.
			if (--left == 0) {
				callback.call(list);
			}
		}
	}
	
	/**
	 * Ties one push service answer to its channel's info: a regId or an error reason each ends
	 * that channel.
	 */
	private static class Answer implements PushService.Callback {
		private final Infos infos;
		private final JSONObject info;
		
		Answer(Infos infos, JSONObject info) {
			this.infos = infos;
			this.info = info;
		}
		
		@Override
		public void onRegister(String regId) {
			infos.done(info, "regId", regId);
		}
		
		@Override
		public void onError(String reason) {
			infos.done(info, "error", reason);
		}
	}
}
