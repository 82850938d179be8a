/*
 * Builds a screen titled About whose text joins the app's label, its version name from the package
 * manager and a developer line, and hands it to global's _addtext to lay out. onCreate builds the
 * layout and a BA for this activity, then calls _activity_create, which reaches them only through
 * the static mostCurrent; onResume and onPause keep mostCurrent on the visible instance.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * The app's name, its version and its developer.
 */
public class about extends Activity {
	public static about mostCurrent;
	BA activityBA;
	ActivityWrapper _activity;
	public com.valbeno.keyplusapp.global _global = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mostCurrent must be set before _activity_create runs, because that static method reads
		// the activity, its BA and _activity only through it.
		mostCurrent = this;
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.about");
		_activity = new ActivityWrapper(activityBA, "activity");
		try {
			_activity_create(true);
		} catch (Exception e) {
			// onCreate cannot throw a checked exception, so a failure while building the text is
			// rethrown unchecked.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
	}

	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}

	public static Class<?> getObject() {
		return about.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
mostCurrent._activity.setTitle("About");
android.content.pm.PackageManager _pm = mostCurrent.getPackageManager();
// The three parts are separated by blank lines, which MainRowsTest matches as one piece of text.
mostCurrent._global._addtext(mostCurrent.activityBA,mostCurrent._activity,_pm.getApplicationLabel(mostCurrent.getApplicationInfo())+"\n\nVersion "+_pm.getPackageInfo(BA.packageName,0).versionName+"\n\nDeveloper: valbeno");
return "";
}
}
