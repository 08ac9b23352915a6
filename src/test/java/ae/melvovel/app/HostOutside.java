package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import com.evrelia.business.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The user with outside services: back from the share panel; in the payment activity. */
public class HostOutside {
	/** The share panel closes: Main's window has focus again. */
	public static void shareBack(Page page, JSONObject line) {
		page.controller.windowFocusChanged(false).windowFocusChanged(true);
	}

	/** The payment activity Main started runs ("back":true: the user presses Back); its result goes to Main. */
	public static void pay(Page page, JSONObject line) throws Exception {
		Page.idle(0);
		ShadowActivity.IntentForResult started = shadowOf(page.main).getNextStartedActivityForResult();
		WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, started.intent).setup().get();
		if (line.optBoolean("back")) pay.onBackPressed();
		shadowOf(page.main).receiveResult(started.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
	}
}
