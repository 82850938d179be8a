/*
 * Stops the torch service and then itself as soon as it starts. onCreate keeps one process-wide
 * BA, built and given its handlers on first creation, and points it at the current instance.
 * onStartCommand raises service_start through that BA, which reaches _service_start; onDestroy
 * unbinds the instance again.
 */
package com.valbeno.keyplusapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Battery drain protection: flashlight schedules this service "time" minutes after the torch goes
 * on. When it starts, it stops flashlight, which turns the torch off, and then itself.
 */
public class flashcheck extends Service {
	static flashcheck mostCurrent;
	public static BA processBA;
	public flashlight _flashlight = null;

	public static Class<?> getObject() {
		return flashcheck.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// processBA is static and outlives each service instance, so later creates in the same
		// process only rebind service.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.flashcheck");
			processBA.loadHtSubs(this.getClass());
		}
		processBA.service = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		BA.LogInfo("** Service (flashcheck) Start **");
		processBA.raiseEvent(null, "service_start");
		// If the process is killed, the system does not restart the service to run the stops
		// again.
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		processBA.service = null;
		mostCurrent = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _service_start() throws Exception {
		// flashlight is stopped before this service, so nothing is left running once the start
		// event ends.
		Common.StopService(processBA, (Object) (mostCurrent._flashlight.getObject()));
		Common.StopService(processBA, (Object) (getObject()));
		return "";
	}
}
