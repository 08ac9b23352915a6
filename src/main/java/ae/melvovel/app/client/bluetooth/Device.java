package ae.melvovel.app.client.bluetooth;

import ae.melvovel.app.tool.Code;

import android.bluetooth.BluetoothDevice;

import org.json.JSONObject;

/** A paired or found device; its identify is the address Print takes. */
public class Device {
	final BluetoothDevice device;
	private final String name;
	Device(BluetoothDevice device) {
		this.device = device;
		String name = null;
		try {
			name = device.getName();
		} catch(SecurityException e) {
			// Without the connect permission the name is not given.
		}
		this.name = name == null ? "" : name;
	}
	boolean is(String identify) {
		return device.getAddress().equalsIgnoreCase(identify);
	}
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		Code.JSONSet(json,"name",name);
		Code.JSONSet(json,"identify",device.getAddress());
		return json;
	}
}
