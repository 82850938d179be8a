/*
 * Runs the app's main screen, which lists a shortcut for each volume key plus links to help,
 * settings, about and donation. Android lifecycle and input callbacks are passed to the
 * process-wide BA as named events such as activity_create and activity_resume, and those events
 * reach the static underscore methods further down. onCreate installs a BALayout and polls with
 * WaitForLayout until the layout has a width. Only then does afterFirstLayout create activityBA,
 * run the process and activity globals, and raise create and resume; later returns to the screen
 * raise resume through a posted ResumeMessage. _activity_create writes default config-up and
 * config-down files when they are absent and builds the label and ListView. _activity_resume
 * redraws the list from those files through _displayui, and _lv_itemclick routes row taps to other
 * activities, the preference screen or in-app billing, all through static state shared across
 * instances.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * The instance currently in the foreground. It is set in onCreate and onResume and cleared in
	 * onPause, and the posted runnables compare against it so they drop work for an instance that
	 * is no longer current.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a nonzero layout width. Each onCreate resets it to false so a
	 * recreated instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It decides whether
	 * onCreate builds processBA and is passed on as the firsttime argument.
	 */
	static boolean isFirst = true;
	/**
	 * Guards initializeProcessGlobals so the _process_globals chain runs at most once per process.
	 */
	private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Built on the first onCreate and kept for the process; every callback below raises its events
	 * through it, so it must exist before any of them runs.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to layout, created in afterFirstLayout; it stays null until then,
	 * which onResume uses to tell a fresh create from a return to the screen.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem and turned into real menu entries only when onCreateOptionsMenu runs.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
        /**
         * Process globals: the billing manager, _key, preference manager and preference screen are
         * assigned in _process_globals and survive across activity instances.
         */
        public static anywheresoftware.b4a.inappbilling3.BillingManager3 _inapp = null;
public static String _key = "";
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager _pmanager = null;
public static anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper _screen = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Replaced with a fresh wrapper by _globals on each create, before activity_create builds and
 * places it.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _lv = null;
/**
 * Module references used as StartActivity targets and, for _global, as a holder of shared helper
 * subs and flags.
 */
public com.valbeno.keyplusapp.volumeup _volumeup = null;
public com.valbeno.keyplusapp.volumedown _volumedown = null;
public com.valbeno.keyplusapp.upapp _upapp = null;
public com.valbeno.keyplusapp.global _global = null;
public com.valbeno.keyplusapp.downapp _downapp = null;
public com.valbeno.keyplusapp.tutorial _tutorial = null;
public com.valbeno.keyplusapp.about _about = null;
public com.valbeno.keyplusapp.uninstall _uninstall = null;
public com.valbeno.keyplusapp.flashlight _flashlight = null;
public com.valbeno.keyplusapp.flashcheck _flashcheck = null;
public com.valbeno.keyplusapp.notworking _notworking = null;
/**
 * Cached answer to whether an activity_keypress handler exists; null means the lookup has not run
 * yet.
 */
private Boolean onKeySubExist = null;
  private Boolean onKeyUpSubExist = null;
  /**
   * Raises activity_keyup only when a handler exists. A null or true result consumes the key, and
   * a false result lets onKeyUp fall through to the default handling.
   */
  private boolean onKeyUpSub(int keyCode, KeyEvent event) {
    if (onKeyUpSubExist == null)
      onKeyUpSubExist = processBA.subExists("activity_keyup");
    if (onKeyUpSubExist) {
      Object jme = processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
      if (jme == null || (Boolean)jme)
        return true;
    }
    return false;
  }
