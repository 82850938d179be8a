// Stand-in for the B4A Phone library's PackageManagerWrapper: the device's package manager.
package anywheresoftware.b4a.phone;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class PackageManagerWrapper {
	private final PackageManager pm = BA.applicationContext.getPackageManager();

	public List GetInstalledPackages() {
		List l = new List();
		l.Initialize();
		for (PackageInfo p : pm.getInstalledPackages(0))
			l.Add(p.packageName);
		return l;
	}

	public String GetApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
		return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
	}

	public Drawable GetApplicationIcon(String packageName) throws PackageManager.NameNotFoundException {
		return pm.getApplicationIcon(packageName);
	}

	/** The package's launcher intent. */
	public IntentWrapper GetApplicationIntent(String packageName) {
		IntentWrapper i = new IntentWrapper();
		i.setObject(pm.getLaunchIntentForPackage(packageName));
		return i;
	}
}
