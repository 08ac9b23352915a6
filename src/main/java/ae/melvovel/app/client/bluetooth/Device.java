package ae.melvovel.app.client.bluetooth;

import org.json.JSONObject;

public class Device {
	public JSONObject toJson() { return new JSONObject(); }
}
