// Stand-in for the share SDK's (Umeng) listener of a share's outcome; the stand-in panel never calls it.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
	public void onResult(SHARE_MEDIA media);
	public void onCancel(SHARE_MEDIA media);
	public void onError(SHARE_MEDIA media, Throwable throwable);
}
