/*
 * Reads and writes one private SharedPreferences file for the app. getString returns "" for a
 * missing key. putValue stores a value by its runtime type and commits each write at once.
 */
package xfj.gxcf.com.xfj.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public class PreferenceUtil {
	static SharedPreferences prefs;
	static SharedPreferences.Editor editor;
	static String prefsName = "xfj.gxcf.com.xfj";
	
	public static String getString(Context context, String key) {
		// A key stored as another type, such as the Boolean "xg_push", throws ClassCastException
		// here.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
	}
	
	public static void putValue(Context context, String key, Object value) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Values of any other type, including null, are skipped, and the commit then stores
		// nothing new.
		if(value instanceof String)
		editor.putString(key, value + "");
		else if(value instanceof Integer)
		editor.putInt(key, (Integer) value);
		else if(value instanceof Boolean)
		editor.putBoolean(key, (Boolean) value);
		else if(value instanceof Float)
		editor.putFloat(key, (Float) value);
		else if(value instanceof Set<?>) // String
		editor.putStringSet(key, (Set<String>) value);
		else if(value instanceof Long)
		editor.putLong(key, (Long) value);
		editor.commit();
	}

	@SuppressWarnings("rawtypes")
	public static void putAll(Map map, Context context) {
		// Keys are converted to strings, and each entry is committed on its own.
		for(Object key : map.keySet())
			putValue(context, key + "", map.get(key));
	}
}