@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the first instance in the process builds processBA and records the display density
		// (for example 2.0 means two pixels per dp). Later instances reuse processBA and instead
		// finish a leftover paused instance.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			// The p != this check keeps a recreated activity from finishing itself when the
			// reference still points at it.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
		// The oncreate hook runs before mostCurrent is set and before any layout exists.
		processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Detaches the previous instance's activity BA so nothing uses it until afterFirstLayout
        // publishes the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Resetting the flag makes WaitForLayout do its work again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The same runnable is also handed to the starter helper; it is posted here with a 5 ms
        // delay only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then calls afterFirstLayout exactly
	 * once. It stops early when that already happened or when no instance is current because a
	 * pause came first.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured pixel size into the layout params, so they hold concrete numbers
			// from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs once the layout has a size. It creates activityBA and the activity wrapper, runs the
	 * globals, then raises activity_create followed by activity_resume.
	 */
	private void afterFirstLayout() {
        // Another instance may have taken over during the polling delay; in that case this one
        // does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this create adds.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.keyplusapp.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run first, then activity globals (which create _lv), so that
        // _activity_create can already use _inapp, _pmanager and _lv.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared only after the first create event, so every later create receives false.
		isFirst = false;
		// activity_create may lead to onPause, which clears mostCurrent; when that has happened
		// the resume event is not raised for this instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the menu is rebuilt through reflection so items added during create
        // show up.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items added here take effect only when the options menu is next created.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled through reflection only when an
            // activity_actionbarhomeclick handler exists; any failure is just printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }   
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook returning true replaces the default menu building entirely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false when no items were added means no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items marked addToBar are shown in the action bar when there is room; others
                    // stay in the overflow menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul, so a click raises "<name>_click"; for
			// example an eventName of "Save" raises save_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
    @Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The action bar home button maps to activity_actionbarhomeclick; every other item goes to
        // the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook sees the menu, but the method always returns true so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the click event for one menu item, using the item title as the sender, and always
	 * reports the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, which is the form of activity target that StartActivity receives
     * in _lv_itemclick.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * A hook returning true ends handling. On API 18 and above the back key is posted to the
     * handler and reported as consumed at once, and the posted run later decides between the
     * handler result and finish(). Other keys are evaluated inline and fall through to the default
     * handling when not consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
		return super.onKeyDown(keyCode, event);			
	}
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The hook takes precedence; after it comes the activity_keyup handler, then the default
        // handling.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSub(keyCode, event))
            return true;
        else
            return super.onKeyUp(keyCode, event);			
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replacing the stored intent means later getIntent calls return the new intent rather
		// than the launch one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override 
	public void onPause() {
		super.onPause();
        // A null _activity means the pause came before afterFirstLayout, so no events are raised
        // and the hook does not run.
        if (_activity == null)
            return;
        // Open message boxes are dismissed before the pause event is raised.
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // UserClosed is isFinishing(): true when the activity is being finished, false when it is
        // only moving to the background.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent makes any pending WaitForLayout or ResumeMessage skip this
        // instance.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // The instance becomes current before the resume message is posted, so ResumeMessage
        // accepts it.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, so it runs after onResume returns; the
        	// message checks again that this instance is still current.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	 protected void onActivityResult(int requestCode, int resultCode,
	     android.content.Intent data) {
         // The result, including its data, goes to processBA; the hook receives only the request
         // and result codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	 }
/**
 * Raises the globals event, which reaches _globals and gives this instance a new ListView wrapper.
 */
private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
/**
 * Only the first permission and its result are reported. An empty permissions array is reported
 * as "" and false. grantResults must hold at least
 * one entry whenever permissions does.
 */
public void onRequestPermissionsResult(int requestCode,
       String permissions[], int[] grantResults) {
    Object[] o;
    if (permissions.length > 0)
        o = new Object[] {permissions[0], (grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED)};
    else
        o = new Object[] {"", false};
    // The payload is the permission and whether it was granted, for example
    // {"android.permission.CAMERA", true}.
    processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
}
/**
 * ORs the mostCurrent field of main and eight other activities, so the result is true when any of
 * them sits between resume and pause.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (volumeup.mostCurrent != null);
vis = vis | (volumedown.mostCurrent != null);
vis = vis | (upapp.mostCurrent != null);
vis = vis | (downapp.mostCurrent != null);
vis = vis | (tutorial.mostCurrent != null);
vis = vis | (about.mostCurrent != null);
vis = vis | (uninstall.mostCurrent != null);
vis = vis | (notworking.mostCurrent != null);
return vis;}
/**
 * Holds the activity weakly so the posted message does not keep it alive, and raises
 * activity_resume only when that same instance is still current.
 */
private static class ResumeMessage implements Runnable {
	private final WeakReference<Activity> activity;
	public ResumeMessage(Activity activity) {
		this.activity = new WeakReference<Activity>(activity);
	}
	public void run() {
		if (mostCurrent == null || mostCurrent != activity.get())
			return;
		processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
	}
}

/**
 * The flag is set before the calls, so a _process_globals that throws is not retried; the
 * exception is rethrown wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    
    
            if (processGlobalsRun == false) {
                processGlobalsRun = true;
                try {
                        _process_globals();
		volumeup._process_globals();
		volumedown._process_globals();
		upapp._process_globals();
		global._process_globals();
		downapp._process_globals();
		tutorial._process_globals();
		about._process_globals();
		uninstall._process_globals();
		flashlight._process_globals();
		flashcheck._process_globals();
		notworking._process_globals();
		
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
}public static String  _activity_create(boolean _firsttime) throws Exception{
// Handles activity_create. It shows the changelog if needed, writes default key configs when
// config-up is absent, then adds a header label and the ListView below it. Only on the first
// create of the process does it start billing, build the preference screen and store default
// preferences.
anywheresoftware.b4a.objects.collections.Map _defaultconfig = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
anywheresoftware.b4a.objects.collections.List _defaultlist = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.objects.IntentWrapper _j = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.StringUtils _sutils = null;
int _ltop = 0;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_changelog();
// first start: write default key configs, preferring the LG memo apps when installed
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-up")==anywheresoftware.b4a.keywords.Common.False) { 
// This block runs only while config-up is missing, and it writes both config files; if config-up
// exists, config-down is not checked.
_defaultconfig = new anywheresoftware.b4a.objects.collections.Map();
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_defaultlist = new anywheresoftware.b4a.objects.collections.List();
_defaultconfig.Initialize();
// Installed packages are searched for the two shortcut targets in order, and the first one found
// wins; if neither is found the up key toggles the flashlight.
_defaultlist = _packagemanager.GetInstalledPackages();
if (_defaultlist.IndexOf((Object)("com.lge.qmemoplus"))>-1) { 
_defaultconfig.Put((Object)("mode"),(Object)("shortcut"));
_defaultconfig.Put((Object)("package"),(Object)("com.lge.qmemoplus"));
_defaultconfig.Put((Object)("name"),(Object)(_packagemanager.GetApplicationLabel("com.lge.qmemoplus")));
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("com.lge.qmemoplus.action.LAUNCH_QUICKMODE","");
_i.AddCategory("android.intent.category.DEFAULT");
_i.SetComponent("com.lge.qmemoplus/com.lge.qmemoplus.quickmode.QuickModeActivity");
// config-up keeps only mode, package and name; the launch intent goes to
// _global._convertintenttomap under the keys shortcut-up and shortcut-extra-up.
mostCurrent._global._convertintenttomap(mostCurrent.activityBA,_i,"shortcut-up","shortcut-extra-up");
 }else 
if (_defaultlist.IndexOf((Object)("com.lge.QuickClip"))>-1) { 
_defaultconfig.Put((Object)("mode"),(Object)("shortcut"));
_defaultconfig.Put((Object)("package"),(Object)("com.lge.QuickClip"));
_defaultconfig.Put((Object)("name"),(Object)(_packagemanager.GetApplicationLabel("com.lge.QuickClip")));
_j = new anywheresoftware.b4a.objects.IntentWrapper();
_j.Initialize("com.lge.QuickClip.action.START_QUICKCLIP","");
_j.AddCategory("android.intent.category.DEFAULT");
_j.SetComponent("com.lge.QuickClip/com.lge.QuickClip.QuickClipActivity");
mostCurrent._global._convertintenttomap(mostCurrent.activityBA,_j,"shortcut-up","shortcut-extra-up");
 }else {
_defaultconfig.Put((Object)("mode"),(Object)("flashlight"));
_defaultconfig.Put((Object)("package"),(Object)(""));
_defaultconfig.Put((Object)("name"),(Object)("Toggle Flashlight"));
 };
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-up",_defaultconfig);
// The same map is reused, but all three keys are overwritten, so config-down is always camera mode
// with an empty package.
_defaultconfig.Put((Object)("mode"),(Object)("camera"));
_defaultconfig.Put((Object)("name"),(Object)("Camera"));
_defaultconfig.Put((Object)("package"),(Object)(""));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-down",_defaultconfig);
 };
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_sutils = new anywheresoftware.b4a.objects.StringUtils();
_l.Initialize(mostCurrent.activityBA,"");
_l.setColor((int)(0xffe8f1f4));
_l.setTextColor((int)(0xff91999c));
_l.setTextSize((float)(15));
mostCurrent._global._setleftrightpaddingforlabel(mostCurrent.activityBA,_l,anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(15)));
_l.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
_l.setText((Object)("You need to configure Key Plus before using it. Touch the \"Tutorial\" button below to learn how to configure correctly."));
// The label is added at a provisional 20 dip height so it has a width to measure against; its
// height then becomes 1.25 times the measured text height, for example 80 px becomes 100 px.
mostCurrent._activity.AddView((android.view.View)(_l.getObject()),(int)(0),(int)(0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int)(20)));
_l.setHeight((int)(_sutils.MeasureMultilineTextHeight((android.widget.TextView)(_l.getObject()),_l.getText())*1.25));
_ltop = 0;
// The list starts right under the label and fills the rest of the screen, for example a screen
// height of 1920 px with a top of 100 px gives a list 1820 px tall.
_ltop = (int)(_l.getTop()+_l.getHeight());
mostCurrent._lv.Initialize(mostCurrent.activityBA,"lv");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lv.getObject()),(int)(0),_ltop,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float)(100),mostCurrent.activityBA),(int)(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float)(100),mostCurrent.activityBA)-_ltop));
mostCurrent._lv.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.setTextSize((float)(mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.getTextSize()-3));
// The row image is shrunk to two thirds, for example 60 px becomes 40 px. It is then centred
// vertically, (96 - 40) / 2 = 28 for a 96 px row, and centred in the space left of the first
// label.
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setHeight((int)(mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getHeight()/(double)1.5));
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setWidth((int)(mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getWidth()/(double)1.5));
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setTop((int)((mostCurrent._lv.getTwoLinesAndBitmap().getItemHeight()-mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getHeight())/(double)2));
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setLeft((int)((mostCurrent._lv.getTwoLinesAndBitmap().Label.getLeft()-mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getWidth())/(double)2));
// Billing and the preference screen are set up once per process; defaults are written only when
// the preference store is completely empty.
if (_firsttime) { 
_inapp.Initialize(processBA,"inapp",_key);
_inapp.setDebugLogging(anywheresoftware.b4a.keywords.Common.True);
_createpreferencescreen();
if (_pmanager.GetAll().getSize()==0) { 
_setdefaults();
 };
 };
return "";
}
/**
 * The pause event is accepted but does nothing.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Each resume redraws the list from the config files, saves a snapshot of all preferences to the
 * Settings file and clears the uninstall flag.
 */
public static String  _activity_resume() throws Exception{
_displayui();
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"Settings",_pmanager.GetAll());
mostCurrent._global._uninstallopen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _changelog() throws Exception{
// The bundled changelog is compared with the stored copy by byte size through temp.txt. With no
// stored copy it is copied over silently, so a first install shows no dialog. Rate opens the store
// page, Donate goes through the donate row handler, and any other answer creates the notfirsttime
// marker if it does not exist yet.
boolean _nft = false;
int _changelog = 0;
String _package = "";
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
// the bundled changelog is shown once whenever its size differs from the stored copy
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"changelog.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.txt");
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_package = "";
_package = BA.ObjectToString(_r.GetStaticField("anywheresoftware.b4a.BA","packageName"));
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt")==anywheresoftware.b4a.keywords.Common.True) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.txt")!=anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"temp.txt");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"changelog.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt");
_nft = anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"notfirsttime");
_changelog = 0;
// rate and donate buttons are only offered after the first run
_changelog = anywheresoftware.b4a.keywords.Common.Msgbox2(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt"),"What's New?",BA.ObjectToString((_nft ? ("Rate on Play Store") : (""))),"OK",BA.ObjectToString((_nft ? ("Donate") : (""))),(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_changelog==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.VIEW","market://details?id="+_package);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_i.getObject()));
 }else if(_changelog==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
// Reuses the list click handler with the "donate" value; that handler ignores the position
// argument.
_lv_itemclick((int) (1),(Object)("donate"));
 }else {
if (_nft==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"changelog.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"notfirsttime");
 };
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"changelog.txt",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"changelog.txt");
 };
