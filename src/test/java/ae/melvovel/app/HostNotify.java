/*
 * Device side for NotifyTest: media-player shadows that record every player, the activity's
 * shutdown, and reading and tapping posted notifications. players is shared static state, filled
 * by the listener that sounds installs, so sounds must run before the app plays anything a test
 * wants to inspect.
 */
package ae.melvovel.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/** The device's part of notices and notifications. */
public class HostNotify {
	/**
	 * Holds the shadow of each MediaPlayer created since the last sounds call.
	 */
	public static final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** The device plays sounds of ms each; with run, its clock goes on in real time that long. */
	public static void sounds(Page page, JSONObject line) {
		players.clear();
		ShadowMediaPlayer.setCreateListener((p, s) -> players.add(s));
		// Every data source reports the line's duration, 300 ms by default, so two sounds add up
		// to 600.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(line.optInt("ms", 300), 0));
		Handler main = new Handler(Looper.getMainLooper());
		// The clock steps by 20 ms on the main looper for "run" ms; run 1000 gives 50 steps. A
		// missing run means no steps. The sleep only paces the steps in real time.
		new Thread(() -> {
			for (long t = 0; t < line.optLong("run"); t += 20) {
				main.post(() -> ShadowSystemClock.advanceBy(Duration.ofMillis(20)));
				try { Thread.sleep(20); } catch (InterruptedException e) { }
			}
		}).start();
	}

	public static void close(Page page, JSONObject line) {
		// Takes the activity through pause, stop and destroy, so a later tap must start it again.
		page.controller.pause().stop().destroy();
	}

	static StatusBarNotification[] shown() {
		// The active notifications, as NotificationManager reports them.
		return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).getActiveNotifications();
	}

	public static void list(Page page, JSONObject line) {
		for (StatusBarNotification n : shown()) System.out.println("device > notification " + n.getTag() + ": " + n.getNotification().extras.get("android.title") + " / " + n.getNotification().extras.get("android.text"));
	}

	/** The user taps the latest notification of line.type; the system opens what that starts. */
	public static void tap(Page page, JSONObject line) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StatusBarNotification last = null;
		// The loop keeps the last match. A notification of that type must be shown, or the send
		// below fails on null.
		for (StatusBarNotification n : shown()) if (n.getTag().equals(line.optString("type"))) last = n;
		while (shadowOf(app).getNextStartedActivity() != null);
		// Earlier started activities are drained first, so only those the tap starts are built and
		// set up by class name.
		last.getNotification().contentIntent.send();
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
			Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup();
	}
}
