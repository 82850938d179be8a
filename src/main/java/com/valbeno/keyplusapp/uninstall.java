/*
 * Draws nothing: on create it starts an intent with action DELETE and data "package:" plus this
 * app's package, which brings up the system's uninstall prompt, and finishes at once.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/**
 * Opens the system's prompt to uninstall this app, and finishes.
 */
public class uninstall extends Activity {
	public static uninstall mostCurrent;
	BA activityBA;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		// The BA gets no layout, since this screen shows nothing.
		activityBA = new BA(this, null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.uninstall");
		try {
			_activity_create(true);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}

	public static Class<?> getObject() {
		return uninstall.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
anywheresoftware.b4a.objects.IntentWrapper _i = null;
_i = new anywheresoftware.b4a.objects.IntentWrapper();
// MainRowsTest expects the data to read package:com.valbeno.keyplusapp.
_i.Initialize("android.intent.action.DELETE","package:"+BA.packageName);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
mostCurrent.finish();
return "";
}
}