return "";
}
/**
 * Builds one Flashlight category. It holds a protection checkbox that defaults to true and a time
 * list that defaults to 5 minutes, depends on protection and offers nine values from 1 to 60
 * minutes; settings taps turn _screen into an intent.
 */
public static String  _createpreferencescreen() throws Exception{
anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper _cat = null;
anywheresoftware.b4a.objects.collections.List _lst = null;
_screen.Initialize("Settings","this is settings");
_cat = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceCategoryWrapper();
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new int[]{(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (10),(int) (15),(int) (30),(int) (60)}));
_cat.Initialize("Flashlight");
_cat.AddCheckBox("protection","Battery Drain Protection","Turn off flashlight automatically after some time to prevent battery drain due to accidental toggle","Disable battery drain protection",anywheresoftware.b4a.keywords.Common.True,"");
_cat.AddList("time","Time (in minutes)","Time after which flashlight will turn off automatically","5","protection",_lst);
_screen.AddPreferenceCategory(_cat);
return "";
}
/**
 * Reads both config files, turns each mode into a row icon and subtitle, then rebuilds the list in
 * a fixed order. Any failure while loading an app's label or icon falls back to the error icon and
 * "Selected app missing".
 */
public static String  _displayui() throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _packagemanager = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _icon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _upicon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _downicon = null;
String _upstring = "";
String _downstring = "";
String _package = "";
String _correctpackage = "";
anywheresoftware.b4a.objects.collections.Map _defaultconfigup = null;
anywheresoftware.b4a.objects.collections.Map _defaultconfig = null;
anywheresoftware.b4a.phone.Phone _phone = null;
_packagemanager = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_icon = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
_upicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_downicon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_upstring = "";
_downstring = "";
_package = "";
_defaultconfigup = new anywheresoftware.b4a.objects.collections.Map();
_defaultconfig = new anywheresoftware.b4a.objects.collections.Map();
_defaultconfigup = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-up");
_defaultconfig = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-down");
// switchObjectToInt gives the index of the matching mode string; other modes, such as "shortcut",
// land in the default branch, which shows the stored name instead of the app label.
switch (BA.switchObjectToInt(BA.ObjectToString(_defaultconfigup.Get((Object)("mode"))),"disable","flashlight","app")) {
case 0: {
_upicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_upstring = "Disable";
 break; }
case 1: {
_upicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bulb_yellow.png");
_upstring = "Toggle Flashlight";
 break; }
case 2: {
try {
_package = BA.ObjectToString(_defaultconfigup.Get((Object)("package")));
_upstring = "Launch "+_packagemanager.GetApplicationLabel(_package);
// The app icon passes through _global._iconbitmap before being wrapped as the row bitmap.
_icon.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_packagemanager.GetApplicationIcon(_package)));
_upicon.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
 } 
       catch (Exception e248) {
			// The caught exception is recorded on processBA before the fallback icon and text are
			// used.
			processBA.setLastException(e248);
_upicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_upstring = "Selected app missing";
 };
 break; }
