package com.evrelia.business.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {
}
