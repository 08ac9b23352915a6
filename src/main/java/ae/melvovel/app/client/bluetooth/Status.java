package ae.melvovel.app.client.bluetooth;

import ae.melvovel.app.tool.Code;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * The outcome of one Bluetooth step: normal, or an error with its message. FillResult writes it
 * into the request's answer as isError and errMsg ("" when normal), next to the fields of Data().
 */
public class Status {
	private String errMsg = null;
	private JSONObject data = new JSONObject();
	public JSONObject Data() {
		return data;
	}
	public boolean IsNormal() {
		return errMsg == null;
	}
	// The first error is kept: it is the cause of any later one.
	public Status Error(String message) {
		if(errMsg == null)errMsg = message == null ? "" : message;
		return this;
	}
	public void FillResult(JSONObject json) {
		Code.JSONSet(json,"isError",!IsNormal());
		Code.JSONSet(json,"errMsg",IsNormal() ? "" : errMsg);
		Iterator<String> keys = data.keys();
		while(keys.hasNext()) {
			String key = keys.next();
			Code.JSONSet(json,key,data.opt(key));
		}
	}
}
