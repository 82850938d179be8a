/*
 * Keeps the camera torch lit for as long as this Android service runs. The nested receiver or the
 * framework starts the service. onCreate builds the shared process BA once and then raises
 * service_create, which posts a foreground notification whose tap opens volumeup and points
 * _nativeme at the processBA context. Each start raises service_start, which reschedules the
 * flashcheck service from the saved "Settings" map and then turns the torch on through _nativeme
 * by method name. The camera methods share mCamera, mParameters and mPreviewTexture.
 * service_destroy calls TurnFlashOff, which releases both the camera and the texture.
 */
package com.valbeno.keyplusapp;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class flashlight extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while the service is alive;
	 * global._runaction reads it to choose between starting and stopping the service.
	 */
	static flashlight mostCurrent;
	/**
	 * Shared by every instance in the process; it is built only on the first onCreate, while
	 * processBA is still null.
	 */
	public static BA processBA;
	public static NotificationWrapper _nb = null;
	public static Map _settings = null;
	public static JavaObject _nativeme = null;
	private ServiceHelper _service;
	Camera mCamera;
	SurfaceTexture mPreviewTexture;
	Camera.Parameters mParameters;
	public Common __c = null;
	public main _main = null;
	public volumeup _volumeup = null;
	public volumedown _volumedown = null;
	public upapp _upapp = null;
	public global _global = null;
	public downapp _downapp = null;
	public tutorial _tutorial = null;
	public about _about = null;
	public uninstall _uninstall = null;
	public flashcheck _flashcheck = null;
	public notworking _notworking = null;

	/**
	 * Turns any broadcast into a start of this service and carries the received intent as the
	 * "b4a_internal_intent" extra, which handleStart unwraps.
	 */
	public static class flashlight_BR extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent in = new Intent(context, flashlight.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}

	public static Class<?> getObject() {
		return flashlight.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
		// Runs once per process: it builds the BA, runs main.initializeProcessGlobals by
		// reflection and loads the table of subs that handleStart looks up. A reflection failure
		// is rethrown and aborts creation.
		if (processBA == null) {
			processBA = new BA(this, null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.flashlight");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
			try {
				Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			processBA.loadHtSubs(this.getClass());
			ServiceHelper.init();
		}
		// Each new instance gets its own ServiceHelper and becomes processBA.service, replacing
		// any earlier one.
		_service = new ServiceHelper(this);
		processBA.service = this;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.keyplusapp.flashlight", processBA, _service, Common.Density);
		}
		// When the starter is ready, service_create is raised here; otherwise onStartCommand
		// raises it later from its waitForLayout runnable.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
			processBA.setActivityPaused(false);
			BA.LogInfo("** Service (flashlight) Create **");
			processBA.raiseEvent(null, "service_create");
		}
		processBA.runHook("oncreate", this, null);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The older start callback forwards with zero flags and startId.
		onStartCommand(intent, 0, 0);
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		// When the starter is not ready, creation and start are queued together, in that order, in
		// one runnable; assigning a new one replaces any runnable still pending.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		} else {
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (flashlight) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system does not recreate the service after killing it; only a new start brings it
		// back.
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
	}

	/**
	 * Does nothing when no service_start sub exists. A sub with a parameter gets the unwrapped
	 * receiver intent, or else the start intent itself; a null intent gives an empty wrapper.
	 */
	private void handleStart(Intent intent) {
		BA.LogInfo("** Service (flashlight) Start **");
		Method startEvent = processBA.htSubs.get("service_start");
		if (startEvent != null) {
			if (startEvent.getParameterTypes().length > 0) {
				IntentWrapper iw = new IntentWrapper();
				if (intent != null) {
					if (intent.hasExtra("b4a_internal_intent"))
						iw.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
					else
						iw.setObject(intent);
				}
				processBA.raiseEvent(null, "service_start", iw);
			} else {
				processBA.raiseEvent(null, "service_start");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		BA.LogInfo("** Service (flashlight) Destroy **");
		// service_destroy turns the torch off while mostCurrent and processBA.service are still
		// set.
		processBA.raiseEvent(null, "service_destroy");
		processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static JavaObject _getba() throws Exception {
		JavaObject jo = new JavaObject();
		// The class prints as "class com.valbeno.keyplusapp.flashlight"; stripping "class " leaves
		// the name that InitializeStatic needs to read the static processBA field.
		jo.InitializeStatic(BA.ObjectToString(flashlight.getObject()).substring("class ".length()));
		return jo.GetFieldJO("processBA");
	}

	public static JavaObject _getcontext() throws Exception {
		return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba().GetField("context"));
	}

	public static int _getscreentimeout() throws Exception {
		JavaObject _sys = new JavaObject();
		_sys.InitializeStatic("android.provider.Settings.System");
		// Reads the system screen_off_timeout setting, in milliseconds, through the content
		// resolver of the processBA context.
		return (int) (BA.ObjectToNumber(_sys.RunMethod("getInt", new Object[]{_getcontext().RunMethod("getContentResolver", (Object[]) (Common.Null)), "screen_off_timeout"})));
	}

	public static String _process_globals() throws Exception {
		_nb = new NotificationWrapper();
		_settings = new Map();
		_nativeme = new JavaObject();
		return "";
	}

	public static String _service_create() throws Exception {
		_nb.Initialize();
		_nb.setIcon("ic_action_bulb4");
		_nb.setLight(Common.False);
		_nb.setSound(Common.False);
		_nb.setVibrate(Common.False);
		_nb.SetInfo2(processBA, "Flashlight is ON", "Touch to turn OFF", "torch", mostCurrent._volumeup.getObject());
		// Notification id 1 keeps this service in the foreground while the torch is on.
		mostCurrent._service.StartForeground(1, (android.app.Notification) (_nb.getObject()));
		_nativeme.InitializeContext(processBA);
		return "";
	}

	public static String _service_destroy() throws Exception {
		_nativeme.RunMethod("TurnFlashOff", (Object[]) (Common.Null));
		return "";
	}

	public static String _service_start(IntentWrapper _startingintent) throws Exception {
		boolean _prot = false;
		int _time = 0;
		// Without a "Settings" file the flashcheck schedule is left untouched.
		if (File.Exists(File.getDirInternal(), "Settings")) {
			_settings = File.ReadMap(File.getDirInternal(), "Settings");
			_prot = BA.ObjectToBoolean(_settings.Get("protection"));
			_time = (int) (BA.ObjectToNumber(_settings.Get("time")));
			// The pending flashcheck is cancelled and stopped on every start, so a new start
			// restarts the countdown; for example "time" 5 gives 5 * 60 * 1000 = 300000 ms after
			// now.
			Common.CancelScheduledService(processBA, mostCurrent._flashcheck.getObject());
			Common.StopService(processBA, mostCurrent._flashcheck.getObject());
			if (_prot == Common.True) {
				// schedule the flash check "time" minutes from now
				Common.StartServiceAt(processBA, mostCurrent._flashcheck.getObject(), _time * 60 * 1000 + DateTime.getNow(), Common.True);
			}
		}
		// Must run before TurnFlashOn because it fills mParameters. A camera without a torch is left
		// off.
		if (BA.ObjectToBoolean(_nativeme.RunMethod("IsTorchCapable", (Object[]) (Common.Null)))) {
			_nativeme.RunMethod("TurnFlashOn", (Object[]) (Common.Null));
		}
		return "";
	}

	public static String _setscreentimeout(int _intvalue) throws Exception {
		JavaObject _sys = new JavaObject();
		_sys.InitializeStatic("android.provider.Settings.System");
		// Returns the boolean result of Settings.System.putInt as text.
		return BA.ObjectToString(_sys.RunMethod("putInt", new Object[]{_getcontext().RunMethod("getContentResolver", (Object[]) (Common.Null)), "screen_off_timeout", _intvalue}));
	}

	// mParameters is filled in by IsTorchCapable
	public void TurnFlashOn() {
		// Camera.open is used only when no camera is held, and it can return null. mParameters
		// must already hold the values read by IsTorchCapable.
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		if (mCamera != null) {
			mParameters.setFlashMode("torch");
			mCamera.setParameters(mParameters);
			// startPreview needs a preview target, and a SurfaceTexture gives one without any
			// visible view. It is kept until TurnFlashOff releases it.
			if (mPreviewTexture == null) {
				mPreviewTexture = new SurfaceTexture(0);
			}
			try {
				mCamera.setPreviewTexture(mPreviewTexture);
			} catch (IOException e) {
			}
			mCamera.startPreview();
		}
	}

	public void TurnFlashOff() {
		// Without mParameters (no start ran yet) there is no torch to turn off.
		if (mCamera == null && mParameters != null) {
			mCamera = Camera.open();
		}
		// The flash mode is set to off before release. The texture is dropped as well, so the next
		// TurnFlashOn creates a new one.
		if (mCamera != null) {
			mParameters.setFlashMode("off");
			mCamera.setParameters(mParameters);
			mCamera.release();
			mCamera = null;
			if (mPreviewTexture != null) {
				mPreviewTexture.release();
				mPreviewTexture = null;
			}
		}
	}

	/**
	 * Reports the flash mode held in the cached parameters, not one read back from the camera.
	 * When mParameters is still null, the call throws and "not initialized" is returned instead.
	 */
	public String FlashStatus() {
		String _status;
		try {
			_status = mParameters.getFlashMode();
		} catch (Exception e) {
			e.printStackTrace();
			_status = "not initialized";
		}
		return _status;
	}

	/**
	 * The camera stays open whatever the answer. The result is true only when the supported modes
	 * include "torch"; a null list, as for a camera without a flash, gives false.
	 */
	public Boolean IsTorchCapable() {
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		if (mCamera != null) {
			mParameters = mCamera.getParameters();
			List<String> _supportedflashmodes = mParameters.getSupportedFlashModes();
			return _supportedflashmodes != null && _supportedflashmodes.contains("torch");
		}
		return false;
	}
}
