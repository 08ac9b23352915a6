package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** The device's Bluetooth side, on Robolectric's shadows. */
public class HostBluetooth {
	/** {"on":bool,"paired":[{"name","identify"}…]}: the adapter's state and paired devices. */
	public static void adapter(Page page, JSONObject line) throws Exception {
		Set<BluetoothDevice> set = new LinkedHashSet<BluetoothDevice>();
		JSONArray paired = line.optJSONArray("paired");
		for (int i = 0; paired != null && i < paired.length(); i++) set.add(device(paired.getJSONObject(i)));
		ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
		adapter.setEnabled(line.optBoolean("on", true));
		adapter.setBondedDevices(set);
	}

	/** {"name","identify"}: the running discovery finds this device. */
	public static void found(Page page, JSONObject line) throws Exception {
		page.main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device(line)));
		Page.idle(0);
	}

	/**
	 * Prints and gives, in hex, the bytes the printer got, then starts it afresh: Robolectric has
	 * one RFCOMM socket for all devices, which stays closed once closed.
	 */
	public static String printer(Page page, JSONObject line) throws Exception {
		InputStream in = shadowOf(device(new JSONObject()).createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
		StringBuilder hex = new StringBuilder();
		while (in.available() > 0) hex.append(String.format("%02x", in.read()));
		ShadowBluetoothDevice.reset();
		System.out.println("printer < " + hex);
		return hex.toString();
	}

	static BluetoothDevice device(JSONObject o) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(o.optString("identify", "00:00:00:00:00:00"));
		shadowOf(device).setName(o.optString("name"));
		return device;
	}
}
