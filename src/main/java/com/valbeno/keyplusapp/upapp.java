/*
 * Lets the user choose what one volume key does: nothing, toggle the flashlight, run a picked
 * launcher shortcut, start a voice web search, open a memo app, or launch an installed app. The
 * lifecycle methods build a process-wide BA once, wait until the layout has a size, then create a
 * per-instance BA and raise the script events activity_create and activity_resume, which reach the
 * static underscore methods. _activity_create fills the list, and _lv_itemclick saves the choice
 * to config-up or config-down as chosen by global._upkey. The shortcut path chains two activity
 * results, ion then ion2, before anything is written. State is shared through static fields and
 * the mostCurrent instance.
 */
package com.valbeno.keyplusapp;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.collections.List;

import ice.mlv.ListViewWrapper;

import java.lang.ref.WeakReference;

public class upapp extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it so that work queued for an instance that is no longer in
	 * front is dropped.
	 */
	public static upapp mostCurrent;
	/**
	 * Reset to false by every onCreate and set once WaitForLayout sees a nonzero width, which
	 * stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it gates building
	 * processBA and is passed to activity_create as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide and kept across instances; every event, hook and sub lookup in this class goes
	 * through it.
	 */
	public static BA processBA;
    /**
     * Per-instance and null until afterFirstLayout runs, which onResume uses to tell that creation
     * is still pending.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem; while it is null, onCreateOptionsMenu returns false and no
     * menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing, so a later onCreate can finish
     * it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
/**
 * Listener objects returned by CreateEvent for the two startActivityForResult steps; their
 * prefixes route results to _ion_event and _ion2_event.
 */
public static Object _ion = null;
public static Object _ion2 = null;
/**
 * Package and label of the picked shortcut provider, set in _ion_event and written to the config
 * by _ion2_event.
 */
public static String _package = "";
public static String _name = "";
public Common __c = null;
public ListViewWrapper _lv = null;
/**
 * Package names of the app rows in list order, used to turn a saved package back into its row
 * index.
 */
public List _lsd = null;
/**
 * _firstintent holds the picker result, _secondintent the shortcut intent taken from the
 * provider's answer, and _saveintent whichever intent gets written to the shortcut files.
 */
