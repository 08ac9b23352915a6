package ae.melvovel.app.client.bluetooth;

import org.json.JSONObject;

public class Status {
	private JSONObject data = new JSONObject();
	public JSONObject Data() { return data; }
	public boolean IsNormal() { return true; }
	public void FillResult(JSONObject json) {}
}
