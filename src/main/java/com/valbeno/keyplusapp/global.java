/*
 * Static helpers shared by the app's screens and services; the module is never used as an
 * instance. _convertintenttomap saves an intent as two maps in internal storage, one for its
 * fields and one for its extras as strings. _runaction later reads a key's config and, for
 * shortcut or voice search modes, rebuilds that intent with _convertmaptointent and starts it;
 * other modes toggle the flashlight service or launch an app or camera app. The other helpers
 * cover layout (labels, font scaling, padding, icon bitmaps), package queries and sorting by
 * label, media-next broadcasts and screen state. _process_globals resets the shared flags and
 * _stin.
 */
package com.valbeno.keyplusapp;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class global {
    /**
     * The single instance that holds the module's references to the other modules.
     */
    private static global mostCurrent = new global();
    public static boolean _upkey = false;
    public static boolean _uninstallopen = false;
    public static IntentWrapper _stin = null;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public main _main = null;
    public volumeup _volumeup = null;
    public volumedown _volumedown = null;
    public upapp _upapp = null;
    public downapp _downapp = null;
    public tutorial _tutorial = null;
    public about _about = null;
    public uninstall _uninstall = null;
    public flashlight _flashlight = null;
    public flashcheck _flashcheck = null;
    public notworking _notworking = null;

    /**
     * Pairs an app label with its package name; _sortpackagesbyname builds these so a list can be
     * sorted by label. Initialize sets both fields to empty strings.
     */
    public static class _apptype {
        public boolean IsInitialized;
        public String name;
        public String packagename;

        public void Initialize() {
            IsInitialized = true;
            name = "";
            packagename = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static Object getObject() {
        // A code module has no class to start or bind, so asking for its object always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String _convertintenttomap(BA ba, IntentWrapper _i, String _mapfilename, String _extrasfilename) throws Exception {
        Map m = new Map();
        JavaObject jvi = new JavaObject();
        JavaObject extras;
        JavaObject set;
        JavaObject key = new JavaObject();

        m.Initialize();
        jvi.setObject(_i.getObject());

        // A create-shortcut request is stored with the view action, so the rebuilt intent opens
        // the target rather than asking for a shortcut again.
        String action = BA.ObjectToString(jvi.RunMethod("getAction", (Object[]) Common.Null));
        if (action.equals("android.intent.action.CREATE_SHORTCUT")) {
            action = "android.intent.action.VIEW";
        }
        String data = BA.ObjectToString(jvi.RunMethod("getDataString", (Object[]) Common.Null));
        String type = BA.ObjectToString(jvi.RunMethod("getType", (Object[]) Common.Null));
        String comp = BA.ObjectToString(jvi.RunMethod("getComponent", (Object[]) Common.Null));
        // ComponentName.toString() wraps the flattened name in braces
        if (!comp.equals("null")) {
            // ComponentName text looks like "ComponentInfo{a.b/a.b.C}": splitting on "{" takes
            // "a.b/a.b.C}" and removing "}" leaves "a.b/a.b.C", the form SetComponent reads back.
            comp = Regex.Split("\\{", comp)[1].replace("}", "");
        } else {
            comp = "";
        }
        m.Put("act", action);
        m.Put("dat", data);
        m.Put("com", comp);
        m.Put("flg", _i.getFlags());
        m.Put("typ", type);

        extras = jvi.RunMethodJO("getExtras", (Object[]) Common.Null);
        // getExtras returns null when there are no extras, which leaves the JavaObject
        // uninitialized, so the count falls to 0.
        int amnt = extras.IsInitialized() ? (int) BA.ObjectToNumber(extras.RunMethod("size", (Object[]) Common.Null)) : 0;
        // An old extras file is deleted first, so an intent without extras leaves no file for
        // _convertmaptointent to pick up.
        if (File.Exists(File.getDirInternal(), _extrasfilename)) {
            File.Delete(File.getDirInternal(), _extrasfilename);
        }
        if (amnt > 0) {
            set = extras.RunMethodJO("keySet", (Object[]) Common.Null);
            Object[] o = (Object[]) set.RunMethod("toArray", (Object[]) Common.Null);
            Map m2 = new Map();
            m2.Initialize();

            for (int index = 0; index < amnt; index++) {
                // The array follows the key set's iteration order and has exactly amnt entries,
                // because both come from the same Bundle.
                key.setObject(o[index]);
                String k2 = BA.ObjectToString(key.RunMethod("toString", (Object[]) Common.Null));
                // Every extra is stored as its string form, so typed extras come back as strings.
                m2.Put(k2, BA.ObjectToString(_i.GetExtra(k2)));
            }
            File.WriteMap(File.getDirInternal(), _extrasfilename, m2);
        }

        File.WriteMap(File.getDirInternal(), _mapfilename, m);
        return "";
    }

    /**
     * The reverse of _convertintenttomap: rebuilds the intent from _mapfilename, with the extras of
     * _extrasfilename as strings. The text "null" stands for a missing data or type, and "" for no
     * component.
     */
    public static IntentWrapper _convertmaptointent(BA ba, String _mapfilename, String _extrasfilename) throws Exception {
        Map m = File.ReadMap(File.getDirInternal(), _mapfilename);
        IntentWrapper i = new IntentWrapper();
        String data = BA.ObjectToString(m.Get("dat"));
        String type = BA.ObjectToString(m.Get("typ"));
        String comp = BA.ObjectToString(m.Get("com"));

        // The text "null" for data becomes an empty data string.
        i.Initialize(BA.ObjectToString(m.Get("act")), data.equals("null") ? "" : data);
        if (!type.equals("null")) {
            // setDataAndType keeps the data set by Initialize, whereas setType alone would clear
            // it.
            i.getObject().setDataAndType(i.getObject().getData(), type);
        }
        if (comp.length() > 0) {
            i.SetComponent(comp);
        }
        i.setFlags((int) BA.ObjectToNumber(m.Get("flg")));
        if (File.Exists(File.getDirInternal(), _extrasfilename)) {
            Map m2 = File.ReadMap(File.getDirInternal(), _extrasfilename);
            for (Object k : m2.getObject().keySet()) {
                i.PutExtra(BA.ObjectToString(k), m2.Get(k));
            }
        }
        return i;
    }

    /**
     * Does what the key's config file ("config-up" or "config-down") says: nothing for disable,
     * toggles the flashlight service, starts the stored shortcut or voice search, launches the app,
     * or launches the default camera app.
     */
    public static String _runaction(BA ba, String _key) throws Exception {
        Map cfg = File.ReadMap(File.getDirInternal(), "config-" + _key);
        PackageManagerWrapper pm = new PackageManagerWrapper();

        // The mode maps by position to 0..4; for example "app" gives 3. Any other value, such as
        // disable, gives -1 and matches no case.
        switch (BA.switchObjectToInt(cfg.Get("mode"), "flashlight", "shortcut", "voicesearch", "app", "camera")) {
            case 0:
                if (flashlight.mostCurrent == null) {
                    // mostCurrent is non-null only between the flashlight service's create and
                    // destroy, so pressing the same key again turns the torch off.
                    Common.StartService(ba, flashlight.getObject());
                } else {
                    Common.StopService(ba, flashlight.getObject());
                }
                break;
            case 1:
            case 2:
                // The saved intent files are named after the key, for example "shortcut-up" and
                // "shortcut-extra-up".
                Common.StartActivity(ba, _convertmaptointent(ba, "shortcut-" + _key, "shortcut-extra-" + _key).getObject());
                break;
            case 3:
                Common.StartActivity(ba, pm.GetApplicationIntent(BA.ObjectToString(cfg.Get("package"))).getObject());
                break;
            case 4:
                Common.StartActivity(ba, pm.GetApplicationIntent(main._findcameraapp()).getObject());
                break;
        }
        return "";
    }

    /**
     * Shows a screen's text on its layout.
     */
    public static String _addtext(BA ba, anywheresoftware.b4a.objects.ActivityWrapper _activity, String _text) throws Exception {
        LabelWrapper l = new LabelWrapper();
        l.Initialize(ba, "");
        l.setTextSize(16);
        l.setText(_text);
        // The label sits 10 dip in from the left and top; -1 for width and height fills the
        // parent.
        _activity.AddView(l.getObject(), Common.DipToCurrent(10), Common.DipToCurrent(10), -1, -1);
        return "";
    }

    public static float _fontscale(BA ba, int _normalfont) throws Exception {
        float _result = 0f;
        // Scales by how much the screen's width plus height exceeds 320 + 430 dip, weighted by
        // _normalfont. For example, at density 1 a 640 x 860 screen gives 1500 / 750 = 2, and
        // _normalfont 1 gives 1 + 1 * (2 - 1) = 2. Smaller screens are clamped to 1.
        _result = (float) (1 + (_normalfont * (((Common.PerXToCurrent(100, ba) + Common.PerYToCurrent(100, ba)) / ((double) (Common.DipToCurrent(320) + Common.DipToCurrent(430))) - 1))));
        if (_result < 1) _result = 1;
        return _result;
    }

    /**
     * An app icon as a BitmapDrawable. An icon of another kind, such as an adaptive icon, is drawn
     * into a bitmap of launcher icon size (48 dip).
     */
    public static android.graphics.drawable.BitmapDrawable _iconbitmap(BA ba, android.graphics.drawable.Drawable _icon) throws Exception {
        if (_icon instanceof android.graphics.drawable.BitmapDrawable) return (android.graphics.drawable.BitmapDrawable) _icon;
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Common.DipToCurrent(48), Common.DipToCurrent(48), android.graphics.Bitmap.Config.ARGB_8888);
        _icon.setBounds(0, 0, b.getWidth(), b.getHeight());
        _icon.draw(new android.graphics.Canvas(b));
        return new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), b);
    }

    public static boolean _isscreenon(BA ba) throws Exception {
        Reflection r = new Reflection();
        // An activity BA is swapped for its process BA when one is present, so the context comes
        // from the process.
        r.Target = r.GetContext(ba.processBA != null ? ba.processBA : ba);
        r.Target = r.RunMethod2("getSystemService", "power", "java.lang.String");
        // Asks PowerManager whether the screen is on.
        return BA.ObjectToBoolean(r.RunMethod("isScreenOn"));
    }

    public static String _keyguard(BA ba, boolean _lock) throws Exception {
        return "";
    }

    public static String _medianext(BA ba) throws Exception {
        IntentWrapper intent = new IntentWrapper();
        Phone phone = new Phone();
        intent.Initialize("com.android.music.musicservicecommand", "");
        intent.PutExtra("command", "next");
        // Only receivers listening for this music service command action react to the "next"
        // command.
        phone.SendBroadcastIntent(intent.getObject());

        return "";
    }
    public static String _medianext2(BA ba) throws Exception {
        JavaObject keydown = new JavaObject();
        long ms = DateTime.getNow();
        // KeyEvent(downTime, eventTime, action, code, repeat)
        keydown.InitializeNewInstance("android.view.KeyEvent", new Object[]{ms, ms, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_MEDIA_NEXT, 0});
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.intent.action.MEDIA_BUTTON", "");

        // Only a key-down event is sent; no matching key-up follows.
        intent.PutExtra("android.intent.extra.KEY_EVENT", keydown.getObject());
        Phone phone = new Phone();
        phone.SendBroadcastIntent(intent.getObject());

        return "";
    }
    public static String _process_globals() throws Exception {
        _upkey = false;
        _uninstallopen = false;
        _stin = new IntentWrapper();
        return "";
    }

    /**
     * Returns the package name of each activity that can handle the intent, queried with no flags;
     * a package with several matching activities appears once for each.
     */
    public static List _queryintent(BA ba, IntentWrapper _intent) throws Exception {
        Reflection r = new Reflection();
        List activity = new List();
        List result = new List();
        r.Target = r.GetContext(ba.processBA != null ? ba.processBA : ba);
        r.Target = r.RunMethod("getPackageManager");

        activity.setObject((java.util.List) r.RunMethod4("queryIntentActivities", new Object[]{_intent.getObject(), 0}, new String[]{"android.content.Intent", "java.lang.int"}));
        result.Initialize();

        for (int i = 0; i < activity.getSize(); i++) {
            r.Target = activity.Get(i);
            r.Target = r.GetField("activityInfo");
            result.Add(r.GetField("packageName"));
        }

        return result;
    }

    public static List _queryintent2(BA ba, IntentWrapper _intent) throws Exception {
        Reflection r = new Reflection();
        Object pm;

        JavaObject ai = new JavaObject();
        List activity = new List();
        List result = new List();
        r.Target = r.GetContext(ba.processBA != null ? ba.processBA : ba);
        pm = r.RunMethod("getPackageManager");
        r.Target = pm;

        activity.setObject((java.util.List) r.RunMethod4("queryIntentActivities", new Object[]{_intent.getObject(), 0}, new String[]{"android.content.Intent", "java.lang.int"}));
        result.Initialize();

        for (int i = 0; i < activity.getSize(); i++) {
            r.Target = activity.Get(i);
            ai.setObject(r.GetField("activityInfo"));
            // loadLabel needs the package manager, which is why it is kept in pm rather than only
            // in r.Target.
            result.Add(ai.RunMethod("loadLabel", new Object[]{pm}));
        }

        return result;
    }

    public static String _setleftrightpaddingforlabel(BA ba, LabelWrapper _lbl, int _pad) throws Exception {
        Reflection r = new Reflection();
        r.Target = _lbl.getObject();
        // Sets left and right padding to _pad pixels and top and bottom to a fixed 1 pixel.
        r.RunMethod4("setPadding", new Object[]{_pad, 1, _pad, 1}, new String[]{"java.lang.int", "java.lang.int", "java.lang.int", "java.lang.int"});
        return "";
    }
    /**
     * Pairs each package name with its app label and returns a new list sorted by label,
     * case-insensitive and ascending; the input list is not reordered.
     */
    public static List _sortpackagesbyname(BA ba, List _packages) throws Exception {
        PackageManagerWrapper pm = new PackageManagerWrapper();
        List list = new List();

        list.Initialize();
        for (int i = 0; i < _packages.getSize(); i++) {
            _apptype a = new _apptype();
            a.name = pm.GetApplicationLabel(BA.ObjectToString(_packages.Get(i)));
            a.packagename = BA.ObjectToString(_packages.Get(i));
            list.Add(a);
        }
        list.SortTypeCaseInsensitive("name", true);
        return list;
    }

    public static String _testquickmemo(BA ba) throws Exception {
        IntentWrapper intent = new IntentWrapper();
        // Starts one fixed activity by explicit component, action and default category.
        intent.Initialize("com.lge.qmemoplus.action.LAUNCH_QUICKMODE", "");
        intent.AddCategory("android.intent.category.DEFAULT");
        intent.SetComponent("com.lge.qmemoplus/com.lge.qmemoplus.quickmode.QuickModeActivity");
        Common.StartActivity(ba, intent.getObject());
        return "";
    }

    public static String _testvoice(BA ba) throws Exception {
        IntentWrapper intent = new IntentWrapper();
        intent.Initialize("android.speech.action.WEB_SEARCH", "");
        // Runs the voice web search in a new task that is kept out of the recent apps list.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        Common.StartActivity(ba, intent.getObject());
        return "";
    }
}
