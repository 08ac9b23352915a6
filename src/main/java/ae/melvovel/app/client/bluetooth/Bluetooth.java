package ae.melvovel.app.client.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Set;

public class Bluetooth {
	/** The adapter when it is there and on; otherwise null, with the error set. */
	static BluetoothAdapter Adapter(Status status) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null) {
			status.Error("设备不支持蓝牙");
		} else if(!adapter.isEnabled()) {
			status.Error("蓝牙未开启");
		} else {
			return adapter;
		}
		return null;
	}
	/** The paired devices. */
	public static ArrayList<Device> ReadyDevices(Status status) {
		ArrayList<Device> list = new ArrayList<Device>();
		BluetoothAdapter adapter = Adapter(status);
		if(adapter != null) {
			try {
				Set<BluetoothDevice> devices = adapter.getBondedDevices();
				if(devices != null) {
					for(BluetoothDevice device : devices)list.add(new Device(device));
				}
			} catch(SecurityException e) {
				status.Error("没有蓝牙权限");
			}
		}
		return list;
	}
	/** Answers on the main thread, as the requests expect, from a worker thread. */
	static void Back(final Callback callback,final Status status) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.call(status);
			}
		});
	}
}
