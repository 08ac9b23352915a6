package ae.melvovel.app.client.bluetooth;

import java.util.ArrayList;

public class Bluetooth {
	public static ArrayList<Device> ReadyDevices(Status status) { return new ArrayList<Device>(); }
}
