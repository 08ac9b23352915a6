// Stand-in for the share SDK's (Umeng) platform keys: the app hands it the Weixin, QQ and Weibo keys
// from strings.xml. No platform is reached here, so it answers nothing and keeps nothing.
package com.umeng.socialize;

public class PlatformConfig {
	public static void setWeixin(String id, String secret) {}
	public static void setQQZone(String id, String key) {}
	public static void setSinaWeibo(String id, String secret) {}
}