default: {
try {
_package = BA.ObjectToString(_defaultconfigup.Get((Object)("package")));
_upstring = BA.ObjectToString(_defaultconfigup.Get((Object)("name")));
_icon.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_packagemanager.GetApplicationIcon(_package)));
_upicon.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
 } 
       catch (Exception e255) {
			processBA.setLastException(e255);
_upicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_upstring = "Selected app missing";
 };
 }
}
;
// The down key has an extra camera mode, which looks up the current camera app on every redraw
// instead of using a stored package.
switch (BA.switchObjectToInt(BA.ObjectToString(_defaultconfig.Get((Object)("mode"))),"disable","flashlight","camera","app")) {
case 0: {
_downicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_downstring = "Disable";
 break; }
case 1: {
_downicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bulb_yellow.png");
_downstring = "Toggle Flashlight";
 break; }
case 2: {
_correctpackage = _findcameraapp();
try {
_downstring = "Launch "+_packagemanager.GetApplicationLabel(_correctpackage);
_icon.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_packagemanager.GetApplicationIcon(_correctpackage)));
_downicon.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
 } 
       catch (Exception e268) {
			processBA.setLastException(e268);
_downicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_downstring = "Selected app missing";
 };
 break; }
case 3: {
try {
_package = BA.ObjectToString(_defaultconfig.Get((Object)("package")));
_downstring = "Launch "+_packagemanager.GetApplicationLabel(_package);
_icon.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_packagemanager.GetApplicationIcon(_package)));
_downicon.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
 } 
       catch (Exception e286) {
			processBA.setLastException(e286);
_downicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_downstring = "Selected app missing";
 };
 break; }
