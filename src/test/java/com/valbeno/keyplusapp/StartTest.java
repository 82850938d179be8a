/*
 * Tests main's first start in a fresh process: the default key configs it writes, the header
 * asking the user to configure the keys, and the seven rows shown when billing is available. With
 * the memo app installed, the Volume Up default becomes a shortcut to its quick-mode activity
 * instead of the flashlight.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;

import java.util.Arrays;

public class StartTest extends AppTest {
	@Test
	public void firstStartWritesDefaultsAndShowsRows() throws Exception {
		launchMain();
		Map up = File.ReadMap(File.getDirInternal(), "config-up");
		assertEquals("flashlight", up.Get("mode"));
		assertEquals("camera", File.ReadMap(File.getDirInternal(), "config-down").Get("mode"));
		TextView header = (TextView) main.mostCurrent.layout.getChildAt(0);
		assertTrue(header.getText().toString().startsWith("You need to configure"));
		assertEquals(Arrays.asList("Volume Up | Toggle Flashlight", "Volume Down | Not available in Android 5.0+",
				"Tutorial | Learn how to configure", "Not Working After Update? | Here is how you fix",
				"Settings | Options to change", "About | More info", "Donate via Google Play | Support developer"),
				rows(mainList()));
		// Running with -Dprint=true prints the header and rows so the screen text can be read.
		if (Boolean.getBoolean("print")) {
			System.out.println(header.getText());
			for (String row : rows(mainList()))
				System.out.println(row);
		}
	}

	@Test
	public void firstStartPrefersTheLgMemoApp() throws Exception {
		installApp("com.lge.qmemoplus", "QuickMemo+", 0xff00ff00);
		launchMain();
		Map up = File.ReadMap(File.getDirInternal(), "config-up");
		// With the memo app present, the up key stores a shortcut whose action and component point
		// at its quick-mode activity, and main's row shows the app's label.
		assertEquals("shortcut", up.Get("mode"));
		assertEquals("com.lge.qmemoplus", up.Get("package"));
		Map shortcut = File.ReadMap(File.getDirInternal(), "shortcut-up");
		assertEquals("com.lge.qmemoplus.action.LAUNCH_QUICKMODE", shortcut.Get("act"));
		assertEquals("com.lge.qmemoplus/com.lge.qmemoplus.quickmode.QuickModeActivity", shortcut.Get("com"));
		assertEquals("Volume Up | QuickMemo+", rows(mainList()).get(0));
	}
}
