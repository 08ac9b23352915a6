/*
 * Sets and drives the location side of the device for LocationTest: the permission, the providers,
 * GPS fixes and accelerometer and magnetic-field events, each from one JSON line. setup has to run
 * before sensor, because sensor looks up the default sensor that setup adds.
 */
package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The device of issue 6: location permission, GPS provider and fixes, motion sensors. */
public class HostLoc {
	/** {"grant":bool} the location permission, {"on":bool} GPS (other providers off); adds the sensors. */
	public static void setup(Page page, JSONObject line) {
		String p = Manifest.permission.ACCESS_FINE_LOCATION;
		// A missing "grant" reads as false, so {} denies the permission.
		if (line.optBoolean("grant")) shadowOf(page.main.getApplication()).grantPermissions(p);
		else shadowOf(page.main.getApplication()).denyPermissions(p);
		LocationManager lm = (LocationManager) page.main.getSystemService(Context.LOCATION_SERVICE);
		// The network provider is always off, so GPS, switched by "on", is the only source of a
		// fix.
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, line.optBoolean("on"));
		// Sensors are added only when absent, so calling setup again does not register duplicates.
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
			if (sm(page).getDefaultSensor(type) == null) shadowOf(sm(page)).addSensor(ShadowSensor.newInstance(type));
		}
	}

	/** A GPS fix {"lng":…,"lat":…}. */
	public static void fix(Page page, JSONObject line) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLongitude(line.optDouble("lng"));
		l.setLatitude(line.optDouble("lat"));
		// Each fix carries the current time.
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) page.main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}

	/** A sensor event {"type":1 accelerometer or 2 magnetic field,"values":[x,y,z]}. */
	public static void sensor(Page page, JSONObject line) {
		// "values" must be present; each number is narrowed from double to float.
		JSONArray a = line.optJSONArray("values");
		float[] v = new float[a.length()];
		for (int i = 0; i < v.length; i++) v[i] = (float) a.optDouble(i);
		Sensor s = sm(page).getDefaultSensor(line.optInt("type"));
		shadowOf(sm(page)).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(s).setValues(v).setTimestamp(System.nanoTime()).build());
	}

	/**
	 * One place to fetch the sensor manager, so its shadow is the one the tests inspect.
	 */
	static SensorManager sm(Page page) {
		return (SensorManager) page.main.getSystemService(Context.SENSOR_SERVICE);
	}
}
