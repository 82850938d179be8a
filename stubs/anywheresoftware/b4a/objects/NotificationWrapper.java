// Stand-in for the B4A runtime's NotificationWrapper: a tap opens the given activity with the tag
// in its intent's "Notification_Tag" extra.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class NotificationWrapper extends AbsObjectWrapper<Notification> {
	private Notification.Builder builder;
	private int defaults;

	public void Initialize() {
		NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.createNotificationChannel(new NotificationChannel("b4a", "Notifications", NotificationManager.IMPORTANCE_LOW));
		builder = new Notification.Builder(BA.applicationContext, "b4a").setOngoing(true);
		// Sound, light and vibration all start off in this stub, unlike B4A, whose Initialize
		// turns all three on.
		defaults = 0;
	}

	/** The name of a drawable resource. */
	public void setIcon(String name) {
		builder.setSmallIcon(BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName));
	}

	private void setDefault(int flag, boolean on) {
		defaults = on ? defaults | flag : defaults & ~flag;
	}

	public void setLight(boolean on) {
		setDefault(Notification.DEFAULT_LIGHTS, on);
	}

	public void setSound(boolean on) {
		setDefault(Notification.DEFAULT_SOUND, on);
	}

	public void setVibrate(boolean on) {
		setDefault(Notification.DEFAULT_VIBRATE, on);
	}

	public void SetInfo2(BA ba, String title, String body, Object tag, Object activity) {
		Intent intent = new Intent(ba.context, (Class<?>) activity).putExtra("Notification_Tag", String.valueOf(tag))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		builder.setContentTitle(title).setContentText(body).setDefaults(defaults)
				.setContentIntent(PendingIntent.getActivity(ba.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		setObject(builder.build());
	}
}
