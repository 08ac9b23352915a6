package com.umeng.socialize;

public class PlatformConfig {
	public static void setWeixin(String id, String secret) {}
	public static void setQQZone(String id, String key) {}
	public static void setSinaWeibo(String id, String secret) {}
}
