package ae.melvovel.app.client;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import org.json.JSONObject;

/**
 * The system clipboard for the page. The data is {"type":"text","content":"…"}; text is the only
 * type. A type it does not know, or data without a text content, throws with the message for the
 * page.
 */
public class CopyPaste
{
	private static final String TypeText = "text";
	
	private static void CheckType(String type) throws Exception
	{
		if (!TypeText.equals(type))
		{
			throw new Exception("不支持的剪贴板类型：" + type);
		}
	}
	
	//复制到剪贴板
	public static void SetCopyPaste(Context context, JSONObject data) throws Exception
	{
		CheckType(data.optString("type"));
		Object content = data.opt("content");
		if (!(content instanceof String))
		{
			throw new Exception("剪贴板数据无效：content不是文本");
		}
		ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(TypeText, (String)content));
	}
	
	//读取剪贴板，没有内容时为""
	public static String GetCopyPaste(Context context, String type) throws Exception
	{
		CheckType(type);
		ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0)
		{
			return "";
		}
		CharSequence text = clip.getItemAt(0).coerceToText(context);
		return text == null ? "" : text.toString();
	}
}
