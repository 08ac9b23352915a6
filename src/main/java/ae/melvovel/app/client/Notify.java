package ae.melvovel.app.client;

import ae.melvovel.app.R;
import ae.melvovel.app.data.Log;
import ae.melvovel.app.tool.Code;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.service.notification.StatusBarNotification;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * Notices (sound and vibration) and the app's notifications. A notification carries its event
 * type as its tag, so Cancel can remove one type; tapping it opens NotifyClick, which hands the
 * data to MainActivity.
 */
public class Notify
{
	private static final String LogTag = "Notify";
	private static final String Channel = "event";
	private static final long[] VibratePattern = {0, 300, 200, 300};
	// Players that are still sounding are held here, so they are not collected while they play.
	static final Set<MediaPlayer> Playing = Collections.synchronizedSet(new HashSet<MediaPlayer>());
	private static int NotifyId = 0;
	
	//新消息提示
	public static String PlayNewMessageNotice(Context context, int voice, int vibrate)
	{
		return Notice(context, R.raw.dingding, voice, vibrate);
	}
	
	//新订单提示
	public static String PlayNewOrderNotice(Context context, int voice, int vibrate)
	{
		return Notice(context, R.raw.neworder, voice, vibrate);
	}
	
	//催单提示
	public static String PlayNewOrderCuiDanNotice(Context context, int voice, int vibrate)
	{
		return Notice(context, R.raw.cuidan, voice, vibrate);
	}
	
	// Plays one sound and vibrates as asked. The reasons of what failed are joined; "" when all
	// that was asked has started.
	private static String Notice(Context context, int sound, int voice, int vibrate)
	{
		String err = "";
		if (voice != 0)
		{
			try
			{
				MediaPlayer mp = Open(context, sound);
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
				{
					@Override
					public void onCompletion(MediaPlayer mp)
					{
						Release(mp);
					}
				});
				mp.start();
			}
			catch (Exception e)
			{
				err = e.getMessage();
			}
		}
		if (vibrate != 0)
		{
			String v = Vibrate(context);
			err += err.length() > 0 && v.length() > 0 ? "；" + v : v;
		}
		return err;
	}
	
	//依次播放多个声音
	public static void PlaySounds(Context context, int[] sounds, int voice, int vibrate, PlaySounds.PlaySoundsCallback callback)
	{
		MediaPlayer[] list = new MediaPlayer[voice != 0 ? sounds.length : 0];
		try
		{
			for (int i = 0; i < list.length; i++)
			{
				list[i] = Open(context, sounds[i]);
			}
		}
		catch (Exception e)
		{
			for (MediaPlayer mp : list)
			{
				Release(mp);
			}
			callback.end(true, e.getMessage());
			return;
		}
		if (vibrate != 0)
		{
			Vibrate(context);
		}
		new PlaySounds(list, callback).next();
	}
	
	// A prepared player of the raw sound id; the exception's message is the reason it cannot play.
	static MediaPlayer Open(Context context, int id) throws Exception
	{
		String type = "";
		try
		{
			type = context.getResources().getResourceTypeName(id);
		}
		catch (Resources.NotFoundException e)
		{
		}
		if (!type.equals("raw"))
		{
			throw new Exception("没有这个声音(" + id + ")");
		}
		MediaPlayer mp = MediaPlayer.create(context, id);
		if (mp == null)
		{
			throw new Exception("无法播放声音(" + context.getResources().getResourceEntryName(id) + ")");
		}
		Playing.add(mp);
		return mp;
	}
	
	static void Release(MediaPlayer mp)
	{
		if (mp != null && Playing.remove(mp))
		{
			mp.release();
		}
	}
	
	//振动，返回不能振动的原因
	@SuppressWarnings("deprecation")
	private static String Vibrate(Context context)
	{
		Vibrator v = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		if (v == null || !v.hasVibrator())
		{
			return "设备不能振动";
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			v.vibrate(VibrationEffect.createWaveform(VibratePattern, -1));
		}
		else
		{
			v.vibrate(VibratePattern, -1);
		}
		return "";
	}
	
	//显示事件通知：标题title、内容text、类型type；点击时交给NotifyClick
	public static void Show(Context context, JSONObject data)
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			nm.createNotificationChannel(new NotificationChannel(Channel, "事件通知", NotificationManager.IMPORTANCE_HIGH));
			b = new Notification.Builder(context, Channel);
		}
		else
		{
			b = new Notification.Builder(context);
		}
		String title = Code.JSONString(data, "title");
		if (title.length() == 0)
		{
			title = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
		}
		int id;
		synchronized (Notify.class)
		{
			id = ++NotifyId;
		}
		Intent intent = new Intent(context, NotifyClick.class);
		intent.putExtra("action", "NotificationClick");
		intent.putExtra("json", data.toString());
		int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
		b.setSmallIcon(R.drawable.appico)
			.setContentTitle(title)
			.setContentText(Code.JSONString(data, "text"))
			.setWhen(System.currentTimeMillis())
			.setAutoCancel(true)
			.setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
		// Below API 23 the active notifications cannot be listed, so each type keeps one (id 0).
		nm.notify(Code.JSONString(data, "type"), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? id : 0, b.build());
		Log.i(LogTag, "Show:" + data);
	}
	
	//取消该类型的通知
	public static void Cancel(Context context, String type)
	{
		NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			for (StatusBarNotification n : nm.getActiveNotifications())
			{
				if (type.equals(n.getTag()))
				{
					nm.cancel(n.getTag(), n.getId());
				}
			}
		}
		else
		{
			nm.cancel(type, 0);
		}
	}
}
