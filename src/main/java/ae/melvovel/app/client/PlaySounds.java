package ae.melvovel.app.client;

public class PlaySounds {
	public interface PlaySoundsCallback {
		public void end(boolean isErr, String message);
		public void ready(long duration);
	}
}
