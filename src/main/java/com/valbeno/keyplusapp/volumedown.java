/*
 * Runs the Volume Down key's stored action through global's _runaction with "down" and finishes
 * without showing anything. As the key can start this activity first in a process, onCreate builds
 * a static process BA once, a BA for this activity tied to it, asks main to set up the process
 * globals, and then raises activity_create, which reaches _activity_create.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;

/**
 * Opened by the phone's Volume Down key: does what config-down says, then finishes. The key can
 * open it in a fresh process, before main ever ran.
 */
public class volumedown extends Activity {
	public static volumedown mostCurrent;
	public static BA processBA;
	BA activityBA;
	public anywheresoftware.b4a.keywords.Common __c = null;
	public com.valbeno.keyplusapp.global _global = null;
	public com.valbeno.keyplusapp.flashlight _flashlight = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// processBA is static and kept for the process, so handlers are loaded once however often
		// the key is pressed.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.volumedown");
			processBA.loadHtSubs(this.getClass());
		}
		mostCurrent = this;
		activityBA = new BA(this, null, processBA, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.volumedown");
		// Must run before the event is raised, so what _runaction reads exists even when main
		// never ran; KeyPressTest checks that main.processBA stays null on this path.
		main.initializeProcessGlobals();
		processBA.raiseEvent2(null, true, "activity_create", false, true);
	}

	@Override
	public void onPause() {
		super.onPause();
		mostCurrent = null;
	}

	public static Class<?> getObject() {
		return volumedown.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
mostCurrent._global._runaction(mostCurrent.activityBA,"down");
mostCurrent.finish();
return "";
}
}
