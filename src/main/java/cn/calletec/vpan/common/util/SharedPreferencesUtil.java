/*
 * Thin wrapper over the app's private "vpan_sp" preference file. Each put writes one value and
 * commits it on the calling thread, ignoring the commit result.
 */
package cn.calletec.vpan.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private SharedPreferences mSharedPreferences;

	public SharedPreferencesUtil(Context context) {
		mSharedPreferences =context.getSharedPreferences("vpan_sp",
		             Context.MODE_PRIVATE);
	}
	
	public final long getLong(String key){
		// -1 is the default, so a stored -1 and a missing key look the same.
		return mSharedPreferences.getLong(key, -1);
	}

	public final void putFloat2(String key, float value) {
		// commit writes the value to disk before returning.
		mSharedPreferences.edit().putFloat(key, value).commit();
	}
	
	/** Putlong to sp config. */
	public final void putLong2(String key, long value) {
		mSharedPreferences.edit().putLong(key, value).commit();
	}
	
	public final void putString2(String key, String value) {
		mSharedPreferences.edit().putString(key, value).commit();
	}
	
	public final void putBoolean2(String key, boolean value) {
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	public final String getString(String key, String defaultValue) {
		return mSharedPreferences.getString(key, defaultValue);
	}

	public final boolean getBoolean(String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}
}
