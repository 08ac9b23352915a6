package ae.melvovel.app.client;

import android.view.View;

/**
 * Listens to a page-transition animation: at its end the first views are shown, the second
 * hidden, and the request is answered.
 */
public class Animation implements android.view.animation.Animation.AnimationListener
{
	private AnimationCallback callback;
	private View[] show;
	private View[] hide;
	
	public Animation(AnimationCallback callback, View[] show, View[] hide)
	{
		this.callback = callback;
		this.show = show;
		this.hide = hide;
	}
	
	@Override
	public void onAnimationStart(android.view.animation.Animation animation)
	{
	}
	
	@Override
	public void onAnimationEnd(android.view.animation.Animation animation)
	{
		for (View v : show)
		{
			v.setVisibility(View.VISIBLE);
		}
		for (View v : hide)
		{
			v.setVisibility(View.GONE);
		}
		if (callback != null)
		{
			callback.animationCallback();
		}
	}
	
	@Override
	public void onAnimationRepeat(android.view.animation.Animation animation)
	{
	}
}
