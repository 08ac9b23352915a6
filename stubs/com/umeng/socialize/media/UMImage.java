// Stand-in for the share SDK's (Umeng) image of a share, given by URL; nothing is loaded here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	public UMImage(Context context, String url) {}
}
