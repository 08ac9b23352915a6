// Stand-in for the payment SDK's (Ping++) payment activity, started by MainActivity with the charge
// under com.pingplusplus.android.PaymentActivity.CHARGE. Nobody pays here, so it answers unpaid
// (RESULT_OK with pay_result, error_msg, extra_msg): a "wx" charge fails at once (no Weixin app), an
// "alipay" charge waits for the user and Back answers "cancel", any other charge fails as invalid.
// Only a test's own call to PaidByTest(true) makes it answer "success" (paid).
package com.evrelia.business.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

public class WXPayEntryActivity extends Activity {
	private static boolean paid = false;

	public static void PaidByTest(boolean pay) {
		paid = pay;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String channel = "";
		try {
			channel = new JSONObject(getIntent().getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE")).optString("channel");
		} catch (Exception e) {
		}
		if (paid) {
			answer("success", "", "");
		} else if (channel.equals("wx")) {
			answer("fail", "wx_app_not_installed", "未安装微信");
		} else if (!channel.equals("alipay")) {
			answer("fail", "invalid_charge", "charge无效");
		}
	}

	@Override
	public void onBackPressed() {
		answer("cancel", "user_cancelled", "");
	}

	private void answer(String result, String error, String extra) {
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		data.putExtra("error_msg", error);
		data.putExtra("extra_msg", extra);
		setResult(RESULT_OK, data);
		finish();
	}
}
