package ae.melvovel.app.client.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One discovery at a time. List() keeps the devices of the last scan after it stops, until the
 * next Start.
 */
public class Scan {
	// The system's own discovery lasts about 12 s.
	private static final int DefaultTimeout = 12000;
	private static final ArrayList<Device> list = new ArrayList<Device>();
	// The context the receiver is registered on, while a scan runs; null otherwise.
	private static Context context = null;
	private static Timer timer = null;
	private static final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c,Intent intent) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if(device == null)return;
			synchronized(list) {
				for(Device d : list) {
					if(d.is(device.getAddress()))return;
				}
				list.add(new Device(device));
			}
		}
	};
	/** timeout: milliseconds until the scan stops by itself; 0 or less for 12 s. */
	public static synchronized void Start(Callback callback,int timeout,Context ctx) {
		Status status = new Status();
		BluetoothAdapter adapter = Bluetooth.Adapter(status);
		end();
		if(adapter != null) {
			synchronized(list) {
				list.clear();
			}
			context = ctx.getApplicationContext();
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				context.registerReceiver(receiver,filter,Context.RECEIVER_NOT_EXPORTED);
			} else {
				context.registerReceiver(receiver,filter);
			}
			boolean started = false;
			try {
				if(adapter.isDiscovering())adapter.cancelDiscovery();
				started = adapter.startDiscovery();
			} catch(SecurityException e) {
			}
			if(!started) {
				end();
				status.Error("蓝牙扫描启动失败");
			} else {
				final Timer own = new Timer();
				timer = own;
				own.schedule(new TimerTask() {
					@Override
					public void run() {
						synchronized(Scan.class) {
							// A later Start has its own timer.
							if(timer == own)end();
						}
					}
				},timeout > 0 ? timeout : DefaultTimeout);
			}
		}
		callback.call(status);
	}
	public static synchronized void Stop(Callback callback) {
		Status status = new Status();
		Bluetooth.Adapter(status);
		end();
		callback.call(status);
	}
	public static ArrayList<Device> List() {
		synchronized(list) {
			return new ArrayList<Device>(list);
		}
	}
	/** Whether this app's scan is still discovering; the system may end discovery before the timeout. */
	public static synchronized boolean IsRun(Status status) {
		BluetoothAdapter adapter = Bluetooth.Adapter(status);
		return context != null && adapter != null && adapter.isDiscovering();
	}
	private static void end() {
		if(timer != null) {
			timer.cancel();
			timer = null;
		}
		if(context != null) {
			try {
				context.unregisterReceiver(receiver);
			} catch(IllegalArgumentException e) {
			}
			context = null;
			BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
			try {
				if(adapter != null)adapter.cancelDiscovery();
			} catch(SecurityException e) {
			}
		}
	}
}
