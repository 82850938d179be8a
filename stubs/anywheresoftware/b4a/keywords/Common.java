// Stand-in for the B4A runtime's Common keywords: files, dialogs, activities, services and sizes.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class Common {
	public static final File File = null;
	public static final Object Null = null;
	public static final boolean True = true;
	public static final boolean False = false;
	/**
	 * Starts at 1 and changes only through BALayout.setDeviceScale, while B4A takes it from the
	 * device's screen scale.
	 */
	public static float Density = 1;

	public static class Colors {
		public static final int White = 0xffffffff, Black = 0xff000000, Gray = 0xff888888, LightGray = 0xffcccccc;
	}

	public static class Gravity {
		public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
	}

	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE, CANCEL = DialogInterface.BUTTON_NEUTRAL,
				NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	public static int DipToCurrent(int length) {
		return (int) (length * Density);
	}

	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}

	public static int PerYToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getHeight() * percent / 100);
	}

	public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
		CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
		InputStream in = File.OpenInput(dir, fileName);
		b.setObject(BitmapFactory.decodeStream(in));
		in.close();
		return b;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return l;
	}

	public static List ArrayToList(int[] array) {
		List l = new List();
		l.Initialize();
		for (int i : array)
			l.Add(i);
		return l;
	}

	public static void ToastMessageShow(String message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void DoEvents() {
		Msgbox.runMessages(null);
	}

	/** No progress dialog is ever shown by this app, so there is nothing to hide. */
	public static void ProgressDialogHide() {
	}

	public static void Msgbox(String message, String title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}

	/** Returns the DialogResponse of the button pressed; an empty text leaves its button out. */
	public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
			android.graphics.Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				result[0] = which;
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message);
		if (positive.length() > 0)
			b.setPositiveButton(positive, l);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, l);
		if (negative.length() > 0)
			b.setNegativeButton(negative, l);
		Msgbox.showModal(b.create());
		return result[0];
	}

	/** Returns the index of the item chosen, or DialogResponse.CANCEL when the list is closed. */
	public static int InputList(List items, String title, int checkedItem, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		CharSequence[] texts = new CharSequence[items.getSize()];
		for (int i = 0; i < texts.length; i++)
			texts[i] = String.valueOf(items.Get(i));
		Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title)
				.setSingleChoiceItems(texts, checkedItem, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						result[0] = which;
						d.dismiss();
					}
				}).create());
		return result[0];
	}

	/** A module class, or an Intent as it is. */
	private static Intent getIntent(BA ba, Object o) {
		// Only a Class or an Intent works here, and a module given by name as a String fails the
		// cast, unlike B4A, which also accepts the module's name.
		return o instanceof Intent ? (Intent) o : new Intent(ba.context, (Class<?>) o);
	}

	public static void StartActivity(BA ba, Object activity) {
		Intent i = getIntent(ba, activity);
		if (ba.activity == null)
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ba.context.startActivity(i);
	}

	public static void StartService(BA ba, Object service) {
		ba.context.startService(getIntent(ba, service));
	}

	public static void StopService(BA ba, Object service) {
		ba.context.stopService(getIntent(ba, service));
	}

	private static PendingIntent servicePendingIntent(BA ba, Object service) {
		return PendingIntent.getService(ba.context, 1, getIntent(ba, service),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** An alarm that starts the service at the given time. */
	public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
		((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).set(
				duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, servicePendingIntent(ba, service));
	}

	public static void CancelScheduledService(BA ba, Object service) {
		((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).cancel(servicePendingIntent(ba, service));
	}
}
