/*
 * Shows a help screen with three steps: press a volume key with the screen off, set this app as
 * the default for it, then choose the key's action in this app. onCreate sets mostCurrent, builds
 * the layout and a BA, and runs _activity_create, which reaches them only through mostCurrent and
 * passes the text to global's _addtext. onResume and onPause keep mostCurrent on the visible
 * instance.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * How to make the phone's quick keys open this app, and choose what each key does.
 */
public class tutorial extends Activity {
	public static tutorial mostCurrent;
	BA activityBA;
	ActivityWrapper _activity;
	public com.valbeno.keyplusapp.global _global = null;

	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		BALayout layout = new BALayout(this);
		setContentView(layout);
		activityBA = new BA(this, layout, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.tutorial");
		_activity = new ActivityWrapper(activityBA, "activity");
		try {
			// The argument is always true here, and _activity_create does not read it.
			_activity_create(true);
		} catch (Exception e) {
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
		return tutorial.class;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _activity_create(boolean _firsttime) throws Exception {
mostCurrent._activity.setTitle("Tutorial");
// The actions in step 3 match the modes the tests store in config files: flashlight, app,
// shortcut, voicesearch and camera.
mostCurrent._global._addtext(mostCurrent.activityBA,mostCurrent._activity,"1. With the screen off, long press the Volume Up key (or the Volume Down key).\n\n2. When the phone asks which app to open, choose this app and touch \"Always\".\n\n3. Open this app and touch Volume Up or Volume Down to choose what the key does: turn the flashlight on or off, open an app or a shortcut, start a voice search or the camera.");
return "";
}
}
