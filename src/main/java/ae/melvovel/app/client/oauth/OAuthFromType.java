package ae.melvovel.app.client.oauth;

public enum OAuthFromType {
	QQ, Weixin, Weibo
}
