/*
 * One SQLiteOpenHelper is made lazily on MainValue's context and kept in db; every read and write
 * goes through Open, which builds it again after Close. The schema is version 1 with the single
 * KeyValue table of text keys and text values. Missing keys read as "".
 */
package ae.melvovel.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite database: a key-value table that keeps the page's storage and the app's
 * settings across starts.
 */
public class MainDB extends SQLiteOpenHelper
{
	private static final String Name = "main.db";
	/**
	 * Shared helper; null until first use and again after Close.
	 */
	private static MainDB db = null;
	
	private MainDB(Context context)
	{
		super(context, Name, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE KeyValue (key TEXT PRIMARY KEY, value TEXT NOT NULL)");
	}
	
	/**
	 * With version 1 no upgrade runs; a higher version passed to super would reach this and leave
	 * the table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
	
	/**
	 * Needs MainValue.Init to have set the context; a new helper is built after each Close.
	 */
	private static synchronized SQLiteDatabase Open()
	{
		if (db == null)
		{
			db = new MainDB(MainValue.GetContext());
		}
		return db.getWritableDatabase();
	}
	
	/**
	 * Package-private: only MainValue closes it, when the context changes or the last user shuts
	 * down.
	 */
	static synchronized void Close()
	{
		if (db != null)
		{
			db.close();
			db = null;
		}
	}
	
	//读取，不存在时为""
	public static synchronized String KeyValue(String key)
	{
		Cursor c = Open().rawQuery("SELECT value FROM KeyValue WHERE key = ?", new String[]{key});
		try
		{
			// A missing key and a key saved with null both read as "", since saving stores null as
			// "".
			return c.moveToFirst() ? c.getString(0) : "";
		}
		finally
		{
			c.close();
		}
	}
	
	//保存
	public static synchronized void KeyValue(String key, String value)
	{
		ContentValues row = new ContentValues();
		row.put("key", key);
		row.put("value", value == null ? "" : value);
		// CONFLICT_REPLACE overwrites the row of an existing key, so saving twice keeps only the
		// last value.
		Open().insertWithOnConflict("KeyValue", null, row, SQLiteDatabase.CONFLICT_REPLACE);
	}
}
