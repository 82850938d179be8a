/*
 * Tests the Volume Up choice screen: the rows it lists, which row is highlighted for the saved
 * config, what a tap writes to config-up, and how main then describes the key. Each test installs
 * fake apps, launches main, taps main's first row, pauses main and builds upapp from the intent
 * main started, so a later resume of main shows what upapp saved. The shortcut tests answer
 * upapp's two activity results by hand to check the files it writes and the cancel path.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.widget.ListView;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ConfigureTest extends AppTest {
	/** An LG phone, whose QuickMemo+ gives one memo row, with two more apps. */
	ActivityController<main> mainController;

	upapp openVolumeUp() {
		// Installed out of order so the list must sort by label without regard to case: alpha,
		// Beta, then the memo app.
		installApp("com.lge.qmemoplus", "QuickMemo+", 0xffffff00);
		installApp("com.b", "Beta", 0xff0000ff);
		installApp("com.a", "alpha", 0xffff0000);
		mainController = launchMain();
		return openVolumeUpRow();
	}

	upapp openVolumeUpRow() {
		tap(mainList(), 0);
		Intent started = shadowOf(mainController.get()).getNextStartedActivity();
		assertEquals(upapp.class.getName(), started.getComponent().getClassName());
		// main is paused here so that mainController.resume() later runs its resume and rebuilds
		// the rows from the files.
		mainController.pause();
		Robolectric.buildActivity(upapp.class, started).setup();
		idle();
		return upapp.mostCurrent;
	}

	@Test
	public void tapSavesTheChoiceAndMainShowsIt() throws Exception {
		upapp screen = openVolumeUp();
		ListView list = screen._lv.getObject();
		assertEquals("Volume Up Key", screen.getTitle());
		// Four fixed rows come first, then one row per memo app found, then the installed apps by
		// label; with one memo app that makes 8 rows, putting Beta at position 6.
		assertEquals(Arrays.asList("Disable | Disable shortcut", "Toggle Flashlight | Built-in torch",
				"Create Shortcut | Using Launcher shortcuts", "Voice Search | Initiate OK Google voice search",
				"New QuickMemo+ | Create memo", "alpha | com.a", "Beta | com.b", "QuickMemo+ | com.lge.qmemoplus"), rows(list));
		// On first start with the memo app installed, main stores a shortcut to it, so the memo
		// row at 4 is highlighted.
		assertSame(screen._lv.getSingleLineLayout().SelectedBackground, row(list, 4).getBackground());
		tap(list, 6);
		Map config = File.ReadMap(File.getDirInternal(), "config-up");
		// An app row stores mode app and the package it shows.
		assertEquals(Arrays.asList("app", "com.b"), Arrays.asList(config.Get("mode"), config.Get("package")));
		mainController.resume();
		idle();
		assertEquals("Volume Up | Launch Beta", rows(mainList()).get(0));
		screen = openVolumeUpRow();
		assertSame(screen._lv.getSingleLineLayout().SelectedBackground, row(screen._lv.getObject(), 6).getBackground());
		// Removing the stored package afterwards shows how main reports an app that is no longer
		// installed.
		shadowOf(app().getPackageManager()).removePackage("com.b");
		mainController.resume();
		idle();
		assertEquals("Volume Up | Selected app missing", rows(mainList()).get(0));
	}

	@Test
	public void bothMemoAppsAndAnAdaptiveIconKeepRowsAndHighlight() throws Exception {
		installApp("com.lge.qmemoplus", "QuickMemo+", 0xffffff00);
		installApp("com.lge.QuickClip", "QuickMemo", 0xff00ff00);
		installApp("com.b", "Beta", 0xff0000ff);
		installApp("com.a", "alpha", 0xffff0000);
		// com.a gets an adaptive icon, and its row must still be listed and highlighted like the
		// others.
		shadowOf(app().getPackageManager()).setApplicationIcon("com.a", new AdaptiveIconDrawable(new ColorDrawable(0xffff0000), new ColorDrawable(0xffffffff)));
		KeyPressTest.config("up", "app", "com.a");
		KeyPressTest.config("down", "camera", "");
		mainController = launchMain();
		assertEquals("Volume Up | Launch alpha", rows(mainList()).get(0));
		upapp screen = openVolumeUpRow();
		ListView list = screen._lv.getObject();
		// Two memo apps give two memo rows at 4 and 5, which shifts the installed apps to
		// positions 6 to 9.
		assertEquals(Arrays.asList("New QuickMemo+ | Create memo", "New QuickMemo | Create memo", "alpha | com.a", "Beta | com.b",
				"QuickMemo | com.lge.QuickClip", "QuickMemo+ | com.lge.qmemoplus"), rows(list).subList(4, 10));
		assertSame(screen._lv.getSingleLineLayout().SelectedBackground, row(list, 6).getBackground());
		// A shortcut to the second memo package must highlight memo row 5, not that package's app
		// row at 8.
		KeyPressTest.config("up", "shortcut", "com.lge.QuickClip");
		mainController.resume();
		idle();
		screen = openVolumeUpRow();
		assertSame(screen._lv.getSingleLineLayout().SelectedBackground, row(screen._lv.getObject(), 5).getBackground());
	}

	@Test
	public void volumeDownIsNotAvailableFromLollipop() {
		ActivityController<main> home = launchMain();
		// The answer is queued before the tap that brings up the Not Available dialog; after it no
		// screen has been started.
		later(() -> {
			assertEquals("Not Available", shadowOf(dialog()).getTitle().toString());
			press(DialogInterface.BUTTON_POSITIVE);
		});
		tap(mainList(), 1);
		assertNull(shadowOf(home.get()).getNextStartedActivity());
	}

	@Test
	public void createShortcutSavesThePickedShortcut() throws Exception {
		upapp screen = openVolumeUp();
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = "com.contacts";
		ActivityInfo provider = new ActivityInfo();
		provider.packageName = "com.contacts";
		provider.name = "com.contacts.DirectDial";
		provider.nonLocalizedLabel = "Direct dial";
		provider.applicationInfo = ai;
		PackageInfo pi = new PackageInfo();
		pi.packageName = "com.contacts";
		pi.applicationInfo = ai;
		pi.activities = new ActivityInfo[] {provider};
		// A package whose only activity is the shortcut provider; its label, Direct dial, becomes
		// the stored name.
		shadowOf(app().getPackageManager()).installPackage(pi);

		// Row 2 starts an activity pick for result; the reply names the provider, and upapp then
		// starts that provider for result.
		tap(screen._lv.getObject(), 2);
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK_ACTIVITY, pick.getAction());
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent(Intent.ACTION_CREATE_SHORTCUT).setClassName("com.contacts", "com.contacts.DirectDial"));
		Intent create = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals("com.contacts.DirectDial", create.getComponent().getClassName());
		Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123"));
		// The provider replies with EXTRA_SHORTCUT_INTENT, and that call intent is what the key
		// will later start.
		shadowOf(screen).receiveResult(create, Activity.RESULT_OK, new Intent().putExtra(Intent.EXTRA_SHORTCUT_INTENT, call));

		Map config = File.ReadMap(File.getDirInternal(), "config-up");
		assertEquals(Arrays.asList("shortcut", "com.contacts", "Direct dial"),
				Arrays.asList(config.Get("mode"), config.Get("package"), config.Get("name")));
		Map shortcut = File.ReadMap(File.getDirInternal(), "shortcut-up");
		// The call intent has no component, so com is stored as an empty string.
		assertEquals(Arrays.asList(Intent.ACTION_CALL, "tel:123", ""), Arrays.asList(shortcut.Get("act"), shortcut.Get("dat"), shortcut.Get("com")));
		assertEquals("Shortcut created for Direct dial", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelledPickKeepsTheConfig() throws Exception {
		upapp screen = openVolumeUp();
		String before = File.ReadString(File.getDirInternal(), "config-up");
		tap(screen._lv.getObject(), 2);
		// A cancelled pick with no data must not lead to a create step, and config-up must read
		// exactly as before.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		for (Intent started; (started = shadowOf(screen).getNextStartedActivity()) != null;)
			assertNotEquals(Intent.ACTION_CREATE_SHORTCUT, started.getAction());
		assertEquals(before, File.ReadString(File.getDirInternal(), "config-up"));
	}
}
