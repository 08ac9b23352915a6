package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	public ShareAction(Activity activity) {}
	public ShareAction setDisplayList(SHARE_MEDIA... list) { return this; }
	public ShareAction withText(String text) { return this; }
	public ShareAction withTitle(String title) { return this; }
	public ShareAction withTargetUrl(String url) { return this; }
	public ShareAction withMedia(UMImage image) { return this; }
	public ShareAction setListenerList(UMShareListener... listeners) { return this; }
	public void open() {}
}
