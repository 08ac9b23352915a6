/*
 * Hosts one WebView that loads the app's start URL and links native device features to the page's
 * script. Public methods such as viewScan, viewFileChooser, viewImageCut and viewPingxxPay store a
 * callback and its parameters in fields, then post a message to EventHandler, which starts the
 * matching activity on the handler's thread. onActivityResult reads the result, calls the stored
 * callback once and clears it. Native events reach the page as "javascript:" URLs built by
 * runScript, which also goes through the handler. Sensor listeners, a keyboard-visibility flag fed
 * by layout changes, and a snapshot-based page transition with a timeout fill out the rest.
 */
package ae.melvovel.app;

import ae.melvovel.app.client.Animation;
import ae.melvovel.app.client.AnimationCallback;
import ae.melvovel.app.client.BackgroundServiceClient;
import ae.melvovel.app.client.ContextTool;
import ae.melvovel.app.client.FileChooserCallback;
import ae.melvovel.app.client.ImageCutCallback;
import ae.melvovel.app.client.MainWebChrome;
import ae.melvovel.app.client.MainWebView;
import ae.melvovel.app.client.PingxxPayCallback;
import ae.melvovel.app.client.Request;
import ae.melvovel.app.client.ScanCallback;
import ae.melvovel.app.data.ContactsRead;
import ae.melvovel.app.data.Log;
import ae.melvovel.app.data.MainDB;
import ae.melvovel.app.data.MainValue;
import ae.melvovel.app.data.SMSRead;
import ae.melvovel.app.tool.Code;
import ae.melvovel.app.tool.Ref;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.File;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Listens for global layout changes to track the soft keyboard, and for sensor events to feed
 * shake and orientation data to the page.
 */
public class MainActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener, SensorEventListener
{
	private static MainActivity This = null;
	/**
	 * Returns null before the first onCreate and after any onDestroy, since onDestroy resets This
	 * to null.
	 */
	public static MainActivity Current()
	{
		return This;
	}
	
	private static String LogTag = "MainActivity";
	/**
	 * Handler's no-argument constructor binds to the looper of the thread that builds the
	 * activity, which is the main thread when the system creates it, so every message posted here
	 * is handled on that thread.
	 */
	private EventHandler event = new EventHandler(this);
	
	private MainWebChrome webChromeClient;  //见MainWebChrome类
	private MainWebView webViewClient;      //见MainWebView类
	
	private BackgroundServiceClient backgroundServiceClient;	//见BackgroundServiceClient类
	
	private WebView webView = null;
	/**
	 * onGlobalLayout sets this on the main thread and KeyBoardTimeout clears it on a timer thread;
	 * onKeyUp reads it to decide whether Back navigates.
	 */
	private boolean keyBoardIsShow = false;  //键盘是否弹起
	/**
	 * Static, so it is shared by every instance; animCreate replaces it, and animStart or
	 * AnimTimeout cancels it and sets it back to null.
	 */
	private static Timer animTimer = null;  //动画定时器
	private Timer keyBoardTimer = null;  //键盘定时器
	
	/**
	 * animStart only animates when its id equals this value, and AnimTimeout only restores the
	 * view when this is null or matches its own id.
	 */
	private String animID;  //动画ID
	private ScanCallback scanCallback;  //扫描回调
	private FileChooserCallback fileChooserCallback;  //选择文件回调
	private String fileChooserTitle;  //选择文件的标题
	private String fileChooserAcceptType;  //选择文件的限制
	/**
	 * The camera app writes the photo to this file, so onActivityResult returns this path rather
	 * than reading it from the result intent.
	 */
	private Uri imageChooserCameraTempPath;  //选择相机临时文件
	private ImageCutCallback imageCutCallback;  //裁剪文件回调
	private int imageCutWidth;  //裁剪文件宽度
	private int imageCutHeight;  //裁剪文件高度
	private Uri imageCutUri;  //裁剪文件路径
	/**
	 * The crop activity writes its output here, and this URI is what the crop callback receives on
	 * RESULT_OK.
	 */
	private Uri imageCutSaveUri;  //裁剪文件保存路径
	private PingxxPayCallback pingxxPayCallback;  //Ping++支付回调
	private String pingxxPayCharge;  //Ping++支付数据
	
	private SMSRead smsRead;	//读取短信API，见SMSRead类
	private ContactsRead contactsRead;  //读取通讯录API，见ContactsRead类
	/**
	 * This class never resets it, so while it stays set every later gain of window focus calls its
	 * UMShareCallback again with (false, "", true, "").
	 */
	public Request UMShareBackForOnFocus;
	private final Class<? extends Activity> scanActivity;  //扫描界面，由子类传入
	
