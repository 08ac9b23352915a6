package ae.melvovel.app.client.bluetooth;

public interface Callback {
	public void call(Status status);
}
