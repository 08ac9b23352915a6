// Stand-in for the share SDK's (Umeng) platforms: those the app lists in its share panel.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
