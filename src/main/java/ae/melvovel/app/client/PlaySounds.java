package ae.melvovel.app.client;

import android.media.MediaPlayer;

/**
 * Plays prepared players one after another: ready(total duration in ms) before the first,
 * end(false, "") after the last, end(true, reason) when one fails (the rest are not played).
 */
public class PlaySounds implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
{
	public interface PlaySoundsCallback {
		public void end(boolean isErr, String message);
		public void ready(long duration);
	}
	
	private final MediaPlayer[] list;
	private final PlaySoundsCallback callback;
	private int index = -1;
	
	PlaySounds(MediaPlayer[] list, PlaySoundsCallback callback)
	{
		this.list = list;
		this.callback = callback;
		long duration = 0;
		for (MediaPlayer mp : list)
		{
			duration += Math.max(0, mp.getDuration());
		}
		callback.ready(duration);
	}
	
	//播放下一个，全部播完时回调
	void next()
	{
		if (index >= list.length)
		{
			return;
		}
		if (index >= 0)
		{
			Notify.Release(list[index]);
		}
		index++;
		if (index == list.length)
		{
			callback.end(false, "");
			return;
		}
		MediaPlayer mp = list[index];
		mp.setOnCompletionListener(this);
		mp.setOnErrorListener(this);
		mp.start();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		next();
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		for (int i = index; i < list.length; i++)
		{
			Notify.Release(list[i]);
		}
		index = list.length;
		callback.end(true, "播放出错(" + what + "," + extra + ")");
		return true;
	}
}
