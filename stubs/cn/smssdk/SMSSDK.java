package cn.smssdk;

import android.content.Context;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static void initSDK(Context context, String key, String secret) {}
	public static void registerEventHandler(EventHandler handler) {}
	public static void unregisterAllEventHandler() {}
	public static void getVerificationCode(String zone, String tel) {}
	public static void getVoiceVerifyCode(String zone, String tel) {}
}
