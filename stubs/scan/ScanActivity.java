package scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the outside camera QR/bar-code scanner: this machine has no camera, so nothing is
 * ever scanned. It answers at once what the scanner answers when nothing was scanned, through the
 * extras MainActivity.onActivityResult reads on RESULT_OK: isSuccess false, isBack false (the user
 * did not back out; a RESULT_CANCELED would count as backing out), message 未扫描到内容, code "".
 */
public class ScanActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("isSuccess", false);
		data.putExtra("isBack", false);
		data.putExtra("message", "未扫描到内容（没有摄像头）");
		data.putExtra("code", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
