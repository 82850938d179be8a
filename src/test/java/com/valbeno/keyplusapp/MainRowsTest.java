/*
 * Tests the rows on main below the key rows: settings, donate, the help screens, about and
 * uninstall. open taps a row, pauses main and builds the activity main started, found by class
 * name from the intent. The donate tests drive the list dialog and check the billing stub's
 * requested and consumed lists; the settings test checks the Settings file main writes on first
 * start and again on resume.
 */
package com.valbeno.keyplusapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@SuppressWarnings("deprecation")
public class MainRowsTest extends AppTest {
	/** The screen the row at position opens, created. */
	static Activity open(ActivityController<main> home, int position) {
		tap(mainList(), position);
		// main is paused before the new screen is built, as when one activity covers another;
		// tests call resume to bring it back.
		home.pause();
		Intent started = shadowOf(home.get()).getNextStartedActivity();
		return Robolectric.buildActivity(classOf(started), started).setup().get();
	}

	@SuppressWarnings("unchecked")
	static Class<? extends Activity> classOf(Intent intent) {
		try {
			// The intent names the class, so any row's screen can be built without a table of
			// screens.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void settingsAreShownSavedAndCopiedForTheTorch() throws Exception {
		ActivityController<main> home = launchMain();
		Map settings = File.ReadMap(File.getDirInternal(), "Settings");
		// First start writes protection true and time 5, both stored as strings.
		assertEquals(Arrays.asList("true", "5"), Arrays.asList(settings.Get("protection"), settings.Get("time")));
		PreferenceActivity screen = (PreferenceActivity) open(home, 4);
		CheckBoxPreference protection = (CheckBoxPreference) screen.findPreference("protection");
		assertTrue(protection.isChecked());
		assertTrue(screen.findPreference("time").isEnabled());
		protection.setChecked(false);
		// Unchecking protection turns off the time field.
		assertFalse(screen.findPreference("time").isEnabled());
		home.resume();
		idle();
		// main copies the change into Settings when it resumes.
		assertEquals("false", File.ReadMap(File.getDirInternal(), "Settings").Get("protection"));
	}

	@Test
	public void donateRequestsThePaymentWhichIsUnpaid() {
		ActivityController<main> home = launchMain();
		later(() -> {
			// The dialog opens with the second choice checked; picking it requests donate299, and
			// nothing is consumed since the stub reports it unpaid.
			assertEquals(1, dialog().getListView().getCheckedItemPosition());
			dialog().getListView().performItemClick(null, 1, 1);
		});
		tap(mainList(), 6);
		idle();
		assertEquals(Arrays.asList("donate299"), BillingManager3.requested);
		assertTrue(BillingManager3.consumed.isEmpty());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void paidDonationIsThankedAndConsumed() {
		BillingManager3.answerForTests(true, true);
		launchMain();
		// The first choice is picked; with the stub reporting it paid, main thanks the user and
		// consumes donate399.
		later(() -> dialog().getListView().performItemClick(null, 0, 0));
		tap(mainList(), 6);
		later(() -> {
			assertEquals("Thank you for the donation. It will help continue my work.", dialogText());
			press(DialogInterface.BUTTON_POSITIVE);
		});
		idle();
		assertEquals(Arrays.asList("donate399"), BillingManager3.consumed);
	}

	@Test
	public void withoutBillingTheDonateRowGoes() {
		BillingManager3.answerForTests(false, false);
		launchMain();
		assertEquals("About | More info", rows(mainList()).get(rows(mainList()).size() - 1));
		// Without billing the donate row is left out: six rows remain and About is last.
		assertEquals(6, mainList().getAdapter().getCount());
	}

	static String text(Activity screen) {
		ViewGroup content = screen.findViewById(android.R.id.content);
		// The text is the first child of the first view under the content frame.
		return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
	}

	@Test
	public void rowsOpenTheirScreens() throws Exception {
		ActivityController<main> home = launchMain();
		// Positions 2, 3 and 5 are Tutorial, Not Working After Update? and About, in the order
		// StartTest checks.
		int[] rows = {2, 3, 5};
		String[] texts = {"choose this app and touch \"Always\"", "Clear defaults", "Version 1.0\n\nDeveloper: valbeno"};
		for (int i = 0; i < rows.length; i++) {
			// main is resumed before each tap, because open leaves it paused.
			home.resume();
			String text = text(open(home, rows[i]));
			assertTrue(text, text.contains(texts[i]));
		}
		home.resume();
		// The item-click handler is called directly with the value uninstall instead of tapping a
		// row.
		main._lv_itemclick(0, "uninstall");
		Activity prompt = Robolectric.buildActivity(uninstall.class, shadowOf(home.get()).getNextStartedActivity()).create().get();
		// The uninstall screen finishes during create and has started the delete prompt for this
		// package.
		assertTrue(prompt.isFinishing());
		Intent delete = shadowOf(prompt).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, delete.getAction());
		assertEquals("package:com.valbeno.keyplusapp", delete.getDataString());
	}
}
