/*
 * Tests of the changelog check that main runs at launch, driven by two files in internal storage.
 * If changelog.txt is missing, the current changelog is stored and no dialog appears. If it holds
 * older text, a "What's New?" dialog shows the new text. The first time that dialog appears it
 * offers only OK, and OK creates the notfirsttime marker. Later dialogs offer a rate button, which
 * opens the store, and a donate button, which opens a single-choice list.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

public class WhatsNewTest extends AppTest {
	/**
	 * The file contents and the dialog text are compared with this string exactly, trailing
	 * newline included, so it must match the app's changelog character for character.
	 */
	static final String CHANGELOG = "Version 1.0\n- Choose what a long press of Volume Up or Volume Down does: torch, an app, a shortcut, voice search or the camera.\n- The torch turns itself off after a set time (Settings).\n";

	/** An earlier version's changelog, as an update finds it. */
	static void updated(boolean notFirstTime) throws IOException {
		// "Version 0.9\n" differs from CHANGELOG, and that difference is what makes main treat the
		// launch as an update.
		FileWriter old = new FileWriter(internal("changelog.txt"));
		old.write("Version 0.9\n");
		old.close();
		// Without this marker the dialog takes its first-time form, with only the neutral button.
		if (notFirstTime)
			internal("notfirsttime").createNewFile();
	}

	@Test
	public void freshInstallStoresTheChangelogSilently() throws Exception {
		launchMain();
		assertNull(ShadowDialog.getLatestDialog());
		// The bytes are decoded as UTF-8 before being compared, which matches how the changelog
		// text is stored.
		assertEquals(CHANGELOG, new String(Files.readAllBytes(internal("changelog.txt").toPath()), "UTF-8"));
		assertFalse(internal("notfirsttime").exists());
	}

	@Test
	public void firstWhatsNewOffersOnlyOkWhichMarksNotFirstTime() throws Exception {
		updated(false);
		later(() -> {
			AlertDialog d = dialog();
			assertEquals("What's New?", shadowOf(d).getTitle().toString());
			assertEquals(CHANGELOG, dialogText());
			// The rate and donate buttons exist but are hidden the first time; only the neutral OK
			// stays visible.
			assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
			assertEquals(View.GONE, d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
			press(DialogInterface.BUTTON_NEUTRAL);
		});
		launchMain();
		assertTrue(internal("notfirsttime").exists());
		// File length is counted in bytes and CHANGELOG.length() in chars; the two agree here
		// because the text is plain ASCII.
		assertEquals(internal("changelog.txt").length(), CHANGELOG.length());
	}

	@Test
	public void rateOpensTheStoreAndDonateTheDonateList() throws Exception {
		updated(true);
		later(() -> press(DialogInterface.BUTTON_POSITIVE));
		launchMain();
		assertEquals("market://details?id=com.valbeno.keyplusapp", shadowOf(app()).getNextStartedActivity().getDataString());

		updated(true);
		// A second launch in a new process, so main checks changelog.txt again and shows the
		// dialog a second time.
		newProcess();
		later(() -> {
			press(DialogInterface.BUTTON_NEGATIVE);
			later(() -> {
				// The donate list opens with its second entry, position 1, preselected.
				assertEquals(1, dialog().getListView().getCheckedItemPosition());
				dialog().cancel();
			});
		});
		launchMain();
		assertFalse(dialog().isShowing());
	}
}
