package ae.melvovel.app.client;

import android.net.Uri;

public interface FileChooserCallback {

	public void fileChooserCallback(boolean isCancel, Uri uri);
}
