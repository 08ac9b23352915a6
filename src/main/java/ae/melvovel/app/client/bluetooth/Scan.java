package ae.melvovel.app.client.bluetooth;

import android.content.Context;

import java.util.ArrayList;

public class Scan {
	public static void Start(Callback callback, int timeout, Context context) {}
	public static void Stop(Callback callback) {}
	public static ArrayList<Device> List() { return new ArrayList<Device>(); }
	public static boolean IsRun(Status status) { return false; }
}
