/*
 * Dispatches one JSON request from the app's web page to a native handler and returns the answer
 * as JSON. The constructor takes the action, args and callback id from the message and prepares a
 * reply with an empty status and message. exec then looks up the zero-argument method named "API_"
 * plus the action by reflection and runs it. Each handler fills the shared reply object and ends
 * it in one of two ways: synchronous handlers call callNow, while deferred ones first call
 * callWaitBack and later deliver the answer through callback, often from a listener, timer or
 * background thread. Static state is shared across requests: the back-key timer and press time,
 * the shared location listener, and per-sensor auto-close timers.
 */
package ae.melvovel.app.client;

import ae.melvovel.app.Base;
import ae.melvovel.app.MainActivity;
import ae.melvovel.app.R;
import ae.melvovel.app.client.bluetooth.Bluetooth;
import ae.melvovel.app.client.bluetooth.Callback;
import ae.melvovel.app.client.bluetooth.Device;
import ae.melvovel.app.client.bluetooth.Print;
import ae.melvovel.app.client.bluetooth.Scan;
import ae.melvovel.app.client.bluetooth.Status;
import ae.melvovel.app.client.oauth.OAuth;
import ae.melvovel.app.client.oauth.OAuthFromType;
import ae.melvovel.app.client.oauth.OAuthTokenCallbcak;
import ae.melvovel.app.client.push.Push;
import ae.melvovel.app.client.push.RegCallback;
import ae.melvovel.app.data.Location;
import ae.melvovel.app.data.LocationCallback;
import ae.melvovel.app.data.Log;
import ae.melvovel.app.data.MainDB;
import ae.melvovel.app.data.MainValue;
import ae.melvovel.app.data.UrlCache;
import ae.melvovel.app.tool.Code;
import ae.melvovel.app.tool.Filer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one request; it implements the location, animation, scan and payment
 * callback interfaces so it can be passed directly as the listener and finish its own reply when
 * the event arrives.
 */
