package ae.melvovel.app.client;

public interface PingxxPayCallback {

	public void pingxxPayCallback(boolean isSuccess, String err, boolean isBack, boolean isPay);
}
