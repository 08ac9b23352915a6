package scan;

import android.app.Activity;

public class ScanActivity extends Activity {
}