public class Request implements LocationCallback,AnimationCallback,ScanCallback, PingxxPayCallback {
	private static final int ScanType_QR = 1;
	private static final int ScanType_Bar = 2;
	private static final String logTag = "Request";
	/**
	 * Closes and drops the shared location listener opened by API_openSensor; it does nothing when
	 * none is open, so both closeSensor and the auto-close timer can call it without checking
	 * first.
	 */
	public static void DestroySensorLocation() {
		if(sensorLocation != null) {
			sensorLocation.close();
			sensorLocation = null;
		}
	}
	/**
	 * Single location listener shared by all requests; API_openSensor creates it only while it is
	 * null, so repeated opens reuse one listener.
	 */
	private static Location sensorLocation;
	/**
	 * Receiver of replies: call carries an immediate answer when isWait is false, or the notice
	 * that the answer comes later when isWait is true; callback carries the final answer of a
	 * deferred request.
	 */
	public interface Result {
		public void callback(JSONObject data);
		public void call(JSONObject data,boolean isWait);
	}
	/**
	 * The reply starts with an empty status and message and copies action and callback unchanged
	 * from the message; handlers only ever set status to success, so a reply never marked by
	 * setSuccess goes out with an empty status.
	 */
	public Request(Context context,JSONObject msg,Result result) {
		this.context = context;
		this.result = result;
		this.args = Code.JSONObject(msg,"args");
		this.action = Code.JSONString(msg,"action");
		json = new JSONObject();
		Code.JSONSet(json,"status","");
		Code.JSONSet(json,"message","");
		Code.JSONSet(json,"action",this.action);
		Code.JSONSet(json,"callback",Code.JSONString(msg,"callback"));
	}
	private Context context;
	private JSONObject args;
	private JSONObject json;
	private String action;
	private Result result;
	/**
	 * Set once the reply has gone out through callNow or callback; a second send is still
	 * delivered, only logged.
	 */
	boolean isSend = false;
	// Resolves the handler "API_<action>" by reflection
	public Method getMethod() {
		Method method = null;
		try {
			// With no parameter types given, this matches only zero-argument methods declared in
			// this class, package-private ones included; an unknown action, or any exception
			// during lookup, yields null.
			method = Request.class.getDeclaredMethod("API_" + this.action);
		} catch(Exception e) {}
		return method;
	}
	/**
	 * A missing handler, or one whose call throws, sends the error text through both call and
	 * callback with status left empty.
	 */
	public void exec() {
		Method method = getMethod();
		if(method == null) {
			Log.e(logTag,"request." + this.action + "不存在");
			Code.JSONSet(this.json,"message","request." + this.action + "不存在");
			callNow();
			callback();
		} else {
			try {
				method.setAccessible(true);
				// Exceptions thrown inside the handler arrive wrapped by invoke and are caught
				// below; exceptions thrown later from listeners, timers or threads the handler
				// started are not caught here.
				method.invoke(this);
			} catch(Exception e) {
				Log.e(logTag,"request." + this.action + "执行出错",e);
				Code.JSONSet(this.json,"message","request." + this.action + "执行出错");
				callNow();
				callback();
			}
		}
	}
	/**
	 * The only status the code ever writes; failure is expressed by leaving status empty and
	 * filling message.
	 */
	void setSuccess() {
		Code.JSONSet(this.json,"status","success");
	}
	void callNow() {
		if(this.result != null)this.result.call(json,false);
		if(isSend) {
			Log.e(logTag,this.action + "重复返回数据");
		}
		isSend = true;
	}
	/**
	 * Announces a deferred answer without setting isSend, so the later callback counts as the
	 * single send of this request.
	 */
	void callWaitBack() {
		if(this.result != null)this.result.call(json,true);
	}
	void callback() {
		if(this.result != null)this.result.callback(json);
		if(isSend) {
			Log.e(logTag,this.action + "重复回调");
		}
		isSend = true;
	}
	/**
	 * The pending 300 ms back-key check; null when none is pending or after the page acknowledged
	 * the press.
	 */
	private static Timer backTimer = null;
	/**
	 * Time of the last check that counted as a first press; 0 after the page acknowledges a press.
	 */
	private static long backPrev = 0;
	/**
	 * Runs when the page reports it handled the back key: cancelling the pending check keeps the
	 * app open, and zeroing backPrev makes the next unhandled press count as a first press again.
	 */
	private static void BackReceive(Context context) {
		backPrev = 0;
		if(backTimer != null) {
			backTimer.cancel();
			backTimer = null;
		}
	}
	/**
	 * Forwards the back key to the page and gives it 300 ms to answer with backReceive; a new
	 * press inside that window cancels the pending check, so only the last press of a quick burst
	 * is evaluated.
	 */
	public static void Back(Context context) {
		MainRunScript(context,"AppRequest.Back();");
		if(backTimer != null)backTimer.cancel();
		backTimer = new Timer();
		backTimer.schedule(new BackTimeout(context), 300);
	}
	// Runs when the page did not acknowledge the back key: a second press shortly after exits the app
	private static class BackTimeout extends TimerTask {
		private Context context;
		public BackTimeout(Context context) {
			this.context = context;
		}
		@Override
		public void run() {
			// Null means BackReceive ran meanwhile, so the page handled the press and nothing
			// happens even if this task was already running when the timer was cancelled.
			if(backTimer != null) {
				backTimer = null;
				// The time is taken when the timer fires, 300 ms after each press, so the gap
				// between two presses is kept. Example: presses at 0 and 1000 ms fire at 300 and
				// 1300 ms, giving a gap of 1000 and the app exits.
				long now = System.currentTimeMillis();
				long gap = now - backPrev;
				// A gap of 600 ms or less neither exits nor updates backPrev, so such a press
				// changes nothing.
				if(gap > 600 && gap < 3000) {
					ContextTool.exit(context);
					// The process is killed after ContextTool.exit so nothing of the app keeps
					// running once the double press is recognised.
					android.os.Process.killProcess(android.os.Process.myPid());
				} else {
					// After a reset backPrev is 0, so the gap is huge and the tip is shown. Gaps
					// between 1200 and 3000 ms have already exited above, so the update below only
					// takes effect for gaps over 3000 ms.
					if(gap > 3000 && IsMain(context)) {
						((MainActivity)context).showTips("再按一次退出程序");
					}
					if(gap > 1200) {
						backPrev = now;
					}
				}
			}
		}
	}
	/**
	 * Only forwards the menu key to the page; unlike Back there is no fallback when the page does
	 * not answer.
	 */
	public static void Menu(Context context) {
		MainRunScript(context,"AppRequest.Menu();");
	}
	private static boolean IsMain(Context context) {
		return context instanceof MainActivity;
	}
	/**
	 * The script runs only when the context is the MainActivity; in any other context the call is
	 * dropped silently.
	 */
	private static void MainRunScript(Context context,String code) {
		if(IsMain(context)) {
			((MainActivity)context).runScript(code);
		}
	}
	/**
	 * The reply is still sent after ContextTool.exit has been requested.
	 */
	void API_exit() {
		setSuccess();
		ContextTool.exit(this.context);
		Code.JSONSet(this.json,"value","ok");
		callNow();
	}
	void API_reload() {
		setSuccess();
		// Success is reported even outside MainActivity, where nothing is reloaded.
		if(IsMain(context))((MainActivity)context).loadUrl(Base.GetAppInitUrl());
		callNow();
	}
	void API_backReceive() {
		setSuccess();
		BackReceive(context);
		Code.JSONSet(this.json,"value","ok");
		callNow();
	}
	/**
	 * Location source of the pending API_getLocation; locationCallback closes it after the first
	 * result.
	 */
	private Location _getLocation;
	@Override
	public void locationCallback(String lng,String lat,String error) {
		if(_getLocation != null)_getLocation.close();
		try {
			Code.JSONSet(this.json,"message",error);
			JSONObject point = Code.JSONObject(this.json,"value");
			point.put("lng",lng);
			point.put("lat",lat);
			if(lng.length() > 0)setSuccess();
		} catch(JSONException e) {}
		callback();
	}
	/**
	 * value is preset with empty lng and lat before the source opens, so locationCallback finds
	 * the object to fill even if the fix arrives immediately.
	 */
	void API_getLocation() {
		callWaitBack();
		JSONObject point = new JSONObject();
		Code.JSONSet(point,"lng","");
		Code.JSONSet(point,"lat","");
		Code.JSONSet(this.json,"value",point);
		_getLocation = new Location(this.context,this);
		_getLocation.open(true);
	}
	@Override
	public void scanCallback(boolean isSuccess,boolean isBack,String message,String code) {
		// Barcode scans accept only codes made of digits: "6901234567892" passes, while "ABC-123"
		// or an empty code turns a scanner success into a failure with a message.
		if(isSuccess && this.scanType == ScanType_Bar && !BarCodeExp.matcher(code).find()) {
			isSuccess = false;
			message = "未能识别到条形码";
		}
		if(isSuccess)setSuccess();
		// failByBack separates leaving the scanner with the back key from other failures.
		if(isBack)Code.JSONSet(json,"failByBack",true);
		Code.JSONSet(this.json,"message",message);
		Code.JSONSet(this.json,"value",code);
		callback();
	}
	/**
	 * Capability probe: replies success with true at once; the other support probes below work the
	 * same way.
	 */
	void API_supportScanQRCode() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	void API_scanQRCode() {
		this.scanType = ScanType_QR;
		callWaitBack();
		if(IsMain(this.context)) {
			((MainActivity)this.context).viewScan(this);
		} else {
			Code.JSONSet(this.json,"message","当前环境不支持此操作");
			callback();
		}
	}
	void API_supportScanBarCode() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	private static final Pattern BarCodeExp = Pattern.compile("^\\d+$");
	private int scanType = 0;
	/**
	 * scanType is set after API_scanQRCode because that method sets it to QR at its start; the
	 * digit check in scanCallback therefore relies on the scan result arriving after this method
	 * has returned.
	 */
	void API_scanBarCode() {
		API_scanQRCode();
		this.scanType = ScanType_Bar;
	}
	/**
	 * The reply goes out before the keyboard is shown, and success is reported even outside
	 * MainActivity.
	 */
	void API_viewKeyboard() {
		setSuccess();
		callNow();
		if(IsMain(this.context)) {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(((MainActivity)this.context).getWebView(),InputMethodManager.SHOW_FORCED);
		}
	}
	void API_hideKeyboard() {
		setSuccess();
		callNow();
		if(IsMain(this.context)) {
			InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(((MainActivity)this.context).getWebView().getWindowToken(),0);
		}
	}
	void API_tips() {
		setSuccess();
		String message = Code.JSONString(this.args,"message");
		ContextTool.tips(this.context,message);
		callNow();
	}
	/**
	 * Returns a screenshot of the view as PNG, Base64 encoded without line breaks; the quality 90
	 * has no effect on the lossless PNG format. Outside MainActivity the callback carries an empty
	 * status and no value.
	 */
	void API_getViewImage() {
		callWaitBack();
		if(IsMain(this.context)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(20480);
			((MainActivity)this.context).getViewImage().compress(Bitmap.CompressFormat.PNG,90,out);
			String val = Base64.encodeToString(out.toByteArray(),Base64.NO_WRAP);
			JSONObject data = new JSONObject();
			Code.JSONSet(data,"mime","image/png");
			Code.JSONSet(data,"data",val);
			Code.JSONSet(this.json,"value",data);
			setSuccess();
		}
		callback();
	}
	private static boolean AnimOpen = true;
	void API_animCreate() {
		if(!AnimOpen) {
			setSuccess();
			callNow();
		} else {
			if(IsMain(this.context))((MainActivity)this.context).animCreate(Code.JSONString(this.args,"id"),Code.JSONBool(this.args,"isBack"));
			setSuccess();
			callNow();
		}
	}
	@Override
	public void animationCallback() {
		setSuccess();
		callback();
	}
	/**
	 * When MainActivity accepts the animation by returning true, the reply is left to
	 * animationCallback; otherwise success is reported at once.
	 */
	void API_animStart() {
		callWaitBack();
		if(IsMain(this.context) && ((MainActivity)this.context).animStart(Code.JSONString(this.args,"id"),Code.JSONBool(this.args,"isBack"),this))return;
		setSuccess();
		callback();
	}
	void API_getNetworkType() {
		setSuccess();
		Code.JSONSet(this.json,"value",MainValue.GetNetworkType());
		callNow();
	}
	void API_getApiLeval() {
		setSuccess();
		Code.JSONSet(this.json,"value",Base.GetApiLevel());
		callNow();
	}
	void API_getVersion() {
		setSuccess();
		Code.JSONSet(this.json,"value",Base.GetAppVersion());
		callNow();
	}
	void API_getVersionStartCount() {
		setSuccess();
		Code.JSONSet(this.json,"value",MainValue.VersionStartCount());
		callNow();
	}
	void API_incrementVersionStartCount() {
		setSuccess();
		Code.JSONSet(this.json,"value",MainValue.IncrementVersionStartCount());
		callNow();
	}
	void API_getLastModified() {
		setSuccess();
		Code.JSONSet(this.json,"value",MainValue.LastModified());
		callNow();
	}
	/**
	 * A timestamp that differs from the stored one starts a background ClearCache; the same value
	 * is stored again without clearing. The value returned is whatever
	 * MainValue.LastModified(value) gives back.
	 */
	void API_setLastModified() {
		setSuccess();
		long value = Code.JSONLong(this.args,"lastModified");
		if(MainValue.LastModified() != value)new Thread(new ClearCache(this.context)).start();
		Code.JSONSet(this.json,"value",MainValue.LastModified(value));
		callNow();
	}
	void API_setBackgroundColor() {
		setSuccess();
		String color = Code.JSONString(this.args,"color"); 
		if(IsMain(this.context))((MainActivity)this.context).setBackgroundColor(color);
		Code.JSONSet(this.json,"value",color);
		callNow();
	}
	void API_getStartBackgroundColor() {
		setSuccess();
		Code.JSONSet(this.json,"value",MainValue.StartBackgroundColor());
		callNow();
	}
	void API_setStartBackgroundColor() {
		setSuccess();
		String color = Code.JSONString(this.args,"color"); 
		MainValue.StartBackgroundColor(color);
		Code.JSONSet(this.json,"value",color);
		callNow();
	}
	void API_allowCacheHost() {
		setSuccess();
		String host = Code.JSONString(this.args,"host");
		MainValue.AddAllowCacheHost(host);
		Code.JSONSet(this.json,"value",host);
		callNow();
	}
	void API_getStorage() {
		setSuccess();
		String key = Code.JSONString(this.args,"key");
		String value = MainDB.KeyValue(key);
		Code.JSONSet(this.json,"value",value);
		callNow();
	}
	void API_setStorage() {
		setSuccess();
		String key = Code.JSONString(this.args,"key");
		String value = Code.JSONString(this.args,"value");
		MainDB.KeyValue(key,value);
		Code.JSONSet(this.json,"value",value);
		callNow();
	}
	/**
	 * Carries one API_choiceImage request through picking, optional cropping and encoding. It is
	 * created only when the context is MainActivity, which its casts rely on, and its paths end in
	 * req.callback directly, through choiceImageSuccess, or once the crop view reports back.
	 */
	private static class ChoiceImage implements FileChooserCallback,ImageCutCallback {
		private Request req;
		public ChoiceImage(Request req) {
			this.req = req;
		}
		@Override
		public void fileChooserCallback(boolean isBack,Uri uri) {
			try {
				if(isBack){
					req.json.put("failByBack",true);
				} else if(uri != null) {
					// The loop body runs once; it serves as a block that break leaves to reach the
					// shared error callback after a failed read.
					while(true) {
						int width = Code.JSONInt(req.args,"width");
						int height = Code.JSONInt(req.args,"height");
						// Both sizes given: the result must have exactly that size, so only the
						// bounds are decoded first; a different size opens the crop view with the
						// target size and this object as its callback, while an exact match is
						// encoded as is.
						if(width >= 1 && height >= 1) {
							InputStream in = null;
							boolean next = true;
							try {
								in = req.context.getContentResolver().openInputStream(uri);
							} catch (Exception e) {
								req.json.put("message","读取图片信息异常");
								next = false;
							}
							if(next) {
								BitmapFactory.Options options = new BitmapFactory.Options(); 
								// Only outWidth and outHeight are filled; no pixel memory is
								// allocated for this pass.
								options.inJustDecodeBounds = true;
								BitmapFactory.decodeStream(in,null,options); 
								try {
									if(in != null)in.close();
								} catch (Exception e) {}
								if(options.outWidth != width || options.outHeight != height) {
									((MainActivity)req.context).viewImageCut(width,height,uri,this);
									return;
								}
								imageCutCallback(false,uri);
								return;
							}
						} else {
							Bitmap img = null;
							boolean next = true;
							try {
								img = MediaStore.Images.Media.getBitmap(req.context.getContentResolver(),uri);
							} catch(Exception e) {
								req.json.put("message","图片读取异常[缩放]");
								next = false;
							}
							if(next) {
								int iW = img.getWidth();
								int iH = img.getHeight();
								// Neither size given: keep the image size but shrink to maxWidth,
								// then to maxHeight, keeping the ratio with integer division.
								// Example: 4000x3000 with maxWidth 1000 and maxHeight 500 becomes
								// 1000x750, then 666x500; when no limit is exceeded the original
								// is encoded unscaled.
								if(width < 1 && height < 1) {
									width = iW;
									height = iH;
									int maxWidth = Code.JSONInt(req.args,"maxWidth");
									int maxHeight = Code.JSONInt(req.args,"maxHeight");
									boolean isMax = false;
									if(maxWidth > 0 && width > maxWidth) {
										isMax = true;
										height = maxWidth * height / width;
										width = maxWidth;
									}
									if(maxHeight > 0 && height > maxHeight) {
										isMax = true;
										width = maxHeight * width / height;
										height = maxHeight;
									}
									if(!isMax) {
										imageCutCallback(false,uri);
										return;
									}
								} else {
									// Exactly one size given: the other follows from the aspect
									// ratio, e.g. width 800 on a 4000x3000 image gives height
									// 3000*800/4000 = 600.
									if(width < 1)width = iW * height / iH; else height = iH * width / iW;
								}
								Matrix matrix = new Matrix();
								// Each axis gets its own factor, so the bitmap lands exactly on
								// width by height; the true flag filters the scaled pixels.
								matrix.postScale(((float)width) / iW,((float)height) / iH);
								choiceImageSuccess(Bitmap.createBitmap(img,0,0,iW,iH,matrix,true));
								return;
							}
						}
						break;
					}
				} else {
					req.json.put("message","请选择图片");
				}
			} catch (JSONException e) {
				Code.JSONSet(req.json,"message","图片读取处理异常");
				Log.e(logTag,"图片读取处理异常",e);
			}
			req.callback();
		}
		@Override
		public void imageCutCallback(boolean isBack,Uri uri) {
			try {
				if(isBack) {
					req.json.put("failByBack",true);
				} else if(uri == null){
					req.json.put("message","请选择图片");
				} else {
					Bitmap img = null;
					try {
						img = MediaStore.Images.Media.getBitmap(req.context.getContentResolver(),uri);
					} catch(Exception e) {
						Log.e(logTag,"图片读取异常[压缩]",e);
					}
					if(img != null) {
						choiceImageSuccess(img);
						return;
					}
					req.json.put("message","图片读取异常[压缩]");
				}
			} catch (JSONException e) {}
			req.callback();
		}
		/**
		 * Encodes as JPEG at quality 80, Base64 without line breaks and labelled "image/jpg";
		 * callback is sent even if building the value fails, which leaves status empty.
		 */
		private void choiceImageSuccess(Bitmap img) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(16384);
			img.compress(Bitmap.CompressFormat.JPEG,80,out);
			JSONObject val = new JSONObject();
			try {
				val.put("mime","image/jpg");
				val.put("data",Base64.encodeToString(out.toByteArray(),Base64.NO_WRAP));
				req.json.put("value",val);
				req.setSuccess();
			} catch (JSONException e) {}
			req.callback();
		}
	}
	void API_supportChoiceImage() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	void API_choiceImage() {
		callWaitBack();
		if(IsMain(this.context)) {
			((MainActivity)this.context).viewImageChooser(new ChoiceImage(this));
		} else {
			Code.JSONSet(this.json,"message","当前环境不支持此操作");
			callback();
		}
	}
	private static class SMSMobComEventHandler extends EventHandler {
		private Request req;
		public SMSMobComEventHandler(Request req) {
			this.req = req;
		}
		@Override
		public void afterEvent(int event,int result,Object data) {
			// Every registered SMS handler, this one included, is removed before the event is
			// handled.
			SMSSDK.unregisterAllEventHandler();
			try {
				// Status is success whenever the SDK answers; whether a code was sent is in value,
				// which is true only for RESULT_COMPLETE.
				req.setSuccess();
				if(result == SMSSDK.RESULT_COMPLETE) {
					req.json.put("value",true);
				} else {
					req.json.put("value",false);
					String msg = "";
					try {
						// On failure the data is cast to a Throwable whose message is parsed as
						// JSON, and its detail field is appended to the message; any cast or parse
						// failure leaves only the base text.
						Throwable e = (Throwable)data;
						Log.e(logTag,"发送验证码失败：" + e.getMessage());
						JSONObject json = new JSONObject(e.getMessage());
						msg = "：" + Code.JSONString(json,"detail");
					} catch(Throwable e) {}
					req.json.put("message","发送验证码失败" + msg);
				}
			} catch(JSONException e) {}
			req.callback();
		}
	}
	void API_supportSendSMSCaptcha() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	/**
	 * The SDK is initialised on every call with the key and secret taken from args. tryCount picks
	 * the channel: any value below 3 requests a text-message code, 3 and above a voice code.
	 */
	void API_sendSMSCaptcha() {
		callWaitBack();
		String key = Code.JSONString(this.args,"key");
		String secret = Code.JSONString(this.args,"secret");
		String tel = Code.JSONString(this.args,"tel");
		String zone = Code.JSONString(this.args,"zone");
		int tryCount = Code.JSONInt(this.args,"tryCount");
		SMSSDK.initSDK(this.context,key,secret);
		SMSSDK.registerEventHandler(new SMSMobComEventHandler(this));
		if(tryCount < 3) {
			SMSSDK.getVerificationCode(zone,tel);
		} else {
			SMSSDK.getVoiceVerifyCode(zone,tel);
		}
	}
	@Override
	public void pingxxPayCallback (boolean isSuccess,String err,boolean isBack,boolean isPay) {
		if(isSuccess) {
			setSuccess();
		} else if(isBack) {
			Code.JSONSet(json,"failByBack",true);
		}
		Code.JSONSet(this.json,"value",isPay);
		Code.JSONSet(this.json,"message",err);
		callback();
	}
	void API_supportPingxxPayAlipay() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	void API_supportPingxxPayWeixin() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	void API_pingxxPay() {
		callWaitBack();
		String charge = Code.JSONString(this.args,"charge");
		if(IsMain(this.context)) {
			((MainActivity)this.context).viewPingxxPay(charge,this);
		} else {
			Code.JSONSet(this.json,"message","当前环境不支持此操作");
			callback();
		}
	}
	/**
	 * Success is set only when MainActivity opens the URI; elsewhere the reply goes out with an
	 * empty status.
	 */
	void API_openURI() {
		String uri = Code.JSONString(this.args,"uri");
		if(IsMain(this.context)) {
			((MainActivity)this.context).openURI(uri);
			setSuccess();
		}
		callNow();
	}
	/**
	 * Single end point for every share outcome; clearing UMShareBackForOnFocus first detaches this
	 * request from the activity, which API_share attached it to.
	 */
	public void UMShareCallback(boolean isSuccess,String err,boolean isBack,String msg) {
		if(IsMain(this.context))((MainActivity)this.context).UMShareBackForOnFocus = null;
		if(isSuccess) {
			setSuccess();
		} else if(isBack) {
			Code.JSONSet(json,"failByBack",true);
		}
		Code.JSONSet(this.json,"value",msg);
		Code.JSONSet(this.json,"message",err);
		callback();
	}
	private static class UMShareEventHandler implements UMShareListener {
		private Request req;
		public UMShareEventHandler(Request req) {this.req = req;}
		@Override
		public void onResult(SHARE_MEDIA media) {
			// Known platforms get a display name for the success text; any other platform appears
			// as "-".
			String name = "-";
			if(media == SHARE_MEDIA.WEIXIN) {
				name = "微信";
			} else if(media == SHARE_MEDIA.WEIXIN_CIRCLE) {
				name = "微信朋友圈";
			} else if(media == SHARE_MEDIA.QQ) {
				name = "QQ";
			} else if(media == SHARE_MEDIA.QZONE) {
				name = "QQ空间";
			} else if(media == SHARE_MEDIA.SINA) {
				name = "新浪微博";
			}
			req.UMShareCallback(true,"",false,"已分享到"+name);
			Log.d(logTag,"已分享到"+name);
		}
		@Override
		public void onCancel(SHARE_MEDIA media) {
			// A cancelled share is reported as a back-key failure with empty message and value.
			req.UMShareCallback(false,"",true,"");
			Log.d(logTag,"取消分享");
		}
		@Override
		public void onError(SHARE_MEDIA media,Throwable throwable) {
			req.UMShareCallback(false,"分享出错："+throwable.getMessage(),false,"");
			Log.e(logTag,"分享出错："+throwable.getMessage());
		}
	}
	void API_supportShare() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	/**
	 * Platform keys are read from string resources and set before each share panel opens. An empty
	 * url or imageUrl is left out of the share. After the panel opens, this request stays stored
	 * on the activity until UMShareCallback clears it.
	 */
	void API_share() {
		callWaitBack();
		if(!IsMain(this.context)) {
			Code.JSONSet(this.json,"message","当前环境不支持此操作");
			callback();
		} else {
			String title = Code.JSONString(this.args,"title");
			String content = Code.JSONString(this.args,"content");
			String url = Code.JSONString(this.args,"url");
			String imageUrl = Code.JSONString(this.args,"imageUrl");
			PlatformConfig.setWeixin(context.getResources().getString(R.string.WeixinAppID),context.getResources().getString(R.string.WeixinAppSecret));
			PlatformConfig.setQQZone(context.getResources().getString(R.string.QQAppID),context.getResources().getString(R.string.QQAppKey));
			PlatformConfig.setSinaWeibo(context.getResources().getString(R.string.SinaWeiboAppID),context.getResources().getString(R.string.SinaWeiboAppSecret));
			SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
				SHARE_MEDIA.WEIXIN, 
				SHARE_MEDIA.WEIXIN_CIRCLE, 
				SHARE_MEDIA.QQ, 
				SHARE_MEDIA.QZONE,
				SHARE_MEDIA.SINA
			};
			ShareAction action = new ShareAction((MainActivity)this.context).setDisplayList(displaylist);
			action.withText(content);
			action.withTitle(title);
			if(!url.equals("")) {
				action.withTargetUrl(url);
			}
			if(!imageUrl.equals("")) {
				action.withMedia(new UMImage(this.context,imageUrl));
			}
			action.setListenerList(new UMShareEventHandler(this),new UMShareEventHandler(this));
			action.open();
			((MainActivity)this.context).UMShareBackForOnFocus = this;
		}
	}
	/**
	 * message carries whatever Notify returns while status is always success; the two order
	 * notices below follow the same pattern.
	 */
	void API_newMessageNotice() {
		int voice = Code.JSONInt(this.args,"voice");
		int vibrate = Code.JSONInt(this.args,"vibrate");
		Code.JSONSet(this.json,"message",Notify.PlayNewMessageNotice(this.context,voice,vibrate));
		setSuccess();
		callNow();
	}
	void API_newOrderNotice() {
		int voice = Code.JSONInt(this.args,"voice");
		int vibrate = Code.JSONInt(this.args,"vibrate");
		Code.JSONSet(this.json,"message",Notify.PlayNewOrderNotice(this.context,voice,vibrate));
		setSuccess();
		callNow();
	}
	void API_newOrderCuiDanNotice() {
		int voice = Code.JSONInt(this.args,"voice");
		int vibrate = Code.JSONInt(this.args,"vibrate");
		Code.JSONSet(this.json,"message",Notify.PlayNewOrderCuiDanNotice(this.context,voice,vibrate));
		setSuccess();
		callNow();
	}
	/**
	 * Each entry of sounds is read as an int. The duration recorded by the last ready call is
	 * returned as _duration when playback ends, or 0 if ready never ran.
	 */
	void API_playSounds() {
		callWaitBack();
		JSONArray sounds = Code.JSONArray(this.args,"sounds");
		int voice = Code.JSONInt(this.args,"voice");
		int vibrate = Code.JSONInt(this.args,"vibrate");
		int[] list = new int[sounds.length()];
		for(int i = 0;i < list.length;i++)list[i] = Code.JSONInt(sounds,i);
		Notify.PlaySounds(this.context,list,voice,vibrate,new PlaySounds.PlaySoundsCallback() {
			private long duration = 0;
			@Override
			public void end(boolean isErr,String message) {
				if(isErr) {
					Code.JSONSet(json,"message","声音播放失败："+message);
					callback();
				} else {
					JSONObject rtv = new JSONObject();
					Code.JSONSet(rtv,"_duration",duration);
					Code.JSONSet(json,"value",rtv);
					setSuccess();
					callback();
				}
			}
			@Override
			public void ready(long duration) {
				this.duration = duration;
			}
		});
	}
	void API_eventNotify() {
		if(IsMain(this.context))((MainActivity)this.context).getBackgroundServiceClient().API_execEventMessage(Code.JSONString(this.args,"from"),Code.JSONString(this.args,"data"));
		setSuccess();
		callNow();
	}
	void API_eventCancelNotify() {
		Notify.Cancel(context,Code.JSONString(this.args,"type"));
		setSuccess();
		callNow();
	}
	/**
	 * The reply goes out before the work is done. Requests flagged __IsService skip recording; all
	 * others store the current time in milliseconds under AppRunEventReceiveLastTime.
	 */
	void API_eventReceive() {
		setSuccess();
		callNow();
		String data = Code.JSONString(this.args,"data");
		boolean useNotify = Code.JSONBool(this.args,"useNotify");
		boolean __IsService = Code.JSONBool(args,"__IsService");
		if(!__IsService)MainDB.KeyValue("AppRunEventReceiveLastTime",System.currentTimeMillis() + "");
		if(useNotify)Notify.Show(this.context,Code.ParseJSONObject(data));
	}
	/**
	 * Version probes like this one reply success with a fixed number at once.
	 */
	void API_socketVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	/**
	 * The websocket is reinitialised only when the URL actually changed and the context is
	 * MainActivity; setting the same URL again only stores it.
	 */
	void API_setSocketUrl() {
		String url = Code.JSONString(this.args,"url");
		String old = MainValue.GetSocketUrl();
		MainValue.SetSocketUrl(url);
		if(!old.equals(url)) {
			if(IsMain(this.context))((MainActivity)this.context).getBackgroundServiceClient().API_websocketInit();
		}
		setSuccess();
		callNow();
	}
	void API_getSocketUrl() {
		Code.JSONSet(this.json,"value",MainValue.GetSocketUrl());
		setSuccess();
		callNow();
	}
	void API_socketAvailable() {
		if(IsMain(this.context))Code.JSONSet(this.json,"value",((MainActivity)this.context).getBackgroundServiceClient().webSocketAvailable());
		setSuccess();
		callNow();
	}
	/**
	 * A timeout of 0 is passed on as -1. The client's answer is mapped back: status success copies
	 * its value as a string, anything else copies its message and leaves status empty.
	 */
	void API_socketCmd() {
		callWaitBack();
		if(IsMain(this.context)) {
			int timeout = Code.JSONInt(this.args,"timeout");
			if(timeout == 0)timeout = -1;
			((MainActivity)this.context).getBackgroundServiceClient().API_websocketCmd(Code.JSONString(this.args,"cmd"),Code.JSONString(this.args,"args"),Code.JSONString(this.args,"data"),timeout,new BackgroundServiceClient.RequestCall() {
				@Override
				public void call(JSONObject data) {
					if(Code.JSONString(data,"status").equals("success")) {
						setSuccess();
						Code.JSONSet(json,"value",Code.JSONString(data,"value"));
					} else {
						Code.JSONSet(json,"message",Code.JSONString(data,"message"));
					}
					callback();
				}
			});
		} else {
			Code.JSONSet(this.json,"message","当前环境不支持此操作");
			callback();
		}
	}
	void API_appRun() {
		if(IsMain(this.context))((MainActivity)this.context).getBackgroundServiceClient().API_appRun();
		setSuccess();
		callNow();
	}
	void API_logToFile() {
		boolean open = Code.JSONBool(this.args,"open");
		MainValue.SetLogToFile(open);
		setSuccess();
		callNow();
	}
	void API_bluetoothPrinterVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	void API_viewBluetoothOpenSetting() {
		if(IsMain(this.context))((MainActivity)this.context).openBluetooth();
		setSuccess();
		callNow();
	}
	/**
	 * setSuccess runs after FillResult, so the request-level status ends as success whatever the
	 * Status holds; the Bluetooth handlers below follow the same order.
	 */
	void API_startBluetoothScan() {
		callWaitBack();
		int timeout = Code.JSONInt(this.args,"timeout");
		Scan.Start(new Callback() {
			@Override
			public void call(Status status) {
				status.FillResult(json);
				setSuccess();
				callback();
			}
		},timeout,context);
	}
	void API_stopBluetoothScan() {
		callWaitBack();
		Scan.Stop(new Callback() {
			@Override
			public void call(Status status) {
				status.FillResult(json);
				setSuccess();
				callback();
			}
		});
	}
	/**
	 * Answers synchronously but still goes through callWaitBack and callback; isRun is computed
	 * with the same Status object that FillResult then writes into the reply.
	 */
	void API_getBluetoothScanList() {
		callWaitBack();
		JSONArray arr = new JSONArray();
		for(Device device : Scan.List()) {
			arr.put(device.toJson());
		}
		Status status = new Status();
		Code.JSONSet(status.Data(),"items",arr);
		Code.JSONSet(status.Data(),"isRun",Scan.IsRun(status));
		status.FillResult(json);
		setSuccess();
		callback();
	}
	void API_getReadyBluetoothList() {
		callWaitBack();
		Status status = new Status();
		ArrayList<Device> list = Bluetooth.ReadyDevices(status);
		JSONArray arr = new JSONArray();
		for(Device device : list) {
			arr.put(device.toJson());
		}
		Code.JSONSet(status.Data(),"items",arr);
		status.FillResult(json);
		setSuccess();
		callback();
	}
	/**
	 * Only opens the connection to the printer named by identify and closes it again, reporting
	 * the result of opening.
	 */
	void API_testBluetoothPrint() {
		callWaitBack();
		String identify = Code.JSONString(this.args,"identify");
		final Print print = new Print(identify);
		print.open(new Callback() {
			@Override
			public void call(Status status) {
				print.close();
				status.FillResult(json);
				setSuccess();
				callback();
			}
		});
	}
	/**
	 * The printer is closed on both paths, after a failed open or after formatPrint reports back;
	 * data is sent only when the open Status is normal.
	 */
	void API_bluetoothPrint() {
		callWaitBack();
		String identify = Code.JSONString(this.args,"identify");
		final JSONObject data = Code.JSONObject(this.args,"data");
		final Print print = new Print(identify);
		print.open(new Callback() {
			@Override
			public void call(Status status) {
				if(!status.IsNormal()) {
					print.close();
					status.FillResult(json);
					setSuccess();
					callback();
				} else {
					print.formatPrint(data,new Callback() {
						@Override
						public void call(Status status) {
							print.close();
							status.FillResult(json);
							setSuccess();
							callback();
						}
					});
				}
			}
		});
	}
	void API_copyPasteVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	/**
	 * Any exception from CopyPaste becomes the message with an empty status instead of reaching
	 * exec.
	 */
	void API_setCopyPaste() {
		JSONObject data = Code.JSONObject(this.args,"data");
		try {
			CopyPaste.SetCopyPaste(this.context,data);
			setSuccess();
		} catch(Exception e) {
			Code.JSONSet(this.json,"message",e.getMessage());
		}
		callNow();
	}
	void API_getCopyPaste() {
		String type = Code.JSONString(this.args,"type");
		try {
			Code.JSONSet(this.json,"value",CopyPaste.GetCopyPaste(this.context,type));
			setSuccess();
		} catch(Exception e) {
			Code.JSONSet(this.json,"message",e.getMessage());
		}
		callNow();
	}
	/**
	 * One pending auto-close timer per sensor name; the map is concurrent because timer threads
	 * remove entries while request handlers add them.
	 */
	private static ConcurrentHashMap<String,Timer> sensorTimeout = new ConcurrentHashMap<String,Timer>();
	void API_sensorVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	/**
	 * shake and orientation are switched on in MainActivity; location creates the shared listener
	 * once, and it pushes each fix with both coordinates to the page as
	 * AppRequest.Location(lng,lat). Unknown names reply success with nothing opened and no timer,
	 * and outside MainActivity nothing is opened either.
	 */
	void API_openSensor() {
		final String sensor = Code.JSONString(this.args,"sensor");
		final boolean shake = sensor.equals("shake");
		final boolean orientation = sensor.equals("orientation");
		final boolean location = sensor.equals("location");
		if(IsMain(this.context)) {
			if(shake || orientation) {
				((MainActivity)this.context).openSensor(shake,orientation);
			} else if(location) {
				if(sensorLocation == null) {
					sensorLocation = new Location(context,new LocationCallback() {
						@Override
						public void locationCallback(String lng,String lat,String error) {
							if(lng.length() > 0 && lat.length() > 0) {
								MainRunScript(context,"AppRequest.Location(" + lng + "," + lat + ");");
							}
						}
					});
					sensorLocation.open(false);
				}
			} else {
				setSuccess();
				callNow();
				return;
			}
			// The sensor is closed automatically unless it is reopened within 10 seconds
			Timer time = sensorTimeout.get(sensor);
			if(time != null)time.cancel();
			time = new Timer();
			// own lets the task check through remove(sensor, own) that the map still holds this
			// very timer, which a plain remove by key could not tell.
			final Timer own = time;
			time.schedule(new TimerTask() {
				public void run() {
					// A reopen while this fires has already put its own timer in the map: the sensor stays.
					if(!sensorTimeout.remove(sensor,own))return;
					if(shake || orientation) {
						((MainActivity)Request.this.context).closeSensor(shake,orientation);
					} else if(location) {
						DestroySensorLocation();
					}
				}
			},10000);
			// The entry is stored after scheduling; with the 10 s delay the task does not run
			// before the entry exists.
			sensorTimeout.put(sensor,time);
		}
		setSuccess();
		callNow();
	}
	/**
	 * The auto-close timer is cancelled and removed before closing, so it cannot fire later; an
	 * unknown or unopened sensor still gets a success reply.
	 */
	void API_closeSensor() {
		String sensor = Code.JSONString(this.args,"sensor");
		boolean shake = sensor.equals("shake");
		boolean orientation = sensor.equals("orientation");
		boolean location = sensor.equals("location");
		Timer time = sensorTimeout.get(sensor);
		if(time != null) {
			time.cancel();
			sensorTimeout.remove(sensor);
		}
		if(IsMain(this.context)) {
			if(shake || orientation) {
				((MainActivity)this.context).closeSensor(shake,orientation);
			} else if(location) {
				DestroySensorLocation();
			}
		}
		setSuccess();
		callNow();
	}
	void API_saveFileVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	/**
	 * Decoding and writing run on a new thread, so callback is invoked from that thread rather
	 * than the caller's. Data that fails to decode, or decodes to nothing, is reported as a decode
	 * failure.
	 */
	void API_saveFile() {
		callWaitBack();
		final String name = Code.JSONString(this.args,"name");
		final String data = Code.JSONString(this.args,"data");
		final String ext = Filer.getExtName(name);
		new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] byts;
				try {
					byts = Base64.decode(data,Base64.DEFAULT);
				} catch(Exception e) {
					byts = new byte[0];
				}
				if(byts.length == 0) {
					Code.JSONSet(json,"message","文件数据解码失败");
					callback();
				} else {
					String path = "";
					String viewPath = "";
					try {
						// The target is the external storage root plus the SaveRootDir string
						// resource, with name appended as given.
						String dirStr = Environment.getExternalStorageDirectory().getAbsolutePath() + context.getResources().getString(R.string.SaveRootDir);
						path = dirStr + name;
						viewPath = path;
						File dir = new File(dirStr);
						if(!dir.exists())dir.mkdirs();
						File file = new File(path);
						// The canonical path must lie inside the save directory, separator
						// included: a name that climbs out with .. is rejected, and with a
						// directory /x/save a file under /x/saved does not count as inside.
						if(!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
							throw new IllegalArgumentException("文件名无效");
						}
						try(FileOutputStream fos = new FileOutputStream(file)) {
							fos.write(byts);
						}
						// Only png and jpg files are handed to the media scanner, which adds them
						// to the media store.
						if(ext.equals("png") || ext.equals("jpg")) {
							context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.fromFile(new File(path))));
						}
					} catch(Exception e) {
						Code.JSONSet(json,"message","保存图片异常：" + e.getMessage());
						callback();
						return;
					}
					// path and viewPath carry the same absolute path.
					JSONObject rtv = new JSONObject();
					Code.JSONSet(rtv,"path",path);
					Code.JSONSet(rtv,"viewPath",viewPath);
					Code.JSONSet(json,"value",rtv);
					setSuccess();
					callback();
				}
			}
		}).start();
	}
	void API_pushVersion() {
		Code.JSONSet(this.json,"value",1);
		setSuccess();
		callNow();
	}
	/**
	 * The channels answered by Push.Reg are returned under value.channels with status success.
	 */
	void API_regPush() {
		callWaitBack();
		JSONArray channels = Code.JSONArray(this.args,"channels");
		Push.Reg(this.context,channels,new RegCallback() {
			@Override
			public void call(JSONArray channelInfos) {
				JSONObject obj = new JSONObject();
				Code.JSONSet(obj,"channels",channelInfos);
				Code.JSONSet(json,"value",obj);
				setSuccess();
				callback();
			}
		});
	}
	void API_supportAndroidAutoUpdate() {
		setSuccess();
		Code.JSONSet(this.json,"value",true);
		callNow();
	}
	/**
	 * The reply is sent at once; the check itself runs whenever BackgroundServiceClient.One hands
	 * over a ready client, and its outcome is not part of this reply. The cancel and install
	 * actions below work the same way.
	 */
	void API_androidAutoUpdateCheck() {
		BackgroundServiceClient.One(this.context,new BackgroundServiceClient.ReadyCall() {
			@Override
			public void run(BackgroundServiceClient client) {
				client.API_autoUpdateCheck();
			}
		});
		setSuccess();
		callNow();
	}
	void API_androidAutoUpdateCancel() {
		BackgroundServiceClient.One(this.context,new BackgroundServiceClient.ReadyCall() {
			@Override
			public void run(BackgroundServiceClient client) {
				client.API_autoUpdateCancel();
			}
		});
		setSuccess();
		callNow();
	}
	void API_androidAutoUpdateInstall() {
		BackgroundServiceClient.One(this.context,new BackgroundServiceClient.ReadyCall() {
			@Override
			public void run(BackgroundServiceClient client) {
				client.API_autoUpdateInstall();
			}
		});
		setSuccess();
		callNow();
	}
	/**
	 * Shared by the OAuth actions; exec cannot reach it directly because its name lacks the API_
	 * prefix and it takes a parameter. An error copies the message and, when the user backed out,
	 * sets failByBack; success returns the auth object from data as value.
	 */
	void __Auth(OAuthFromType Type) {
		callWaitBack();
		OAuth.OAuthToken(this.context,Type,this.args,new OAuthTokenCallbcak() {
			@Override
			public void call(JSONObject data) {
				if(Code.JSONBool(data,"isError")) {
					Code.JSONSet(json,"message",Code.JSONString(data,"message"));
					if(Code.JSONBool(data,"isBack"))Code.JSONSet(json,"failByBack",true);
				} else {
					setSuccess();
					Code.JSONSet(json,"value",Code.JSONObject(data,"auth"));
				}
				callback();
			}
		});
	}
	/**
	 * Replies through the deferred path with the given message and an empty status, matching the
	 * version 0 reported by the corresponding Ver probes.
	 */
	void __AuthNotSupport(String message) {
		callWaitBack();
		Code.JSONSet(this.json,"message",message);
		callback();
	}
	void API_oauthQQVer() {
		setSuccess();
		Code.JSONSet(this.json,"value",1);
		callNow();
	}
	void API_oauthQQ() {
		__Auth(OAuthFromType.QQ);
	}
	void API_oauthWeixinVer() {
		setSuccess();
		Code.JSONSet(this.json,"value",1);
		callNow();
	}
	void API_oauthWeixin() {
		__Auth(OAuthFromType.Weixin);
	}
	void API_oauthWeiboVer() {
		setSuccess();
		Code.JSONSet(this.json,"value",1);
		callNow();
	}
	void API_oauthWeibo() {
		__Auth(OAuthFromType.Weibo);
	}
	void API_oauthAlipayVer() {
		setSuccess();
		Code.JSONSet(this.json,"value",0);
		callNow();
	}
	void API_oauthAlipay() {
		__AuthNotSupport("不支持支付宝授权");
	}
	void API_oauthTaobaoVer() {
		setSuccess();
		Code.JSONSet(this.json,"value",0);
		callNow();
	}
	void API_oauthTaobao() {
		__AuthNotSupport("不支持淘宝授权");
	}
	/**
	 * Background task started by API_setLastModified: UrlCache.ClearCache runs first, then every
	 * file below the app's cache directory is deleted while the directories themselves are kept;
	 * both counts are only logged.
	 */
	private static class ClearCache implements Runnable {
		private Context context;
		public ClearCache(Context context) {
			this.context = context;
		}
		@Override
		public void run() {
			Log.d("Request Clear UrlCache For LastModified","Delete Total:" + UrlCache.ClearCache(context));
			this.delFileCount = 0;
			this.delCache(context.getCacheDir());
			Log.d("Request Clear UrlCache For LastModified","Delete Cache File:" + this.delFileCount);
		}
		private int delFileCount;
		/**
		 * Directories recurse into their entries and return; anything else is counted and deleted,
		 * so delFileCount counts attempted deletions.
		 */
		private void delCache(File dir) {
			if(dir.isDirectory()) {
				for(File file : dir.listFiles())delCache(file);
				return;
			}
			this.delFileCount++;
			dir.delete();
		}
	}
}