default: {
try {
_package = BA.ObjectToString(_defaultconfig.Get((Object)("package")));
_downstring = BA.ObjectToString(_defaultconfig.Get((Object)("name")));
_icon.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_packagemanager.GetApplicationIcon(_package)));
_downicon.setObject((android.graphics.Bitmap)(_icon.getBitmap()));
 } 
       catch (Exception e297) {
			processBA.setLastException(e297);
_downicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png");
_downstring = "Selected app missing";
 };
 }
}
;
_phone = new anywheresoftware.b4a.phone.Phone();
// Clearing first keeps repeated resumes from duplicating rows. Each row's value is the key that
// _lv_itemclick switches on, and donate is always added last.
mostCurrent._lv.Clear();
mostCurrent._lv.AddTwoLinesAndBitmap2("Volume Up",_upstring,(android.graphics.Bitmap)(_upicon.getObject()),"volumeup");
// On SDK 21 and above the down row is shown disabled with the value volumedowndisabled, which the
// click handler answers with a message.
if (_phone.getSdkVersion()>=21) { 
mostCurrent._lv.AddTwoLinesAndBitmap2("Volume Down","Not available in Android 5.0+",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png").getObject()),"volumedowndisabled");
 }else {
mostCurrent._lv.AddTwoLinesAndBitmap2("Volume Down",_downstring,(android.graphics.Bitmap)(_downicon.getObject()),"volumedown");
 };
mostCurrent._lv.AddTwoLinesAndBitmap2("Tutorial","Learn how to configure",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help_and_support.png").getObject()),"tutorial");
mostCurrent._lv.AddTwoLinesAndBitmap2("Not Working After Update?","Here is how you fix",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"notworking.png").getObject()),"notworking");
mostCurrent._lv.AddTwoLinesAndBitmap2("Settings","Options to change",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"settings.png").getObject()),"settings");
mostCurrent._lv.AddTwoLinesAndBitmap2("About","More info",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"info.png").getObject()),"about");
mostCurrent._lv.AddTwoLinesAndBitmap2("Donate via Google Play","Support developer",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"wallet.png").getObject()),"donate");
return "";
}
/**
 * Returns the package of the default image capture app. When the resolved package is "android", it
 * takes the first package from the list of matching activities instead. An empty result from
 * _finddefaultapp is returned unchanged.
 */