public anywheresoftware.b4a.objects.IntentWrapper _firstintent = null;
public anywheresoftware.b4a.objects.IntentWrapper _secondintent = null;
public anywheresoftware.b4a.objects.IntentWrapper _saveintent = null;
public main _main = null;
public volumeup _volumeup = null;
public volumedown _volumedown = null;
public global _global = null;
public downapp _downapp = null;
public tutorial _tutorial = null;
public about _about = null;
public uninstall _uninstall = null;
public flashlight _flashlight = null;
public flashcheck _flashcheck = null;
public notworking _notworking = null;
 @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Only the first creation builds processBA from the application context and sets the
		// device scale; later ones finish any older paused instance so only one stays alive.
		if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.upapp");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (upapp).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		
        mostCurrent = this;
        // Clears the weak link to the old activity BA; afterFirstLayout sets the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted after 5 ms only when startFromActivity returns true; wl is
        // also passed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, then runs afterFirstLayout once. It
	 * stops when the work is already done or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured height and width into the layout params so they hold these fixed
			// values from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Order matters: the activity BA and ActivityWrapper must exist before globals and
	 * activity_create run, since _activity_create adds views through mostCurrent.activityBA.
	 * ViewWrapper.lastId restarts at 0 for each instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.valbeno.keyplusapp", "com.valbeno.keyplusapp.upapp");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event is raised only on the first creation, and CREATE is raised
        // each time with the BAs and activity wrapper.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.valbeno.keyplusapp.upapp", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come from main's initializeProcessGlobals, then the globals event resets
        // this instance's fields, both before activity_create reads them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (upapp) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after create, so a later onCreate takes the previousOne branch instead of
		// rebuilding processBA.
		isFirst = false;
		// If another instance became current while activity_create ran, resume is left to that
		// instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (upapp) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up invalidateOptionsMenu is called by reflection so items added during
        // create show up; any failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * The home button is enabled only when the script defines activity_actionbarhomeclick. A hook
	 * returning true takes over the menu. Otherwise each stored item is added with its title,
	 * optional icon and show-if-room flag, and a listener that raises the lowercased event name
	 * plus "_click".
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The action bar home button maps to activity_actionbarhomeclick; other items fall through to
    // the platform.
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
    // Returns true whatever the hook returns, so the menu is always prepared.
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
       // Raised only when the script defines the sub, passing the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender.
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return upapp.class;
	}
	/**
	 * Cached results of subExists for the key events, null until the first key press of each kind.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key. Otherwise, when activity_keypress exists, the
        // back key on API 18 and up is posted to the handler and consumed at once, while other
        // keys are handled inline.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// The back key is handled asynchronously on newer platforms
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly raises activity_keypress. A null or true result consumes the key; false on the
	 * back key finishes the activity; false on any other key returns false so the platform default
	 * runs.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true)
				return true;
			else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same pattern as onKeyDown for activity_keyup, except a false result always falls through
        // to the platform.
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// setIntent makes getIntent return this newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised when creation never reached afterFirstLayout. Otherwise message boxes
        // are dismissed, activity_pause gets the finishing flag, the process is marked paused and
        // mostCurrent is cleared. The instance is kept as previousOne only when it is not
        // finishing.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (upapp) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted rather than raised so it runs after the current message; during first
        // creation afterFirstLayout raises it instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and drops the resume if another instance became current or this
     * one paused before the post ran.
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
            BA.LogInfo("** Activity (upapp) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// processBA receives the result, which is how the listeners registered by the
		// startActivityForResult methods below, and so _ion_event and _ion2_event, are reached.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals on the current instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Only the first permission is reported. An empty result is reported as ("", false).
		Object[] o;
		if (permissions.length > 0)
			o = new Object[] {permissions[0], grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED};
		else
			o = new Object[] {"", false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			
	}
	public static void initializeProcessGlobals() {
		try {
			// main's initializeProcessGlobals is found by reflection; any failure is rethrown
			// unchecked and stops creation.
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
/**
 * Builds the list in this order: four fixed actions, the optional LG memo entries, then every
 * launcher app sorted by name. It ends by selecting the row that matches the saved config. Row
 * values are either "valbeno-" tags or package names, and lv_ItemClick dispatches on them.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _selecteddrawable = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.List _installed = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bmp = null;
anywheresoftware.b4a.objects.IntentWrapper _i = null;
anywheresoftware.b4a.objects.collections.List _launcherpackages = null;
anywheresoftware.b4a.objects.collections.List _sortedapps = null;
int _pos = 0;
com.valbeno.keyplusapp.global._apptype _info = null;
String _title = "";
String _packagename = "";
anywheresoftware.b4a.objects.collections.Map _cfg = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
String _savedpackage = "";
int _idx = 0;
// The title follows which key is being configured, as global._upkey says.
if (mostCurrent._global._upkey /*boolean*/ ) { 
mostCurrent._activity.setTitle("Volume Up Key");
 }else {
mostCurrent._activity.setTitle("Volume Down Key");
 };