	/**
	 * The system creates activities through a no-argument constructor, so a subclass must supply
	 * one that passes its scan activity class to this constructor.
	 */
	public MainActivity(Class<? extends Activity> scanActivity)
	{
		this.scanActivity = scanActivity;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		This = this;
		long t1= System.currentTimeMillis();
		
		// Runs before the WebView is configured, because the setup below reads the start
		// background color and the user agent from MainValue.
		MainValue.Init(true, LogTag, this);
		
		// Any exception thrown during setup goes to CrashApplication.Crash, and from that point
		// webView and the helper objects may stay null, which is why the lifecycle methods below
		// check them.
		try
		{
			webChromeClient = new MainWebChrome(this);
			webViewClient = new MainWebView(this);
			
			setContentView(R.layout.main);
			webView = findViewById(R.id.window);
			webView.setWebChromeClient(webChromeClient);
			webView.setWebViewClient(webViewClient);
			webView.setOnLongClickListener(webViewClient);
		    // Removes any JavaScript interface registered under this name, so the page sees no
		    // object by that name.
		    webView.removeJavascriptInterface("searchBoxJavaBridge_");
		    
		    // Must come after findViewById, because setBackgroundColor works on webView.
		    setBackgroundColor(MainValue.StartBackgroundColor());  //设置启动页背景颜色
		    
			WebSettings set = webView.getSettings();
			set.setJavaScriptEnabled(true);
			set.setDefaultTextEncodingName("utf-8");  //设置访问url的编码
			set.setDomStorageEnabled(true);
			set.setDatabaseEnabled(true);
			// Points the WebSettings database path at the app cache directory, going through Ref
			// with the method name given as a string.
			Ref.Call(set, "setDatabasePath", getApplicationContext().getCacheDir().getAbsolutePath());
			setMixedContentMode(set);
			
			// The stock user agent is recorded before the override on the next line replaces it.
			MainValue.SetDefaultUserAgent(set.getUserAgentString());
			set.setUserAgentString(MainValue.GetUserAgent());  //设置用户标识
			
			// Registers onGlobalLayout, which watches the height difference between the root view
			// and the WebView to detect the keyboard.
			webView.getViewTreeObserver().addOnGlobalLayoutListener(this);
				
			//加载url
			String url = Base.GetAppInitUrl();
			
			//Intent处理
			Intent intent = getIntent();
			// When launched from a notification click, the JSON payload is stored and
			// "#event=Click" is appended, so a start URL of "index.html" is loaded as
			// "index.html#event=Click"; any other action only logs the extras.
			String action = intent.getStringExtra("action");
			if (action != null)
			{
				if (action.equals("NotificationClick"))
				{
					String json = intent.getStringExtra("json");
					notificationExecute(json);
					url += "#event=Click";
				}
				else
				{
					Log.e(LogTag, "Notification:" + action);
					// getExtras is non-null here, because the "action" extra was just read from
					// it; extras that are not strings log as null.
					Set<String> ss = intent.getExtras().keySet();
					for (String s : ss)
					{
						Log.e(LogTag, s + ":" + intent.getExtras().getString(s));
					}
				}
			}
			
			webView.loadUrl(url);  //加载WebView
			
			smsRead = new SMSRead(this);  //初始化短信
			contactsRead = new ContactsRead(this);  //初始化通讯录
			
            //创建后台线程
			BackgroundService.AutoRun(this);
			backgroundServiceClient = new BackgroundServiceClient(this);
			
			Log.i(LogTag, "onCreate duration:" + (System.currentTimeMillis() - t1) + "ms");
		}
		catch (Exception e)
		{
			CrashApplication.Crash(this, "程序初始化失败", e);
		}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setMixedContentMode(WebSettings set)
	{
		// setMixedContentMode only exists from API level 21, so older devices skip this call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			set.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //默认不允许 HTTPS 页面请求 HTTP 资源
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		
		if (hasFocus && UMShareBackForOnFocus != null)
		{
			UMShareBackForOnFocus.UMShareCallback(false, "", true, "");
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		try
		{
			// onResume also runs after a failed onCreate, and this null check guards that case.
			if (webView != null)
			{
				webView.onResume();
			}
			
			BackgroundService.AutoRun(this);
			if (backgroundServiceClient != null)
			{
				backgroundServiceClient.API_interval();  //调用间隔时间
			}
			// Passes the saved flags, so the sensors the page had open before onPause are
			// registered again; init=true makes the accelerometer register whenever either flag is
			// set.
			resumeSensor(true, sensorShake, sensorOrientation);  //恢复传感器
			
			if (webView != null)
			{
				// The "window.AppRequest&&" guard keeps the script from failing when the page has
				// not defined AppRequest yet.
				runScript("window.AppRequest&&AppRequest.Foreground();");
			}
		}
		catch (Exception e)
		{
			Log.e(LogTag, "onResume Fail", e);
		}
    }

	@Override
    protected void onPause()
    {
		try
		{
			if (webView != null)
			{
				runScript("window.AppRequest&&AppRequest.Background();");
			}
			if (backgroundServiceClient != null)
			{
				backgroundServiceClient.API_interval();  //调用间隔时间
			}
			if (backgroundServiceClient != null)
			{
				backgroundServiceClient.API_appStop();
			}
			// Unregisters both sensors but keeps sensorShake and sensorOrientation, so onResume
			// can restore them; closeSensor would clear those flags.
			pauseSensor(true, true, true);  //暂停传感器
			
			if (webView != null)
			{
				webView.onPause();
			}
		}
		catch (Exception e)
		{
			Log.e(LogTag, "onPause Fail", e);
		}
		super.onPause();
    }

	@Override
	protected void onDestroy()
	{
		try
		{
			if (webView != null)
			{
				webView.destroy();
			}
			if (backgroundServiceClient != null)
			{
				backgroundServiceClient.API_appStop();
			}
			if (backgroundServiceClient != null)
			{
				backgroundServiceClient.destroy();
			}
			// Unlike pauseSensor, this also clears both sensor flags.
			closeSensor(true, true);  //关闭传感器
			Request.DestroySensorLocation();
			if (contactsRead != null)
			{
				contactsRead.destroy();
			}
			if (smsRead != null)
			{
				smsRead.destroy();
			}
			MainValue.Shutdown(LogTag);
			// Any later call to Current returns null.
			This = null;
		}
		catch (Exception e)
		{
			Log.e(LogTag, "onDestroy Fail", e);
		}
		super.onDestroy();
    }
	
	/**
	 * Each flow uses its own request code, so onActivityResult can tell which one returned; the
	 * switch ignores results with any other code.
	 */
	private static final int ActivityResult_Scan = 6867569;
	private static final int ActivityResult_FileChooser = 6867570;
	private static final int ActivityResult_ImageChooserCamera = 6867571;
	private static final int ActivityResult_ImageCut = 6867572;
	private static final int ActivityResult_PingxxPay = 6867573;
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		switch (requestCode)
		{
		case ActivityResult_Scan:
			{
				// Without RESULT_OK the callback gets (false, true, "", ""), which reports the
				// scan as backed out; the extras are read only on success.
				boolean isSuccess = false;
				boolean isBack = true;
				String code = "";
				String message = "";
				if (resultCode == RESULT_OK)
				{
					Bundle bundle = data.getExtras();
					isSuccess = bundle.getBoolean("isSuccess");
					isBack = bundle.getBoolean("isBack");
					message = bundle.getString("message");
					code = bundle.getString("code");
				}
				if (scanCallback != null)
				{
					scanCallback.scanCallback(isSuccess, isBack, message, code);
				}
				// Cleared after each result, so each scan request gets at most one callback.
				scanCallback = null;
			}
			break;
		case ActivityResult_FileChooser:
		case ActivityResult_ImageChooserCamera:
			{
				// The file picker and the camera share one callback; the first argument is uri ==
				// null, so a cancelled pick reports (true, null).
				Uri uri = null;
				if (resultCode == RESULT_OK)
				{
					if (requestCode == ActivityResult_ImageChooserCamera)
					{
						uri = imageChooserCameraTempPath;
					}
					else
					{
						// With ACTION_PICK the chosen item comes back as the result intent's data
						// URI.
						uri = data.getData();
					}
				}
				if (fileChooserCallback != null)
				{
					fileChooserCallback.fileChooserCallback(uri == null, uri);
				}
				fileChooserCallback = null;
			}
			break;
		case ActivityResult_ImageCut:
			{
				// Returns the save URI chosen in viewImageCut, not data from the intent, because
				// the crop was told to write to that file with return-data false.
				Uri uri = null;
				if (resultCode == RESULT_OK)
				{
					uri = imageCutSaveUri;
				}
				if (imageCutCallback != null)
				{
					imageCutCallback.imageCutCallback(uri == null, uri);
				}
				imageCutCallback = null;
			}
			break;
		case ActivityResult_PingxxPay:
			{
				// Mapping: not OK gives (false, "", true, false); "success" gives (true, "",
				// false, true); "cancel" gives (false, "", true, false); a null pay_result gives
				// (false, "", false, false); any other result gives isSuccess true with err filled
				// in.
				boolean isSuccess = false;
				String err = "";
				boolean isBack = true;
				boolean isPay = false;
				if (resultCode == RESULT_OK)
				{
					isBack = false;
					String result = data.getExtras().getString("pay_result");
					if (result != null)
					{
						if (result.equals("success"))
						{
							isSuccess = true;
							isPay = true;
						}
						else if (result.equals("cancel"))
						{
							isBack = true;
						}
						else
						{
							isSuccess = true;
							String errorMsg = data.getExtras().getString("error_msg");
							String extraMsg = data.getExtras().getString("extra_msg");
							// err is assembled from the messages: error_msg "a" with extra_msg "b"
							// gives "a[b]", extra_msg alone gives "b", and neither gives the fixed
							// fallback text on the next lines.
							if (errorMsg != null)
							{
								err = errorMsg;
							}
							if (extraMsg != null && extraMsg.length() > 0)
							{
								if (err.length() > 0)
								{
									err += "[" + extraMsg + "]";
								}
								else
								{
									err = extraMsg;
								}
							}
							if (err.length() == 0)
							{
								err = "支付异常";
							}
						}
					}
				}
				if (pingxxPayCallback != null)
				{
					pingxxPayCallback.pingxxPayCallback(isSuccess, err, isBack, isPay);
				}
				pingxxPayCallback = null;
				// The charge is cleared together with the callback, so a new payment must supply
				// both again.
				pingxxPayCharge = null;
			}
			break;
		}
	}

	//Event事件
	private static class EventHandler extends Handler
	{
		/**
		 * The codes are distinct message ids for handleMessage's switch; a code with no case is
		 * ignored.
		 */
		public static final int Tips = 5930848;
		public static final int LoadUrl = 5930849;
		public static final int ViewScan = 5930850;
		public static final int ViewFileChooser = 5930851;
		public static final int ViewImageChooserCamera = 5930852;
		public static final int ViewImageCut = 5930853;
		public static final int ViewPingxxPay = 5930854;
		public static final int AnimTimeout = 5930855;
		public static final int OpenUri = 5930856;
		public static final int OpenBluetooth = 5930857;
		
		private MainActivity main;
		
		public EventHandler(MainActivity main)
		{
			this.main = main;
		}
		
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case Tips:
				ContextTool.tips(main, (String)msg.obj);
				break;
			case LoadUrl:
				// Also carries the "javascript:" URLs built by runScript, so page script always
				// runs on this handler's thread.
				main.webView.loadUrl((String)msg.obj);
				break;
			case ViewScan:
				// Each view case first checks its callback, so a message handled after the
				// callback was cleared starts nothing.
				if (main.scanCallback != null)
				{
					Intent intent = new Intent();
					intent.setClass(main, main.scanActivity);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					main.startActivityForResult(intent, ActivityResult_Scan);
				}
				break;
			case ViewFileChooser:
				if (main.fileChooserCallback != null)
				{
					Intent intent = new Intent(Intent.ACTION_PICK);  //选择文件
					if (main.fileChooserAcceptType.length() > 0)  //限制文件的类型
					{
						intent.setType(main.fileChooserAcceptType);
					}
					else
					{
						intent.setType("*/*");
					}
					intent = Intent.createChooser(intent, main.fileChooserTitle);  //设置文件的标题
					main.startActivityForResult(intent, ActivityResult_FileChooser);  //回调参数
				}
				break;
			case ViewImageChooserCamera:
				if (main.fileChooserCallback != null)
				{
					// With no external cache directory the camera has nowhere to write, so the
					// request is cancelled at once with (true, null).
					File temp = main.getExternalCacheDir();  //外部数据目录
					if (temp == null)
					{
						ContextTool.tips(main, "不能拍照");
						main.fileChooserCallback.fileChooserCallback(true, null);
						main.fileChooserCallback = null;
					}
					else
					{
						// The file name is fixed, so each photo overwrites the last one.
						main.imageChooserCameraTempPath = Uri.fromFile(new File(temp, "imageChooserCameraTemp"));  //拍照临时文件
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  //打开相机应用
						intent.putExtra(MediaStore.EXTRA_OUTPUT, main.imageChooserCameraTempPath);  //保存到临时文件
						main.startActivityForResult(intent, ActivityResult_ImageChooserCamera);  //回调结果
					}
				}
				break;
			case ViewImageCut:
				if (main.imageCutCallback != null)
				{
					// The aspect ratio and the output size use the same numbers, so a 200 by 100
					// request asks for a 2:1 crop frame and a 200 by 100 pixel PNG written to
					// imageCutSaveUri.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(main.imageCutUri, "image/*");
					intent.putExtra("crop", "true");
			        intent.putExtra("aspectX", main.imageCutWidth);  //裁剪框的 X 方向的比例
			        intent.putExtra("aspectY", main.imageCutHeight);  //裁剪框的 Y 方向的比例
			        intent.putExtra("outputX", main.imageCutWidth);  //裁剪后输出图片的宽
			        intent.putExtra("outputY", main.imageCutHeight);  //裁剪后输出图片的高
			        intent.putExtra("scale", true);
			        intent.putExtra("scaleUpIfNeeded", true);
			        intent.putExtra("return-data", false);  //是否将 Bitmap 作为结果返回，会因为图片过大无法返回
			        intent.putExtra("output", main.imageCutSaveUri);
			        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
			        intent.putExtra("noFaceDetection", true);
			        main.startActivityForResult(intent, ActivityResult_ImageCut);  //回调结果
				}
				break;
			case ViewPingxxPay:
				if (main.pingxxPayCallback != null)
				{
					Intent intent = new Intent();
					String packageName = main.getPackageName();
					// The target is an activity inside this app's own package, found by appending
					// ".wxapi.WXPayEntryActivity" to the package name; the charge goes under the
					// payment library's CHARGE extra key.
					ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
					intent.setComponent(componentName);
					intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", main.pingxxPayCharge);
					main.startActivityForResult(intent, ActivityResult_PingxxPay);
				}
				break;
			case AnimTimeout:
				{
					// Hides both snapshot overlays and shows the WebView again, which undoes
					// animCreate when animStart never came.
					ImageView animA = main.findViewById(R.id.windowA);
					ImageView animB = main.findViewById(R.id.windowB);
					animA.setVisibility(View.GONE);
					animB.setVisibility(View.GONE);
					main.webView.setVisibility(View.VISIBLE);
				}
				break;
			case OpenUri:
				{
					ContextTool.openUri(main, (String)msg.obj);
				}
				break;
			case OpenBluetooth:
				{
					// ACTION_REQUEST_ENABLE shows the system prompt to turn Bluetooth on; it is
					// started without asking for a result.
					Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					main.startActivity(intent);
				}
				break;
			}
		}
	}

	//动画超时后恢复WebView显示
	private static class AnimTimeout extends TimerTask
	{
		/**
		 * Runs on the Timer's own thread, so it only checks state and then posts to EventHandler
		 * to change the views.
		 */
		private MainActivity main;
		private String id;
		
		public AnimTimeout(MainActivity main, String id)
		{
			this.main = main;
			this.id = id;
		}

		@Override
		public void run()
		{
			// The static field is copied once, so the null check and cancel act on one Timer even
			// if animCreate swaps in a new one meanwhile.
			Timer timer = animTimer;
			if (timer != null && (main.animID == null || main.animID.equals(id)))
			{
				timer.cancel();  //ends the timer's thread once this task returns
				animTimer = null;
				// View changes must happen on the handler's thread, so the restore is posted
				// rather than done here.
				main.event.obtainMessage(EventHandler.AnimTimeout).sendToTarget();
			}
		}
	}
	
	//显示短暂提示框(Toast)
	public void showTips(String tips)
	{
       	// Posting makes this callable from any thread; the Toast is shown on the handler's thread.
       	event.obtainMessage(EventHandler.Tips, tips).sendToTarget();
	}

	//加载url
	public void loadUrl(String url)
	{
		event.obtainMessage(EventHandler.LoadUrl, url).sendToTarget();
	}
	
	//执行JavaScript
	public void runScript(String code)
	{
		// Null or empty code is dropped; anything else runs as a "javascript:" URL through
		// loadUrl.
		if (code != null && code.length() != 0)
		{
			loadUrl("javascript:" + code);
		}
	}
	
	//Scan扫描
	public void viewScan(ScanCallback callback)  //callback (boolean isSuccess, boolean isBack, String message, String data)
	{
		// The callback is stored before the message is posted, because the handler checks it
		// before starting the scan activity.
		scanCallback = callback;
		event.obtainMessage(EventHandler.ViewScan).sendToTarget();
	}
	
	//FileChooser选择文件
	public void viewFileChooser(String title, String acceptType, FileChooserCallback callback)  //callback (boolean isCancel, Uri uri)
	{
		fileChooserTitle = title == null ? "" : title;
		fileChooserAcceptType = acceptType == null ? "" : acceptType.toLowerCase(Locale.ENGLISH);
		fileChooserCallback = callback;
		event.obtainMessage(EventHandler.ViewFileChooser).sendToTarget();
	}
	
	//ImageChooser选择图片，有选择图片、拍照和取消选择
	public void viewImageChooser(FileChooserCallback callback)
	{
		// Unlike the other view methods, this builds and shows the dialog on the calling thread
		// instead of posting to EventHandler.
		fileChooserCallback = callback;
		ViewImageChooserClick click = new ViewImageChooserClick(this);
		// Not cancelable, so only an item or the negative button closes it; the negative button's
		// which value hits the default branch in ViewImageChooserClick.
		AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
				.setTitle("请选择")
				.setItems(new String[]{"选择图片", "拍照"}, click)
				.setNegativeButton("取消", click)
				.setCancelable(false)
				.create();
		dialog.show();
	}
	
	//ImageCut图片裁剪
	public void viewImageCut(int width, int height, Uri uri, ImageCutCallback callback)
	{
		// A size below 1 is read from the image file; inJustDecodeBounds fills outWidth and
		// outHeight without loading pixels, so width 0 and height 300 on an 800 by 600 file give
		// 800 by 300.
		if (width < 1 || height < 1)
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// Uses the URI's path as a file path; if the file cannot be decoded the bounds stay at
			// -1.
			BitmapFactory.decodeFile(uri.getPath(), options);
			if (width < 1)
			{
				width = options.outWidth;
			}
			if (height < 1)
			{
				height = options.outHeight;
			}  //自动获取图片的长和宽
		}
		
		imageCutWidth = width;
		imageCutHeight = height;
		imageCutUri = uri;
		imageCutCallback = callback;
		
		File temp = getExternalCacheDir();  //外部缓存数据目录
		// With no external cache directory the crop is cancelled at once with (true, null), and no
		// message is posted.
		if (temp == null)
		{
			ContextTool.tips(this, "不能修剪图片");
			imageCutCallback.imageCutCallback(true, null);
			imageCutCallback = null;
		}
		else
		{
			// Fixed file name, so each crop overwrites the last result.
			imageCutSaveUri = Uri.fromFile(new File(temp, "imageCutTemp"));  //保存到临时目录
			event.obtainMessage(EventHandler.ViewImageCut).sendToTarget();
		}
	}
	
	//ImageChooser选择对话框的点击处理
	private static class ViewImageChooserClick implements DialogInterface.OnClickListener
	{
		private MainActivity main;
		
		public ViewImageChooserClick(MainActivity main)
		{
			this.main = main;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Item 0 reopens viewFileChooser limited to images with the same callback, item 1
			// posts the camera request, and any other value, the negative button included, cancels
			// with (true, null).
			if (main.fileChooserCallback != null)
			{
				switch (which)
				{
				case 0:
					main.viewFileChooser("选择图片", "image/*", main.fileChooserCallback);
					break;
				case 1:
					main.event.obtainMessage(EventHandler.ViewImageChooserCamera).sendToTarget();  //打开照相应用
					break;
				default:
					main.fileChooserCallback.fileChooserCallback(true, null);
					main.fileChooserCallback = null;
					break;
				}
			}
		}
	}
	
	//键盘超时事件处理
	private static class KeyBoardTimeout extends TimerTask
	{
		private MainActivity main;
		
		public KeyBoardTimeout(MainActivity main)
		{
			this.main = main;
		}

		@Override
		public void run()
		{
			// Runs on the keyboard Timer's thread 600 ms after the keyboard looked hidden, unless
			// onGlobalLayout cancelled it first.
			main.keyBoardIsShow = false;  //键盘取消
		}
	}
	
	//获得GlobalLayout事件(键盘)
	@Override
	public void onGlobalLayout()
	{
		// A gap of more than 200 pixels between root view and WebView heights counts as the
		// keyboard being up; for example a root of 1920 and a WebView of 1100 gives 820, so it is
		// shown.
		boolean show = webView.getRootView().getHeight() - webView.getHeight() > 200;
		if (show || keyBoardIsShow)
		{
			// Any pending hide is cancelled, so a keyboard that comes back within 600 ms keeps the
			// flag true without a break.
			if (keyBoardTimer != null)
			{
				keyBoardTimer.cancel();
				keyBoardTimer = null;
			}
			if (show)
			{
				keyBoardIsShow = true;
			}
			else
			{
				// The flag is cleared only after a delay, so a Back release that also closes the
				// keyboard still sees it as shown and does not navigate.
				keyBoardTimer = new Timer();
				keyBoardTimer.schedule(new KeyBoardTimeout(this), 600);  //延迟0.6秒标记键盘已取消
			}
		}
	}
	
	//按键抬起事件(Back, Menu)
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
		// Menu and Back are always consumed, even when Back is skipped because the keyboard is up;
		// other keys return false and get default handling.
		boolean isDo = true;
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			Request.Menu(this);
			break;
		case KeyEvent.KEYCODE_BACK:
			Log.d(LogTag, "Back KeyUp:keyBoardIsShow=" + keyBoardIsShow);
			if (!keyBoardIsShow)
			{
				Request.Back(this);
			}
			break;
		default:
			isDo = false;
			break;
		}
		return isDo;
    }
	
	/**
	 * The latest readings from each sensor; each event replaces the array reference.
	 */
	private float[] accelerometerValues = new float[3];
	private float[] magneticFieldValues = new float[3];
	private boolean sensorShake;
	private boolean sensorOrientation;
	
	//恢复传感器
	private void resumeSensor(boolean init, boolean shake, boolean orientation)
	{
		SensorManager m = (SensorManager)getSystemService(SENSOR_SERVICE);
		// The accelerometer serves both shake and orientation, so outside init it registers only
		// when the other feature is not already holding it; with orientation on, opening shake
		// registers nothing new.
		if ((init && (shake || orientation)) || (shake && !sensorOrientation) || (orientation && !sensorShake))
		{
			m.registerListener(this, m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
		}
		// The magnetic field sensor is needed only for orientation.
		if (orientation)
		{
			m.registerListener(this, m.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	//暂停传感器
	private void pauseSensor(boolean init, boolean shake, boolean orientation)
	{
		SensorManager m = (SensorManager)getSystemService(SENSOR_SERVICE);
		// The accelerometer is released only when no feature still needs it: with both on, closing
		// orientation alone leaves it registered for shake and releases only the magnetic field
		// sensor.
		if ((init && (shake || orientation)) || (shake && (!sensorOrientation || orientation)) || (orientation && !sensorShake))
		{
			m.unregisterListener(this, m.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
		}
		if (orientation)
		{
			m.unregisterListener(this, m.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
		}
	}
	
	//打开传感器
	public synchronized void openSensor(boolean shake, boolean orientation)
	{
		// Closing first keeps a repeated open from registering the same sensor twice before the
		// flags are merged.
		closeSensor(shake, orientation);
		resumeSensor(false, shake, orientation);
		sensorShake = sensorShake || shake;
		sensorOrientation = sensorOrientation || orientation;
	}
	
	//关闭传感器
	// Request's auto-close timers call this from their own threads, so open and close take turns.
	public synchronized void closeSensor(boolean shake, boolean orientation)
	{
		// Pauses before clearing the flags, because pauseSensor reads the current flags to decide
		// whether the accelerometer is still shared.
		pauseSensor(false, shake, orientation);
		sensorShake = sensorShake && !shake;
		sensorOrientation = sensorOrientation && !orientation;
	}
	
	private long orientationPrevTime = 0;
	
	@Override
	public void onSensorChanged(SensorEvent event)
	{
		int type = event.sensor.getType();
	 	if (type == Sensor.TYPE_ACCELEROMETER)
	 	{
	 		float[] av = event.values;  //使用加速度传感器的数据
	 		accelerometerValues = av;
	 		
	 		//摇一摇设置
			String shakeJs = "";
			// Accelerometer values are in m/s², and any axis past 10 counts as a shake.
			if (sensorShake && (Math.abs(av[0]) > 10 || Math.abs(av[1]) > 10 || Math.abs(av[2]) > 10))
			{
				shakeJs = "AppRequest.Shake();";
			}
			
			//方向传感器设置
			String orientationJs = "";
			if (sensorOrientation)
			{
				long now = System.currentTimeMillis();
				// Orientation is sent to the page at most once per 80 ms, and only on
				// accelerometer events, using the last magnetic field reading.
				if (now - orientationPrevTime >= 80)
				{
					orientationPrevTime = now;
					
					float[] values = new float[3];
					float[] R = new float[9];
					// Combines gravity and magnetic field into a rotation matrix; getOrientation
					// then yields azimuth, pitch and roll in radians, in that order.
					SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
					SensorManager.getOrientation(R, values);
					double z = Math.toDegrees(values[0]);  //弧度转换为角度
					double x = Math.toDegrees(values[1]);
					double y = Math.toDegrees(values[2]);
					// Negative angles are shifted into 0 to 360, so -90 degrees is sent as 270.
					if (z < 0)
					{
						z += 360;
					}
					if (x < 0)
					{
						x += 360;
					}
					if (y < 0)
					{
						y += 360;
					}
					orientationJs = "AppRequest.Orientation(" + z + "," + x + "," + y + ");";
				}
			}
			
			// When neither part is set the combined string is empty and runScript sends nothing.
			runScript(orientationJs + shakeJs);
		}
	 	else if (type == Sensor.TYPE_MAGNETIC_FIELD)
	 	{
	 		magneticFieldValues = event.values;
	 	}
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}
	
	//getViewImage
	public Bitmap getViewImage()
	{
		// Draws the WebView at its current size into a new bitmap; before layout the size is zero
		// and createBitmap rejects it.
		Bitmap b = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		webView.draw(canvas);
		return b;
	}
	
	//创建动画
	public void animCreate(String id, boolean isBack)
	{
		// Recorded so that animStart and AnimTimeout can check they belong to this transition.
		animID = id;
		final ImageView animA = findViewById(R.id.windowA);
		final ImageView animB = findViewById(R.id.windowB);
		// Going back puts the snapshot on overlay A and leaves the WebView visible; going forward
		// puts it on B and hides the WebView until animStart shows it.
		if (isBack)
		{
			// 1)当返回时，A移动
			animA.setVisibility(View.VISIBLE);
			animA.setImageBitmap(getViewImage());  //给A层设置当前图像
		}
		else
		{
			// 2)当前进入时，B移动
			animB.setVisibility(View.VISIBLE);
			animB.setImageBitmap(getViewImage());  //给B层设置当前图像
			webView.setVisibility(View.GONE);
		}
		if (animTimer != null) animTimer.cancel();  //a pending animation's timer is not needed any more
		// If animStart with this id does not arrive within 600 ms, AnimTimeout restores the
		// WebView.
		animTimer = new Timer();
		animTimer.schedule(new AnimTimeout(this, id), 600);  //animStart未及时调用时，0.6秒后恢复显示
	}
	
	//实际动画开始
	public boolean animStart(String id, boolean isBack, AnimationCallback callback)
	{
		boolean ok = false;
		// A mismatched id returns false and changes nothing, leaving any pending timer to restore
		// the view.
		if (animID != null && animID.equals(id))
		{
			if (animTimer != null)
			{
				animTimer.cancel();
				animTimer = null;
			}
			final ImageView animA = findViewById(R.id.windowA);
			final ImageView animB = findViewById(R.id.windowB);
			
			//当前层显示
			if (!isBack)
			{
				// Going forward, the WebView is made visible again so it can be animated in.
				webView.setVisibility(View.VISIBLE);
			}
			AnimationSet ans = new AnimationSet(false);  //false当alpha、rotate、scale、translate每种效果独立设置
			View anim;
			int duration;
			Interpolator itr;
			if (isBack)
			{
				// Going back, snapshot A fades from opaque to clear and shrinks from 100% to 80%
				// about its centre, speeding up over 250 ms.
				anim = animA;
				duration = 250;
				itr = new AccelerateInterpolator();
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);  //定义透明度
				ans.addAnimation(alpha);
				ScaleAnimation an = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  //定义缩放(以中心从100%到80%)
				ans.addAnimation(an);
				
				// 然后播放A
			}
			else
			{
				// Going forward, the WebView fades in and grows from 80% to 100% about its centre
				// at a steady rate over 250 ms.
				anim = webView;
				duration = 250;
				itr = new LinearInterpolator();
				// 定义动画,添加到AnimationSet
				AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);  //定义透明度
				ans.addAnimation(alpha);
				ScaleAnimation an = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  //定义缩放(以中心从80%到100%)
				ans.addAnimation(an);
			}
			// The listener is given the callback, an empty first array and both overlays.
			ans.setAnimationListener(new Animation(callback, new View[0], new View[]{animA, animB}));  //设置动画监听
			ans.setInterpolator(itr);  //设置动画的变化率
			ans.setDuration(duration);  //设置动画的时间
			anim.startAnimation(ans);
			ok = true;
		}
		return ok;
	}
	
	//Get方法
	public MainWebChrome getWebChrome()
	{
		return webChromeClient;
	}
	public WebView getWebView()
	{
		return webView;
	}
	public SMSRead getSMSRead()
	{
		return smsRead;
	}
	public ContactsRead getContactsRead()
	{
		return contactsRead;
	}
	public BackgroundServiceClient getBackgroundServiceClient()
	{
		return backgroundServiceClient;
	}
	
	//openURI操作
	public void openURI(String uri)
	{
		// Posted so the URI is opened on the handler's thread.
		event.obtainMessage(EventHandler.OpenUri, uri).sendToTarget();
	}
	
	//openBluetooth操作，打开蓝牙
	public void openBluetooth()
	{
		event.obtainMessage(EventHandler.OpenBluetooth).sendToTarget();
	}
	
	//PingxxPay支付
	public void viewPingxxPay(String charge, PingxxPayCallback callback)  //callback (boolean isSuccess, String err, boolean isBack, boolean isPay)
	{
		// Both fields are set before posting, because the handler reads the charge when it starts
		// the payment activity.
		pingxxPayCharge = charge;
		pingxxPayCallback = callback;
		event.obtainMessage(EventHandler.ViewPingxxPay).sendToTarget();
	}
	
	//通知
	public void onNotification(String json)
	{
		// Stores the payload, then tells the page through AppRequest.Event; unlike the lifecycle
		// scripts, this call has no window.AppRequest guard.
		notificationExecute(json);
		runScript("AppRequest.Event();");
	}
	private void notificationExecute(String json)
	{
		// Both the launch path in onCreate and onNotification store the payload under this one
		// key, so the newest notification replaces the last.
		MainDB.KeyValue("EventClickData", json);
		Log.i(LogTag, "Notification:" + json);
	}
	
	//setBackgroundColor
	public void setBackgroundColor(String rgb)
	{
		// Needs webView to be set, so it only works after the layout is loaded in onCreate.
		webView.setBackgroundColor(Code.ParseColor(rgb));
	}
}