public static String  _findcameraapp() throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _start = null;
String _packagename = "";
anywheresoftware.b4a.objects.collections.List _list = null;
_start = new anywheresoftware.b4a.objects.IntentWrapper();
_start.Initialize("android.media.action.IMAGE_CAPTURE","");
_packagename = _finddefaultapp(_start);
// "android" means no default camera is set, so take the first app that handles the intent
if (_packagename.equals("android")) { 
_list = new anywheresoftware.b4a.objects.collections.List();
_list = _queryintent(_start);
if (_list.getSize()>0) { 
_packagename = BA.ObjectToString(_list.Get((int) (0)));
 };
 };
if (true) return _packagename;
return "";
}
/**
 * Calls PackageManager.resolveActivity(intent, 0) through reflection and follows
 * activityInfo.applicationInfo to the package name; it returns "" when nothing resolves.
 */
public static String  _finddefaultapp(anywheresoftware.b4a.objects.IntentWrapper _intent) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
Object _o = null;
String _packagename = "";
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getPackageManager");
_o = new Object();
_o = _r.RunMethod4("resolveActivity",new Object[]{_intent.getObject(),(Object)(0)},new String[]{"android.content.Intent","java.lang.int"});
_packagename = "";
// no default app
if (_o== null) { 
if (true) return "";};
_r.Target = _o;
_r.Target = _r.GetField("activityInfo");
_r.Target = _r.GetField("applicationInfo");
_packagename = BA.ObjectToString(_r.GetField("packageName"));
if (true) return _packagename;
return "";
}
/**
 * Handles the globals event and runs before each activity_create, replacing _lv with a new
 * wrapper.
 */
