/*
 * Wraps one private SharedPreferences file as a process-wide singleton. init must run once before
 * getInstance returns it, and a second init throws. Getters fall back to null, false or -1 for
 * absent keys, and puts save through apply. Secure strings are encrypted with KeyStoreCipher and
 * stored as ordinary strings under the same keys.
 */
package com.garrinix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrinix.util.crypto.KeyStoreCipher;

public class AppPreferences {

	private static AppPreferences instance;
	/**
	 * The same as getString, under the shorter name that some screens call.
	 */
	public String get(String key) {
		return getString(key);
	}

	public synchronized String getString(String key) {
		String value = prefs.getString(key, null);
		if (
				value!=null && (key.equals("site") || key.equals("vanityUrl") ||key.equals("assetUrl")) ){
			String replaced=value.replaceAll("oldportal.example", "newportal.example");
			if(!replaced.equals(value)) {
				putString(key, replaced);
				value=replaced;
			}
		}


		return value;
	}

	public synchronized boolean getBoolean(String key) {
		// Absent keys and values of another type (ClassCastException) both give false.
		try{
		boolean valueb = prefs.getBoolean(key, false);
		return  valueb;
		} catch (ClassCastException e) {
			return false;
		}
	}

	/**
	 * Null when the key is absent or when decryption throws; otherwise the decrypted text,
	 * trimmed.
	 */
	public synchronized String getSecureString(String key) {
		try{
			String value = getString(key);

			if (value==null)
				return null;
			// Needs AppshellConfiguration's application context to be set.
			KeyStoreCipher cipher = new KeyStoreCipher(AppshellConfiguration.getInstance().getAppContext());
			value = cipher.decrypt(value);

			return value.trim();
		} catch (Exception e){
			e.printStackTrace();
		}
		return  null;
	}

	public synchronized int getInt(String key) {
		// -1 also means absent, so use contains to tell a stored -1 apart.
		return prefs.getInt(key, -1);
	}

	public synchronized long getLong(String key) {
		return prefs.getLong(key, -1);
	}

	public synchronized void putSecureString(String key, String value) {
		// Null or empty values are dropped, so this never clears a key.
		if (value==null || value.length()==0)
			return;
		KeyStoreCipher cipher = new KeyStoreCipher(AppshellConfiguration.getInstance().getAppContext());
		String valueToStore = cipher.encrypt(value);

		putString(key, valueToStore);

	}
	public static AppPreferences getInstance() {
		return instance;
	}

	public static void init(Context context) {
		if(instance!=null) {
			throw new RuntimeException("Prefs has already been instantiated");
		}
		instance = new AppPreferences(context);
		try {
			// Migrates a string OAUTH_ENABLED to a boolean: putString with null removes the key,
			// then only "true" in any letter case gives true. An existing boolean makes getString
			// throw ClassCastException, which is logged.
			if(instance.getString("OAUTH_ENABLED")!=null) {
				String value = instance.getString("OAUTH_ENABLED");
				instance.putString("OAUTH_ENABLED", null);
				instance.putBoolean("OAUTH_ENABLED", Boolean.valueOf(value));
				DebugLog.logLong("PersistentStorage","OAUTH_ENABLED was string, now boolean");
			}
		} catch (ClassCastException e) {
			DebugLog.logLong("PersistentStorage","already boolean");
			e.printStackTrace();
		}
	}

	private  SharedPreferences prefs;

	protected AppPreferences(Context toBeLoadedWith) {
		prefs = toBeLoadedWith.getSharedPreferences("SPCActivity", Context.MODE_PRIVATE);
		
	}
	
	public boolean contains(String key) {
		return prefs.contains(key);
	}
	public synchronized void putLong(String key, long value) {
		// apply updates memory at once and disk in the background, so a following get sees the
		// value; the other put methods work the same way.
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putLong(key, value);
		prefsPrivateEditor.apply();
	}

	public synchronized void putString(String key, String value) {
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putString(key, value);
		prefsPrivateEditor.apply();
	}
	public synchronized void putBoolean(String key, boolean value) {
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putBoolean(key, value);
		prefsPrivateEditor.apply();
	}
	
	public synchronized void putInt(String key, int value) {
		SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
		prefsPrivateEditor.putInt(key, value);
		prefsPrivateEditor.apply();
	}

	public void putEncryptedString(String key, String value) {
		putSecureString(key, value);
	}
}