// The toast is shown, then DoEvents is called five times so queued messages can run and the toast
// appears before the slow package scan.
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Please wait...",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
// The "lv" prefix routes item clicks to _lv_itemclick, and the view fills the whole activity at
// 100% by 100%.
mostCurrent._lv.Initialize(mostCurrent.activityBA,"lv");
mostCurrent._activity.AddView((android.view.View)(mostCurrent._lv.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
_selecteddrawable = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_selecteddrawable.Initialize(anywheresoftware.b4a.keywords.Common.Colors.LightGray,(int) (0));
mostCurrent._lv.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Gray);
// The second line is made 3 units smaller than its current size and shown in gray under the black
// title.
mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.setTextSize((float) (mostCurrent._lv.getTwoLinesAndBitmap().SecondLabel.getTextSize()-3));
// Shrink the item icon and center it in the space left of the label
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setHeight((int) (mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getHeight()/(double)1.5));
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setWidth((int) (mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getWidth()/(double)1.5));
// Worked example: item height 60 and icon height 40 give a top of (60-40)/2 = 10; label left 60
// and icon width 40 give a left of 10.
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setTop((int) ((mostCurrent._lv.getTwoLinesAndBitmap().getItemHeight()-mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getHeight())/(double)2));
mostCurrent._lv.getTwoLinesAndBitmap().ImageView.setLeft((int) ((mostCurrent._lv.getTwoLinesAndBitmap().Label.getLeft()-mostCurrent._lv.getTwoLinesAndBitmap().ImageView.getWidth())/(double)2));
mostCurrent._lv.getSingleLineLayout().SelectedBackground = (android.graphics.drawable.Drawable)(_selecteddrawable.getObject());
mostCurrent._lv.setFastScrollEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lv.SetData();
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_installed = new anywheresoftware.b4a.objects.collections.List();
_bmp = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The four fixed rows sit at positions 0 to 3 with tag values; the selection switch below relies
// on these positions.
mostCurrent._lv.AddTwoLinesAndBitmap2("Disable","Disable shortcut",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"error.png").getObject(),(Object)("valbeno-disable"));
mostCurrent._lv.AddTwoLinesAndBitmap2("Toggle Flashlight","Built-in torch",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bulb_yellow.png").getObject(),(Object)("valbeno-flashlight"));
mostCurrent._lv.AddTwoLinesAndBitmap2("Create Shortcut","Using Launcher shortcuts",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shortcuts.png").getObject(),(Object)("valbeno-shortcut"));
mostCurrent._lv.AddTwoLinesAndBitmap2("Voice Search","Initiate OK Google voice search",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"voicesearch2.png").getObject(),(Object)("valbeno-voicesearch"));
// Memo rows are appended only when their package is installed, giving rows 4 and 5 when both are
// present.
_installed = _pm.GetInstalledPackages();
if (_installed.IndexOf((Object)("com.lge.qmemoplus"))>-1) { 
mostCurrent._lv.AddTwoLinesAndBitmap2("New QuickMemo+","Create memo",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shortcuts.png").getObject(),(Object)("valbeno-quickmemoplus"));
 };
if (_installed.IndexOf((Object)("com.lge.QuickClip"))>-1) { 
mostCurrent._lv.AddTwoLinesAndBitmap2("New QuickMemo","Create memo",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"shortcuts.png").getObject(),(Object)("valbeno-quickmemo"));
 };
// Launcher apps are added sorted by name, and each package is also added to _lsd in the same
// order. An exception is stored with setLastException, the rows added so far stay, and the method
// goes on.
try {
_i = new anywheresoftware.b4a.objects.IntentWrapper();
_i.Initialize("android.intent.action.MAIN","");
_i.AddCategory("android.intent.category.LAUNCHER");
_launcherpackages = mostCurrent._global._queryintent /*anywheresoftware.b4a.objects.collections.List*/ (mostCurrent.activityBA,_i);
_sortedapps = mostCurrent._global._sortpackagesbyname /*anywheresoftware.b4a.objects.collections.List*/ (mostCurrent.activityBA,_launcherpackages);
mostCurrent._lsd.Initialize();
{
final int step = 1;
// limit is size minus 1, so an empty app list gives -1 and the loop body never runs.
final int limit = (int) (_sortedapps.getSize()-1);
_pos = 0 ;
for (;_pos<=limit ;_pos = _pos + step ) {
_info = new com.valbeno.keyplusapp.global._apptype();
_info = (com.valbeno.keyplusapp.global._apptype)(_sortedapps.Get(_pos));
_title = "";
_packagename = "";
_packagename = _info.packagename /*String*/ ;
_title = _info.name /*String*/ ;
_bmp.setObject(mostCurrent._global._iconbitmap(mostCurrent.activityBA,_pm.GetApplicationIcon(_packagename)));
mostCurrent._lv.AddTwoLinesAndBitmap2(_title,_packagename,(android.graphics.Bitmap)(_bmp.getBitmap()),(Object)(_packagename));
mostCurrent._lsd.Add((Object)(_packagename));
 }
};
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_cfg = new anywheresoftware.b4a.objects.collections.Map();
if (mostCurrent._global._upkey /*boolean*/ ) { 
_cfg = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-up");
 }else {
_cfg = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-down");
 };
// Highlight the entry matching the saved configuration
final int switchVar = BA.switchObjectToInt(_cfg.Get((Object)("mode")),"disable","flashlight","shortcut","voicesearch");
// switchObjectToInt returns -1 for any mode not listed, including a missing one, which sends it to
// the default branch.
switch (switchVar) {
case 0: {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(mostCurrent._lv.getObject()));
// Each listed mode scrolls to the top first, since its row is among the first rows.
_jo.RunMethod("smoothScrollToPosition",new Object[]{(Object)(0)});
mostCurrent._lv.SetSelection((int) (0));
 break; }
case 1: {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(mostCurrent._lv.getObject()));
_jo.RunMethod("smoothScrollToPosition",new Object[]{(Object)(0)});
mostCurrent._lv.SetSelection((int) (1));
 break; }
case 2: {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(mostCurrent._lv.getObject()));
_jo.RunMethod("smoothScrollToPosition",new Object[]{(Object)(0)});
// The LG memo entries are also saved with mode "shortcut", so only the saved package tells them
// apart from a picked launcher shortcut. QuickMemo is the last memo row, after QuickMemo+ when
// both are installed.
if ((_cfg.Get((Object)("package"))).equals((Object)("com.lge.qmemoplus")) || (_cfg.Get((Object)("package"))).equals((Object)("com.lge.QuickClip"))) { 
// Worked example with both memo apps and 10 launcher apps: 4 fixed plus 2 memo plus 10 apps gives
// 16 rows, and 16-10-1 = 5, the QuickMemo row; with only that memo app it gives 15-10-1 = 4.
// QuickMemo+ is always at row 4.
mostCurrent._lv.SetSelection((int) ((_cfg.Get((Object)("package"))).equals((Object)("com.lge.QuickClip")) ? mostCurrent._lv.getSize()-mostCurrent._lsd.getSize()-1 : 4));
 }else {
mostCurrent._lv.SetSelection((int) (2));
 };
 break; }
