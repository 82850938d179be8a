/*
 * Shows a help screen whose numbered steps tell the user to clear the default app the key now
 * opens and pick this app again. onCreate sets mostCurrent, builds the layout and a BA for this
 * activity, then runs _activity_create, which reaches them only through mostCurrent and passes the
 * title and text to global's _addtext. onResume and onPause keep mostCurrent on the visible
 * instance.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * How to fix the key after an update reset the phone's choice of app.
 */
public class notworking extends Activity {
	public static notworking mostCurrent;
	BA activityBA;
	ActivityWrapper _activity;
	public com.valbeno.keyplusapp.global _global = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because the static _activity_create reads every field through mostCurrent.
		mostCurrent = this;
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.notworking");
		_activity = new ActivityWrapper(activityBA, "activity");
		try {
			_activity_create(true);
		} catch (Exception e) {
			// onCreate cannot declare Exception, so a failure in _activity_create is rethrown
			// unchecked.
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
		// Cleared on pause, so code reading mostCurrent while this screen is hidden gets null
		// rather than a paused instance.
		mostCurrent = null;
	}

	public static Class<?> getObject() {
		return notworking.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
mostCurrent._activity.setTitle("Not Working After Update?");
mostCurrent._global._addtext(mostCurrent.activityBA,mostCurrent._activity,"After an update the phone may open another app again when the key is pressed.\n\n1. Open the phone's Settings, then Apps, and open the app that the key opens now.\n\n2. Touch \"Clear defaults\" (under \"Open by default\").\n\n3. Press the key again, choose this app and touch \"Always\".");
return "";
}
}
