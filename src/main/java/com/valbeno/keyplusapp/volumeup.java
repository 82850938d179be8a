package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/**
 * Opened by the phone's Volume Up key, and by the torch notification with the tag "torch": does
 * what config-up says, or turns the torch off, then finishes.
 */
public class volumeup extends Activity {
	public static volumeup mostCurrent;
	public static BA processBA;
	BA activityBA;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public com.valbeno.keyplusapp.global _global = null;
	public com.valbeno.keyplusapp.flashlight _flashlight = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.volumeup");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		activityBA = new BA(this, null, processBA, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.volumeup");
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}

	public static Class<?> getObject() {
		return volumeup.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
// The notification's tap stops the torch, whatever the key does.
if (BA.ObjectToString(mostCurrent.getIntent().getStringExtra("Notification_Tag")).equals("torch")) {
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,(Object)(mostCurrent._flashlight.getObject()));
 }else {
mostCurrent._global._runaction(mostCurrent.activityBA,"up");
 };
mostCurrent.finish();
return "";
}
}
