/*
 * Turns LocationManager updates into string callbacks for the page. open registers this object as
 * listener, with zero minimum time and distance, on each enabled provider except the passive one,
 * and close unregisters it. The opened flag records whether a registration is live and is what
 * onLocationChanged checks before reporting. A one-shot open closes itself on its first fix, so
 * fixes already queued from other providers are dropped.
 */
package ae.melvovel.app.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Location fixes from Android's LocationManager, on every enabled provider but the passive one.
 * open(true) stops after the first fix, open(false) keeps reporting until close(). Each fix
 * calls back (longitude, latitude, ""); with no permission or no enabled provider the callback
 * gets ("", "", the reason) at once. Updates arrive on the main looper.
 */
public class Location implements LocationListener
{
	private static final String logTag = "Location";
	private final Context context;
	private final LocationCallback callback;
	private final LocationManager manager;
	/**
	 * Set by open, read on the main looper when a fix arrives.
	 */
	private boolean once = false;
	/**
	 * volatile since close may run on another thread than the main looper that reads it in
	 * onLocationChanged.
	 */
	private volatile boolean opened = false;
	
	public Location(Context context, LocationCallback callback)
	{
		this.context = context;
		this.callback = callback;
		this.manager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public void open(boolean once)
	{
		// Clears any earlier registration first, so a second open never leaves two sets of
		// updates.
		close();
		this.once = once;
		// Either fine or coarse permission is enough; only with neither does the caller get this
		// failure.
		if (!allowed(Manifest.permission.ACCESS_FINE_LOCATION) && !allowed(Manifest.permission.ACCESS_COARSE_LOCATION))
		{
			fail("没有定位权限");
			return;
		}
		List<String> providers = new ArrayList<String>();
		if (manager != null)
		{
			for (String name : manager.getProviders(true))
			{
				// The passive provider only relays fixes requested by others, so it is left out;
				// with only passive enabled the list stays empty and open fails.
				if (!LocationManager.PASSIVE_PROVIDER.equals(name))
				{
					providers.add(name);
				}
			}
		}
		if (providers.isEmpty())
		{
			fail("定位服务未开启");
			return;
		}
		try
		{
			for (String name : providers)
			{
				// Time 0 and distance 0 ask for every fix; giving the main looper means the
				// calling thread needs no looper of its own.
				manager.requestLocationUpdates(name, 0, 0, this, Looper.getMainLooper());
			}
			opened = true;
		}
		catch (SecurityException e)
		{
			close();
			fail("没有定位权限");
		}
	}
	
	public void close()
	{
		if (opened)
		{
			opened = false;
			manager.removeUpdates(this);
		}
	}
	
	private boolean allowed(String permission)
	{
		return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
	}
	
	private void fail(String reason)
	{
		Log.e(logTag, reason);
		callback.locationCallback("", "", reason);
	}
	
	@Override
	public void onLocationChanged(android.location.Location location)
	{
		if (!opened)
		{
			return;  //已关闭后仍在队列中的位置不再回调
		}
		if (once)
		{
			// Closing before the callback means a fix from another provider, already queued, sees
			// opened false and is dropped: with GPS and network both on, only the first fix is
			// reported.
			close();
		}
		// Coordinates go out as Java decimal strings, e.g. "116.4" and "39.9", with an empty
		// error.
		callback.locationCallback(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), "");
	}
	
	/**
	 * Status and provider changes are ignored; only fixes reach the callback.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
	}
	
	@Override
	public void onProviderEnabled(String provider)
	{
	}
	
	@Override
	public void onProviderDisabled(String provider)
	{
	}
}
