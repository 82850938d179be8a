/*
 * Base for the app's Robolectric tests. Before each test it resets the static fields of every
 * listed module and BA's context and package name, and sets the billing stub's answers, so no
 * state carries from one test to the next. The helpers install fake apps into the shadow package
 * manager, launch main as the launcher would, run the main looper, answer dialogs, read list rows
 * and drain stopped services. Tests queue a dialog answer with later before the tap that brings
 * the dialog up.
 */
package com.valbeno.keyplusapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.inappbilling3.BillingManager3;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Each test starts as a new process would: the modules' static state is reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * A module left out of this list keeps its static fields from one test to the next.
	 */
	static final Class<?>[] MODULES = {main.class, upapp.class, global.class, flashlight.class, flashcheck.class,
			volumeup.class, volumedown.class, tutorial.class, about.class, notworking.class, uninstall.class, downapp.class};

	@Before
	public void newProcess() throws Exception {
		// Each static, non-final field is reset by its type: ints to 0, Strings to the empty
		// string, other objects to null.
		for (Class<?> c : MODULES)
			for (Field f : c.getDeclaredFields())
				if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
					f.setAccessible(true);
					Class<?> t = f.getType();
					// For booleans the value is whether the name is isFirst: a field isFirst
					// becomes true, any other boolean false.
					f.set(null, t == boolean.class ? (Object) f.getName().equals("isFirst") : t == int.class ? 0 : t == String.class ? "" : null);
				}
		// BA is not in MODULES, so its static context and package name are cleared here.
		BA.applicationContext = null;
		BA.packageName = null;
		// Default answers: billing is available and the donation unpaid; MainRowsTest overrides
		// this with (false, false) for no billing and (true, true) for a paid donation.
		BillingManager3.answerForTests(true, false);
	}

	static android.app.Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static File internal(String name) {
		return new File(app().getFilesDir(), name);
	}

	static void idle() {
		// Runs what is due within 50 ms on the main looper, which covers steps posted by later at
		// 20 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/** Runs the step once the code shows its dialog, as a user answering it. */
	static void later(Runnable step) {
		// The 20 ms delay lets the tap that shows the dialog run before this step answers it.
		new Handler(Looper.getMainLooper()).postDelayed(step, 20);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
	}

	static String dialogText() {
		return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
	}

	/** main as the launcher opens it, laid out and created. */
	static ActivityController<main> launchMain() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), main.class);
		// setup() takes the activity through create, start and resume and makes it visible.
		ActivityController<main> c = Robolectric.buildActivity(main.class, launcher).setup();
		idle();
		return c;
	}

	/** An installed app with a launcher activity and an icon. */
	static void installApp(String packageName, String label, int color) {
		ApplicationInfo ai = new ApplicationInfo();
		ai.packageName = packageName;
		ai.nonLocalizedLabel = label;
		ai.name = label;
		PackageInfo pi = new PackageInfo();
		pi.packageName = packageName;
		pi.applicationInfo = ai;
		shadowOf(app().getPackageManager()).installPackage(pi);
		// Each fake app's launcher activity is named package plus ".Main", which KeyPressTest
		// expects when an app mode starts it.
		ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app().getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(app().getPackageManager()).addIntentFilterForActivity(launcher, filter(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER));
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		icon.eraseColor(color);
		// An 8 by 8 bitmap filled with the given color gives each fake app its own icon.
		shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(app().getResources(), icon));
	}

	static IntentFilter filter(String action, String category) {
		IntentFilter f = new IntentFilter(action);
		f.addCategory(category);
		return f;
	}

	/** Each row of a list as "first line | second line". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			// Child 0 of a row is not read; children 1 and 2 are the two text lines, e.g. "Volume
			// Up | Toggle Flashlight".
			rows.add(((TextView) row.getChildAt(1)).getText() + " | " + ((TextView) row.getChildAt(2)).getText());
		}
		return rows;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static void tap(ListView list, int position) {
		// The position is also passed as the id, so tap(list, 6) clicks row 6 with id 6.
		list.performItemClick(row(list, position), position, position);
	}

	/** The services stopped since the last call, by class name. */
	static List<String> stoppedServices() {
		List<String> stopped = new ArrayList<String>();
		// Drains the shadow's queue, so a second call returns only services stopped after the
		// first.
		for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null;)
			stopped.add(i.getComponent().getClassName());
		return stopped;
	}

	static ListView mainList() {
		return main.mostCurrent._lv.getObject();
	}
}
