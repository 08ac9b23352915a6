package ae.melvovel.app.data;

import android.content.Context;

public class UrlCache {
	public static int ClearCache(Context context) { return 0; }
}
