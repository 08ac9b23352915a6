package ae.melvovel.app.client;

public interface AnimationCallback {

	public void animationCallback();
}
