/*
 * Robolectric tests that drive the page's Bluetooth actions through Page.call and check the JSON
 * answers. Each test first passes the adapter's on state and paired list to HostBluetooth.adapter,
 * and the scan and print tests feed found devices and read printer output through HostBluetooth as
 * well. Every answer must carry status success even when isError is true, which keeps failed calls
 * apart from Bluetooth errors.
 */
package ae.melvovel.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {
	/**
	 * Two paired devices with name and identify each; readyList compares items with this exact
	 * text.
	 */
	static final String P = "[{\"name\":\"P1\",\"identify\":\"00:11:22:33:44:01\"},{\"name\":\"P2\",\"identify\":\"00:11:22:33:44:02\"}]";
	Page page = new Page();

	/**
	 * Asserts status success for every action, so a test fails here before its own checks when the
	 * call itself goes wrong.
	 */
	JSONObject call(String action, String args) throws Exception {
		JSONObject a = page.call(action, args);
		assertEquals("success", a.getString("status"));
		return a;
	}

	void adapter(boolean on) throws Exception {
		HostBluetooth.adapter(page, new JSONObject("{\"on\":" + on + ",\"paired\":" + P + "}"));
	}

	@Test
	public void versionAndOpenSetting() throws Exception {
		assertEquals(1, call("bluetoothPrinterVersion", "{}").getInt("value"));
		call("viewBluetoothOpenSetting", "{}");
		Page.idle(0);
		// Opening the settings must start the system's request to turn Bluetooth on.
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(page.main).getNextStartedActivity().getAction());
	}

	@Test
	public void readyList() throws Exception {
		adapter(true);
		JSONObject a = call("getReadyBluetoothList", "{}");
		// isError and items are joined into one string so one assertion checks both, with items
		// equal to P.
		assertEquals("false " + P, a.get("isError") + " " + a.get("items"));
		adapter(false);
		a = call("getReadyBluetoothList", "{}");
		// With the adapter off, the error text comes back and items is still an empty array, not
		// missing.
		assertEquals("true 蓝牙未开启 []", a.get("isError") + " " + a.get("errMsg") + " " + a.get("items"));
	}

	@Test
	public void scan() throws Exception {
		adapter(true);
		// A 60 s timeout keeps the scan alive for the checks below, so only stopBluetoothScan ends
		// it.
		assertFalse(call("startBluetoothScan", "{\"timeout\":60000}").getBoolean("isError"));
		HostBluetooth.found(page, new JSONObject("{\"name\":\"F\",\"identify\":\"00:11:22:33:44:09\"}"));
		JSONObject a = call("getBluetoothScanList", "{}");
		// The found device appears once in items with the name and identify it was reported with,
		// while isRun is true.
		assertEquals("true [{\"name\":\"F\",\"identify\":\"00:11:22:33:44:09\"}]", a.get("isRun") + " " + a.get("items"));
		assertFalse(call("stopBluetoothScan", "{}").getBoolean("isError"));
		assertEquals(false, call("getBluetoothScanList", "{}").get("isRun"));
		// A found device is a known printer.
		assertFalse(call("testBluetoothPrint", "{\"identify\":\"00:11:22:33:44:09\"}").getBoolean("isError"));
	}

	@Test
	public void print() throws Exception {
		adapter(true);
		assertFalse(call("testBluetoothPrint", "{\"identify\":\"00:11:22:33:44:01\"}").getBoolean("isError"));
		// An unknown identify fails with an error text that names it.
		assertEquals("未找到打印机：00:11:22:33:44:77", call("testBluetoothPrint", "{\"identify\":\"00:11:22:33:44:77\"}").get("errMsg"));
		HostBluetooth.printer(page, null);
		assertFalse(call("bluetoothPrint", "{\"identify\":\"00:11:22:33:44:01\",\"data\":{\"text\":\"小票\\nA\"}}").getBoolean("isError"));
		// The hex text HostBluetooth.printer returns after the print must equal this expected byte
		// string.
		assertEquals("1b40d0a1c6b10a410a1b6403", HostBluetooth.printer(page, null));
	}
}
