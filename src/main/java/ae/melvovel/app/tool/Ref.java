package ae.melvovel.app.tool;

import java.lang.reflect.Method;

/**
 * Reflective calls for methods that some Android versions no longer have.
 */
public class Ref
{
	//调用obj的方法name，方法不存在或调用失败时什么都不做，返回null
	public static Object Call(Object obj, String name, Object... args)
	{
		for (Method method : obj.getClass().getMethods())
		{
			if (method.getName().equals(name) && method.getParameterTypes().length == args.length)
			{
				try
				{
					return method.invoke(obj, args);
				}
				catch (Exception e)
				{
					return null;
				}
			}
		}
		return null;
	}
}