case 3: {
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(mostCurrent._lv.getObject()));
_jo.RunMethod("smoothScrollToPosition",new Object[]{(Object)(0)});
mostCurrent._lv.SetSelection((int) (3));
 break; }
default: {
// The default branch covers mode "app" and any other or missing mode. The saved package is looked
// up in _lsd; the app rows follow the four actions and the memo rows, so a package at _lsd index 0
// gives the row after them, and a package not found gives -1.
_savedpackage = BA.ObjectToString(_cfg.Get((Object)("package")));
_idx = mostCurrent._lsd.IndexOf((Object)(_savedpackage));
if (_idx>-1) { 
// Worked example: 4 fixed rows, 1 memo row and 20 apps give 25 rows and an offset of 25-20 = 5, so
// _lsd index 3 selects row 8.
_idx = _idx + mostCurrent._lv.getSize() - mostCurrent._lsd.getSize();
mostCurrent._lv.SetSelection((int) (_idx));
 }else {
mostCurrent._lv.SetSelection((int) (-1));
 };
 break; }
}
;
return "";
}
/**
 * Pause and resume need no work here; the list is built only in activity_create.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * getObject gives the Class, whose string form is "class com.valbeno.keyplusapp.upapp"; dropping
 * the "class " prefix leaves the name that InitializeStatic needs to read the static processBA
 * field.
 */
public static Object  _getba() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// Looks up this activity's processBA by reflection
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring(("class ").length()));
return _jo.GetField("processBA");
}
/**
 * Runs on each creation before activity_create. _package and _name are static, so this resets them
 * for every instance.
 */
public static String  _globals() throws Exception{
mostCurrent._lv = new ListViewWrapper();
mostCurrent._lsd = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._firstintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._secondintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._saveintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._package = "";
mostCurrent._name = "";
return "";
}
/**
 * Result of the PICK_ACTIVITY request. It remembers the label and
 * package of the picked shortcut provider, then starts its CREATE_SHORTCUT intent, whose answer
 * arrives in ion2_Event. Index 0 of each query result is used.
 */
public static Object  _ion_event(String _method,Object[] _args) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent2 = null;
// args[0] is the result code; a cancelled picker writes nothing and leaves the earlier config in
// place.
if ((_args[(int) (0)]).equals((Object)(Activity.RESULT_OK))) { 
_intent2 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent2.setObject((android.content.Intent)(_args[(int) (1)]));
final anywheresoftware.b4a.objects.collections.List _labels = new anywheresoftware.b4a.objects.collections.List();
// Both queries run on the picked intent, one returning labels and one package names.
_labels.setObject((java.util.List)(mostCurrent._global._queryintent2 /*anywheresoftware.b4a.objects.collections.List*/ (mostCurrent.activityBA,_intent2).getObject()));
mostCurrent._name = BA.ObjectToString(_labels.Get((int) (0)));
final anywheresoftware.b4a.objects.collections.List _packages = new anywheresoftware.b4a.objects.collections.List();
_packages.setObject((java.util.List)(mostCurrent._global._queryintent /*anywheresoftware.b4a.objects.collections.List*/ (mostCurrent.activityBA,_intent2).getObject()));
mostCurrent._package = BA.ObjectToString(_packages.Get((int) (0)));
mostCurrent._firstintent = _intent2;
_startactivityforresult2(_intent2);
 };
