/*
 * Robolectric tests of the flashlight service and the two components around it. Before each test,
 * the shadow back camera is given the flash modes "off" and "torch". torchOn then writes a
 * Settings map and starts flashlight the way volumeup would. The tests check four things: the
 * torch and its foreground notification, that a camera without torch mode stays dark, that tapping
 * the notification stops the service through volumeup, and that protection schedules a flashcheck
 * alarm which, once fired, stops both services.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

public class TorchTest extends AppTest {
	/** The device's back camera, with these flash modes. */
	@Before
	public void cameraWithTorch() {
		// This runs before every test, so a test that calls camera again replaces these modes
		// before starting the torch.
		camera("off", "torch");
	}

	/**
	 * The tests rely on the modes set on this camera being the ones the flashlight service finds
	 * when it opens the camera itself. Releasing the camera here leaves it free for that later
	 * open.
	 */
	static void camera(String... flashModes) {
		Camera camera = Camera.open();
		shadowOf(camera.getParameters()).setSupportedFlashModes(flashModes);
		camera.release();
	}

	/** The Settings file as main writes it, then the torch started as volumeup starts it. */
	static ServiceController<flashlight> torchOn(boolean protection) throws Exception {
		Map settings = new Map();
		settings.Initialize();
		settings.Put("protection", protection);
		// The time is in minutes: protectionSchedulesTheCheckOrNot expects "5" to put the alarm 5
		// * 60 * 1000 = 300000 ms after the start.
		settings.Put("time", "5");
		File.WriteMap(app().getFilesDir().getPath(), "Settings", settings);
		// The service is created and then given one start command with flags 0 and start id 1, as
		// a first startService would deliver.
		return Robolectric.buildService(flashlight.class, new Intent(app(), flashlight.class)).create().startCommand(0, 1);
	}

	static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void torchGoesOnWithItsNotificationAndOffWhenStopped() throws Exception {
		ServiceController<flashlight> torch = torchOn(true);
		Camera camera = torch.get().mCamera;
		assertEquals("torch", camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		Notification n = shadowOf(torch.get()).getLastForegroundNotification();
		assertEquals("Flashlight is ON", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Touch to turn OFF", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.ic_action_bulb4, n.getSmallIcon().getResId());
		// Destroying the service must both release the shadow camera and clear mCamera, as the two
		// assertions after it check.
		torch.destroy();
		assertTrue(shadowOf(camera).isReleased());
		assertNull(torch.get().mCamera);
	}

	@Test
	public void cameraWithoutTorchStaysOff() throws Exception {
		camera("off");
		ServiceController<flashlight> torch = torchOn(true);
		// Only "torch" is ruled out, because the flash mode the service leaves on such a camera is
		// not fixed by this test.
		assertNotEquals("torch", torch.get().mCamera.getParameters().getFlashMode());
		assertFalse(shadowOf(torch.get().mCamera).isPreviewing());
		torch.destroy();
	}

	@Test
	public void notificationTapTurnsTheTorchOff() throws Exception {
		Notification n = shadowOf(torchOn(true).get()).getLastForegroundNotification();
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(volumeup.class.getName(), tap.getComponent().getClassName());
		KeyPressTest.config("up", "disable", "");
		// The result is dropped here; the assertion below counts on the next call reporting only
		// the services stopped by the tap.
		stoppedServices();
		Robolectric.buildActivity(volumeup.class, tap).create();
		assertEquals(Arrays.asList(flashlight.class.getName()), stoppedServices());
	}

	@Test
	public void protectionSchedulesTheCheckOrNot() throws Exception {
		long start = System.currentTimeMillis();
		torchOn(true);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The last argument allows 1000 ms of drift between reading the clock here and the service
		// scheduling the alarm.
		assertEquals(5 * 60 * 1000, alarm.triggerAtTime - start, 1000);
		assertEquals(flashcheck.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The alarm from the first start is still pending, so an empty list means that starting
		// without protection cancels it.
		torchOn(false);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void firedCheckStopsTheTorch() throws Exception {
		torchOn(true);
		// The intent saved in the alarm's PendingIntent is the one the alarm manager would deliver
		// to flashcheck.
		Intent check = shadowOf(alarms().getNextScheduledAlarm().operation).getSavedIntent();
		stoppedServices();
		Robolectric.buildService(flashcheck.class, check).create().startCommand(0, 1);
		// The order matters: flashcheck stops flashlight first and only then stops itself.
		assertEquals(Arrays.asList(flashlight.class.getName(), flashcheck.class.getName()), stoppedServices());
	}
}
