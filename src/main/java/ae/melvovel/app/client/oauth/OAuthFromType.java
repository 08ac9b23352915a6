package ae.melvovel.app.client.oauth;

import ae.melvovel.app.R;

/**
 * The platforms a user can sign in with: each with its app id in strings.xml and the name the
 * page's messages use.
 */
public enum OAuthFromType {
	QQ(R.string.QQAppID, "QQ"), Weixin(R.string.WeixinAppID, "微信"), Weibo(R.string.SinaWeiboAppID, "微博");
	
	final int appId;
	final String title;
	
	OAuthFromType(int appId, String title) {
		this.appId = appId;
		this.title = title;
	}
}
