// Stand-in for the SMS captcha SDK's (Mob) handler of an answer: afterEvent(event, result, data),
// with SMSSDK.RESULT_COMPLETE, or an error whose data is a Throwable.
package cn.smssdk;

public abstract class EventHandler {
	public abstract void afterEvent(int event, int result, Object data);
}
