/*
 * Helpers for file names.
 */
package ae.melvovel.app.tool;

import java.util.Locale;

public class Filer
{
	//文件扩展名（小写，不含点），没有时为""
	public static String getExtName(String name)
	{
		int dot = name.lastIndexOf('.');
		// "a.b/c" has its dot before the last slash, so it gives ""; "x.PNG" gives "png".
		if (dot < 0 || dot < name.lastIndexOf('/'))
		{
			return "";
		}
		return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
	}
}