return null;
}
/**
 * Answer to the CREATE_SHORTCUT request. The shortcut intent is taken from the
 * android.intent.extra.shortcut.INTENT extra and saved through global._convertintenttomap to the
 * shortcut and extras files. The config is written with mode shortcut and the package and name
 * kept by _ion_event; nothing is written when the result is not RESULT_OK.
 */
public static Object  _ion2_event(String _method,Object[] _args) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent3 = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
if ((_args[(int) (0)]).equals((Object)(Activity.RESULT_OK))) { 
_intent3 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent3.setObject((android.content.Intent)(_args[(int) (1)]));
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_intent3.getObject()));
mostCurrent._secondintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._secondintent.setObject((android.content.Intent)(_jo.RunMethod("getParcelableExtra",new Object[]{(Object)("android.intent.extra.shortcut.INTENT")})));
mostCurrent._saveintent = mostCurrent._secondintent;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put((Object)("mode"),(Object)("shortcut"));
_m.Put((Object)("package"),(Object)(mostCurrent._package));
_m.Put((Object)("name"),(Object)(mostCurrent._name));
if (mostCurrent._global._upkey /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-up",_m);
mostCurrent._global._convertintenttomap /*String*/ (mostCurrent.activityBA,mostCurrent._saveintent,"shortcut-up","shortcut-extra-up");
 }else {
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"config-down",_m);
mostCurrent._global._convertintenttomap /*String*/ (mostCurrent.activityBA,mostCurrent._saveintent,"shortcut-down","shortcut-extra-down");
 };
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Shortcut created for "+mostCurrent._name,anywheresoftware.b4a.keywords.Common.True);
 };
return null;
}
/**
 * The file trio is chosen by global._upkey, then the row value decides. Disable and flashlight
 * write the config only, and the shortcut row starts the picker and writes nothing yet. The memo
 * and voice search rows write their intent files, then the config. Any other value is a package
 * name saved as mode app with an empty name.
 */
