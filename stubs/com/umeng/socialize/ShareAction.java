// Stand-in for the share SDK's (Umeng) share panel. No platform app is installed here, so open()
// shares nothing and calls no listener: the app answers when its window has focus again, as for a
// user who comes back from the panel (MainActivity.onWindowFocusChanged).
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private String text = "";
	public ShareAction(Activity activity) {}
	public ShareAction setDisplayList(SHARE_MEDIA... list) { return this; }
	public ShareAction withText(String text) { this.text = text; return this; }
	public ShareAction withTitle(String title) { return this; }
	public ShareAction withTargetUrl(String url) { return this; }
	public ShareAction withMedia(UMImage image) { return this; }
	public ShareAction setListenerList(UMShareListener... listeners) { return this; }
	public void open() {
		Log.i("ShareAction", "no platform app: nothing shared: " + text);
	}
}
