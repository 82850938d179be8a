// Stand-in for the B4A runtime's ServiceHelper. This app has no starter service, so its modules
// start at once.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Nothing to prepare. */
	public static void init() {
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	public static class StarterHelper {
		public static Runnable waitForLayout;

		public static boolean startFromActivity(BA ba, Runnable waitForLayout, boolean isActivity) {
			return true;
		}

		public static boolean startFromServiceCreate(BA ba, boolean isService) {
			return true;
		}

		public static boolean onStartCommand(BA ba) {
			return true;
		}
	}
}