public static String  _lv_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
String _configfile = "";
String _shortcutfile = "";
String _extrasfile = "";
anywheresoftware.b4a.objects.IntentWrapper _lin = null;
anywheresoftware.b4a.objects.IntentWrapper _intent2 = null;
anywheresoftware.b4a.phone.PackageManagerWrapper _pm = null;
anywheresoftware.b4a.objects.collections.Map _mk = null;
_configfile = "";
_shortcutfile = "";
if (mostCurrent._global._upkey /*boolean*/ ) { 
_configfile = "config-up";
_shortcutfile = "shortcut-up";
_extrasfile = "shortcut-extra-up";
 }else {
_configfile = "config-down";
_shortcutfile = "shortcut-down";
_extrasfile = "shortcut-extra-down";
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
// Package names match none of the tags and give -1, the default branch.
final int switchVar = BA.switchObjectToInt(_value,"valbeno-disable","valbeno-flashlight","valbeno-shortcut","valbeno-quickmemoplus","valbeno-quickmemo","valbeno-voicesearch");
switch (switchVar) {
case 0: {
_m.Initialize();
_m.Put((Object)("mode"),(Object)("disable"));
_m.Put((Object)("package"),(Object)(""));
_m.Put((Object)("name"),(Object)("Disable"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_m);
 break; }
case 1: {
_m.Initialize();
_m.Put((Object)("mode"),(Object)("flashlight"));
_m.Put((Object)("package"),(Object)(""));
_m.Put((Object)("name"),(Object)("Toggle Flashlight"));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_m);
 break; }
case 2: {
// Let the user pick a launcher shortcut; the result arrives in ion_Event
_lin = new anywheresoftware.b4a.objects.IntentWrapper();
_intent2 = new anywheresoftware.b4a.objects.IntentWrapper();
_intent2.Initialize("android.intent.action.CREATE_SHORTCUT","");
_lin.Initialize("android.intent.action.PICK_ACTIVITY","");
// PICK_ACTIVITY with a CREATE_SHORTCUT intent as its extra lists the activities that answer that
// action, under the given title.
_lin.PutExtra("android.intent.extra.INTENT",(Object)(_intent2.getObject()));
_lin.PutExtra("android.intent.extra.TITLE",(Object)("Select Shortcut"));
_startactivityforresult(_lin);
 break; }
case 3: {
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_m.Put((Object)("mode"),(Object)("shortcut"));
_m.Put((Object)("package"),(Object)("com.lge.qmemoplus"));
// The stored name is the app's label read from the package manager.
_m.Put((Object)("name"),(Object)(_pm.GetApplicationLabel("com.lge.qmemoplus")));
mostCurrent._saveintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._saveintent.Initialize("com.lge.qmemoplus.action.LAUNCH_QUICKMODE","");
mostCurrent._saveintent.AddCategory("android.intent.category.DEFAULT");
mostCurrent._saveintent.SetComponent("com.lge.qmemoplus/com.lge.qmemoplus.quickmode.QuickModeActivity");
// Memo rows reuse mode shortcut, so their launch intent goes to the same shortcut files that the
// picker path fills.
mostCurrent._global._convertintenttomap /*String*/ (mostCurrent.activityBA,mostCurrent._saveintent,_shortcutfile,_extrasfile);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_m);
 break; }
case 4: {
_pm = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_m.Put((Object)("mode"),(Object)("shortcut"));
_m.Put((Object)("package"),(Object)("com.lge.QuickClip"));
_m.Put((Object)("name"),(Object)(_pm.GetApplicationLabel("com.lge.QuickClip")));
mostCurrent._saveintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._saveintent.Initialize("com.lge.QuickClip.action.START_QUICKCLIP","");
mostCurrent._saveintent.AddCategory("android.intent.category.DEFAULT");
mostCurrent._saveintent.SetComponent("com.lge.QuickClip/com.lge.QuickClip.QuickClipActivity");
mostCurrent._global._convertintenttomap /*String*/ (mostCurrent.activityBA,mostCurrent._saveintent,_shortcutfile,_extrasfile);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_m);
 break; }
case 5: {
_m.Put((Object)("mode"),(Object)("voicesearch"));
_m.Put((Object)("package"),(Object)("com.google.android.googlequicksearchbox"));
_m.Put((Object)("name"),(Object)("Voice Search"));
mostCurrent._saveintent = new anywheresoftware.b4a.objects.IntentWrapper();
mostCurrent._saveintent.Initialize("android.speech.action.WEB_SEARCH","");
// The voice search intent carries NEW_TASK and EXCLUDE_FROM_RECENTS, and the flags are stored with
// it.
mostCurrent._saveintent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
mostCurrent._global._convertintenttomap /*String*/ (mostCurrent.activityBA,mostCurrent._saveintent,_shortcutfile,_extrasfile);
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_m);
 break; }
default: {
_mk = new anywheresoftware.b4a.objects.collections.Map();
_mk.Initialize();
_mk.Put((Object)("mode"),(Object)("app"));
// The row value here is the app's package name, as set when the app rows were added.
_mk.Put((Object)("package"),_value);
_mk.Put((Object)("name"),(Object)(""));
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_configfile,_mk);
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
// Plain placeholders that the startActivityForResult methods replace with event listeners.
_ion = new Object();
_ion2 = new Object();
return "";
}
/**
 * Gets processBA through _getba and creates an IOnActivityResult proxy with prefix "ion", so the
 * result raises _ion_event. Each call replaces the old _ion, then starts the intent through the
 * BA.
 */
public static String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_getba()));
_ion = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{_ion,(Object)(_in.getObject())});
return "";
}
/**
 * Same as _startactivityforresult but with prefix "ion2", so the provider's answer raises
 * _ion2_event.
 */
public static String  _startactivityforresult2(anywheresoftware.b4a.objects.IntentWrapper _in) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((java.lang.Object)(_getba()));
_ion2 = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion2",anywheresoftware.b4a.keywords.Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{_ion2,(Object)(_in.getObject())});
return "";
}
}
