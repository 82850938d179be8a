// Stand-in for the B4A runtime's PreferenceManager: the app's default shared preferences.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.SharedPreferences;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

public class PreferenceManager {
	private static SharedPreferences preferences() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(BA.applicationContext);
	}

	public Map GetAll() {
		Map m = new Map();
		m.Initialize();
		m.getObject().putAll(preferences().getAll());
		return m;
	}

	public void SetBoolean(String key, boolean value) {
		preferences().edit().putBoolean(key, value).commit();
	}

	public void SetString(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}
}
