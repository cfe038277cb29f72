package app.util;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solrorio.theworldtime.boostrap.ApplicationBootstrap;

/**
 *
 * Methods for reading and writing to preferences.
 */
public class PreferenceHelper {

	// ==========================================================================
	// Private Static Variables
	// ==========================================================================
	private static SharedPreferences prefs = null;
	/**
	 * Every method reassigns both fields, so they only ever hold the instances from the most
	 * recent call.
	 */
	private static SharedPreferences.Editor prefsEditor = null;



	// ==========================================================================
	// Public Static Methods
	// ==========================================================================
	/**
	 * Retrieves value of the specified preference.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	@SuppressLint("NewApi")
	public static boolean getBoolean(String key, boolean defaultValue) {
		// Needs the ApplicationBootstrap context to exist before the first preference access.
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		return prefs.getBoolean(key, defaultValue);
	}

	/**
	 * Retrieves value of the specified preference.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static int getInt(String key, int defaultValue) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		return prefs.getInt(key, defaultValue);
	}

	public static Long getLong(String key, Long defaultValue) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		// defaultValue is unboxed, so a null default throws NullPointerException.
		return prefs.getLong(key, defaultValue);
	}

	/**
	 * Retrieves selected preference.
	 * 
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public static String getString(String key, String defaultValue) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		// Returns defaultValue when the key is absent. A key stored with another type throws
		// ClassCastException.
		return prefs.getString(key, defaultValue);
	}

	/**
	 * Saves the specified boolean preference.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressLint("NewApi")
	public static void putBoolean(String key, boolean value) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		prefsEditor.putBoolean(key, value);
		// apply() writes to disk asynchronously, but a get right after already sees the new value
		// in memory.
		prefsEditor.apply();
	}

	/**
	 * Saves the specified integer preference.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressLint("NewApi")
	public static void putInt(String key, int value) {
		
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		prefsEditor.putInt(key, value);
		prefsEditor.apply();
	}

	/**
	 * Saves the specified string preference.
	 * 
	 * @param key
	 * @param value
	 */
	@SuppressLint("NewApi")
	public static void putString(String key, String value) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		prefsEditor.putString(key, value);
		prefsEditor.apply();
	}

	/**
	 * Saves the specified long preference.
	 *
	 * @param key
	 * @param value
	 */
	@SuppressLint("NewApi")
	public static void putLong(String key, Long value) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ApplicationBootstrap.getAppContext());
		prefsEditor = prefs.edit();
		// value is unboxed, so passing null throws NullPointerException.
		prefsEditor.putLong(key, value);
		prefsEditor.apply();
	}
}
