package ae.melvovel.app.data;

import android.content.Context;

/**
 * Made and let go with the activity; the page calls nothing of it.
 */
public class ContactsRead
{
	private Context context;
	
	public ContactsRead(Context context)
	{
		this.context = context;
	}
	
	public void destroy()
	{
		context = null;
	}
}