public static String  _globals() throws Exception{
mostCurrent._lv = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _inapp_billingsupported(boolean _supported,String _error) throws Exception{
// drop the trailing donate entry when billing is unavailable
if (_supported==anywheresoftware.b4a.keywords.Common.False) { 
// Removes whatever row is last at that moment (size - 1), which is the donate row because
// _displayui always adds it last.
mostCurrent._lv.RemoveAt((int) (mostCurrent._lv.getSize()-1));
 };
return "";
}
/**
 * On success it thanks the user and consumes the purchase, so the same donation product can be
 * bought again.
 */
public static String  _inapp_purchasecompleted(boolean _success,anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase _purchase) throws Exception{
if (_success==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Thank you for the donation. It will help continue my work.","Donation",mostCurrent.activityBA);
_inapp.ConsumeProduct(processBA,_purchase);
 };
return "";
}
/**
 * Routes a row tap by its value, and the position is not used. Both volume rows open upapp, with
 * _global._upkey telling it which key is being configured.
 */
public static String  _lv_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.List _productidslist = null;
int _choice = 0;
switch (BA.switchObjectToInt(_value,(Object)("volumeup"),(Object)("volumedown"),(Object)("volumedowndisabled"),(Object)("tutorial"),(Object)("notworking"),(Object)("uninstall"),(Object)("about"),(Object)("settings"),(Object)("donate"))) {
case 0: {
mostCurrent._global._upkey = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._upapp.getObject()));
 break; }
case 1: {
mostCurrent._global._upkey = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._upapp.getObject()));
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.Msgbox("LG removed support for Volume Down Key shortcut from Android 5.0 Lollipop and above","Not Available",mostCurrent.activityBA);
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._tutorial.getObject()));
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._notworking.getObject()));
 break; }
case 5: {
mostCurrent._global._uninstallopen = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._uninstall.getObject()));
 break; }
case 6: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._about.getObject()));
 break; }
case 7: {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,(Object)(_screen.CreateIntent()));
 break; }
case 8: {
_productidslist = new anywheresoftware.b4a.objects.collections.List();
_productidslist.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"Donate $3.99","Donate $2.99","Donate $1.99","Donate $0.99"}));
_choice = anywheresoftware.b4a.keywords.Common.InputList(_productidslist,"Support Developer",(int) (1),mostCurrent.activityBA);
if (_choice!=anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
// Each index maps to a product id, for example choice 2 requests donate199.
switch (_choice) {
case 0: {
_inapp.RequestPayment(processBA,"donate399","inapp","donation399");
 break; }
case 1: {
_inapp.RequestPayment(processBA,"donate299","inapp","donation299");
 break; }
case 2: {
_inapp.RequestPayment(processBA,"donate199","inapp","donation199");
 break; }
case 3: {
_inapp.RequestPayment(processBA,"donate","inapp","donation");
 break; }
}
;
 };
 break; }
}
;
return "";
}
/**
 * Creates the billing manager, preference manager and preference screen once per process; _key is
 * passed to _inapp.Initialize on the first create.
 */
public static String  _process_globals() throws Exception{
_inapp = new anywheresoftware.b4a.inappbilling3.BillingManager3();
_key = "YOUR_BASE64_PUBLIC_KEY";
_pmanager = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceManager();
_screen = new anywheresoftware.b4a.objects.preferenceactivity.PreferenceScreenWrapper();
return "";
}
/**
 * Returns the package name of every activity that can handle the intent, in the order the package
 * manager reports them.
 */
public static anywheresoftware.b4a.objects.collections.List  _queryintent(anywheresoftware.b4a.objects.IntentWrapper _newintent) throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
anywheresoftware.b4a.objects.collections.List _pkgs = null;
anywheresoftware.b4a.objects.collections.List _result = null;
int _index = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod("getPackageManager");
_pkgs = new anywheresoftware.b4a.objects.collections.List();
_pkgs.setObject((java.util.List)(_r.RunMethod4("queryIntentActivities",new Object[]{_newintent.getObject(),(Object)(0)},new String[]{"android.content.Intent","java.lang.int"})));
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
{
final int step13 = 1;
// The limit is inclusive, so three matches visit indices 0, 1 and 2, and no matches give a limit
// of -1 and an empty result.
final int limit13 = (int) (_pkgs.getSize()-1);
_index = (int) (0) ;
for (;_index <= limit13 ;_index = _index + step13 ) {
_r.Target = _pkgs.Get(_index);
_r.Target = _r.GetField("activityInfo");
_result.Add(_r.GetField("packageName"));
 }
};
if (true) return _result;
return null;
}
/**
 * Writes the same defaults the preference screen declares: protection on and a time of "5".
 */
public static String  _setdefaults() throws Exception{
_pmanager.SetBoolean("protection",anywheresoftware.b4a.keywords.Common.True);
_pmanager.SetString("time","5");
return "";
}

/**
 * Raises activity_keypress for one key, either posted (run) or inline (runDirectly).
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result consumes the key. A false result on the back key finishes the
			// activity, and on any other key returns false for default handling.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
}
}
