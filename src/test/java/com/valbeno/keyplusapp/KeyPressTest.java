/*
 * Tests what a key press does for each stored mode. config writes a config file directly, pressUp
 * builds volumeup from the intent the key sends and returns the next activity the app started, and
 * each test checks that activity or the started and stopped services. The camera test builds
 * volumedown instead and shows the press works when main has never run in the process.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.MediaStore;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class KeyPressTest extends AppTest {
	/**
	 * Writes config-<key> with mode, package and an empty name; e.g. config("up", "app", "com.b")
	 * writes config-up.
	 */
	static void config(String key, String mode, String packageName) throws Exception {
		Map m = new Map();
		m.Initialize();
		m.Put("mode", mode);
		m.Put("package", packageName);
		m.Put("name", "");
		File.WriteMap(app().getFilesDir().getPath(), "config-" + key, m);
	}

	/** The phone's Volume Up key opens volumeup; it acts and finishes. */
	static Intent pressUp() {
		Activity a = Robolectric.buildActivity(volumeup.class,
				new Intent("com.lge.qmemoplus.action.LAUNCH_QUICKMODE").setClass(app(), volumeup.class)).create().get();
		assertTrue(a.isFinishing());
		// Null when the press started no activity, which disableDoesNothing checks for.
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	public void disableDoesNothing() throws Exception {
		config("up", "disable", "");
		assertNull(pressUp());
		assertNull(shadowOf(app()).getNextStartedService());
	}

	@Test
	public void flashlightStartsTheTorchOrStopsIt() throws Exception {
		config("up", "flashlight", "");
		pressUp();
		assertEquals(flashlight.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
		// With the service now created, the second press is expected to stop flashlight rather
		// than start it again.
		Robolectric.buildService(flashlight.class).create();
		pressUp();
		assertEquals(Arrays.asList(flashlight.class.getName()), stoppedServices());
	}

	@Test
	public void shortcutAndVoiceSearchStartTheStoredIntent() throws Exception {
		new BA(app(), null, null, "com.valbeno.keyplusapp", "test");
		IntentWrapper call = new IntentWrapper();
		call.Initialize(Intent.ACTION_CALL, "tel:123");
		call.SetComponent("com.contacts/com.contacts.Call");
		call.PutExtra("who", "Ann");
		call.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The call intent is written once to shortcut-up and shortcut-extra-up; both modes then
		// start it, so voicesearch reads the same files as shortcut.
		global._convertintenttomap(null, call, "shortcut-up", "shortcut-extra-up");
		for (String mode : new String[] {"shortcut", "voicesearch"}) {
			config("up", mode, "com.contacts");
			Intent started = pressUp();
			assertEquals(Intent.ACTION_CALL, started.getAction());
			assertEquals("tel:123", started.getDataString());
			assertNull(started.getType());
			assertEquals(new ComponentName("com.contacts", "com.contacts.Call"), started.getComponent());
			assertEquals("Ann", started.getStringExtra("who"));
			// Action, data, the missing type, component, extra and flags must all come back
			// unchanged from the files.
			assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
		}
	}

	@Test
	public void appLaunchesThePackage() throws Exception {
		installApp("com.b", "Beta", 0xff0000ff);
		config("up", "app", "com.b");
		assertEquals(new ComponentName("com.b", "com.b.Main"), pressUp().getComponent());
	}

	@Test
	public void cameraLaunchesTheDefaultCameraInAFreshProcess() throws Exception {
		installApp("com.cam", "Camera", 0xff000000);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(new ComponentName("com.cam", "com.cam.Main"),
				filter(MediaStore.ACTION_IMAGE_CAPTURE, Intent.CATEGORY_DEFAULT));
		config("down", "camera", "");
		Activity a = Robolectric.buildActivity(volumedown.class,
				new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).setClass(app(), volumedown.class)).create().get();
		assertTrue(a.isFinishing());
		// main never ran in this process, yet the camera with an image-capture filter is found and
		// started.
		assertNull(main.processBA);
		assertEquals(new ComponentName("com.cam", "com.cam.Main"), shadowOf(app()).getNextStartedActivity().getComponent());
	}
}
