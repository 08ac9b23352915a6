package ae.melvovel.app.client;

public interface ScanCallback {

	public void scanCallback(boolean isSuccess, boolean isBack, String message, String code);
}
