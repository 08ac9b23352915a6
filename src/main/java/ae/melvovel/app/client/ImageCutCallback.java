package ae.melvovel.app.client;

import android.net.Uri;

public interface ImageCutCallback {

	public void imageCutCallback(boolean isBack, Uri uri);
}
