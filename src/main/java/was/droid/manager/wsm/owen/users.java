/*
 * An Android activity that lists user accounts fetched from a host over HTTP and lets the operator
 * add, edit, enable or disable them. The lifecycle methods create one process-wide BA, wait until
 * the BALayout has a nonzero width, then build a per-activity BA and raise the script events that
 * land in the underscore-prefixed static methods. Those methods share static state: _status names
 * the request in flight, _transmit holds its URL, and the _m fields hold the user being edited.
 * Every request goes through the one _host client with task id 1. Its reply is streamed to a cache
 * file and parsed in _rx_streamfinish, which branches on _status.
 */
package was.droid.manager.wsm.owen;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class users extends Activity implements B4AActivity{
	/**
	 * The instance the static event methods act through. onCreate and onResume set it, and onPause
	 * clears it unless dontPause is set, so code that runs after a pause can find it null.
	 */
	public static users mostCurrent;
	/**
	 * Static, so only one WaitForLayout run does the setup. Each onCreate resets it to false, and
	 * WaitForLayout sets it to true just before afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised. It is passed to the script as the
	 * first-time argument and also gates the SHELL event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built only while null, so it outlives any single activity instance. All
	 * script events are raised through it.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, which stays null until afterFirstLayout runs. onResume relies on that null
     * to tell the create path from a plain resume.
     */
    BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * if it is still alive and is not the new instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still logs and raises activity_pause, but it leaves processBA unpaused
     * and keeps mostCurrent pointing at this instance.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of subExists. Null means not yet checked, so the lookup happens once
     * per instance, on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // On the first creation in the process this builds processBA, loads its subs and sets the
        // device scale. On later creations it instead finishes a stale earlier instance still held
        // in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.users");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (users).");
                p.finish();
            }
        }
        // The activity counts as paused from here until afterFirstLayout clears the flag, just
        // before it raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the weak activity BA reference so nothing reaches the old instance's BA before
        // afterFirstLayout sets a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The WaitForLayout poll is posted 5 ms later only when startFromActivity returns true.
        // The same wl is also handed to that call.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then copies the measured size into
	 * the layout params and runs afterFirstLayout on mostCurrent. It returns quietly if setup
	 * already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured pixel size, for example 1080 by 1920, instead
			// of the values they held before layout.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			// Set before the call so any duplicate poll still queued returns at once and setup
			// runs only once.
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Another instance may have become mostCurrent while this one waited for layout; only the
        // current one builds its BA and raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.users");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared view id counter so ids for this activity's views start again from
        // zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
		// Shell mode only: SHELL fires on the first creation, and CREATE hands the runtime objects
		// over before the activity wrapper is re-initialised for the shell.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.manager.wsm.owen.users", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run first, through main by reflection, then this activity's globals sub.
        // That sub recreates the view wrappers that _activity_create initialises next, so this
        // order is required.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (users) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may let another instance become current; in that case this instance
		// skips the resume steps.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (users) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so menu items added
        // during create are shown. A failure is only printed.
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
		// The list is made on the first add. Duplicate items are kept and each one produces its
		// own menu entry.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when the script defines
            // activity_actionbarhomeclick. Any reflection failure is printed and the menu is still
            // built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
        // When the hook handles the menu, the script's menu items are not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false means no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the
				        // action bar when space allows.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lower-cased with BA.cul, so a click raises "<name>_click" in that
			// form.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home button raises the script event and is reported as handled; every other item goes to
    // the superclass.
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
    // The hook's result is ignored, and the menu is always reported as ready to show.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item title is passed as the event sender, so the script can tell which item was
			// clicked.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return users.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Order: the hook may consume the key first; then, if activity_keypress exists, BACK on
        // API 18 and later is deferred through a handler post and reported as handled at once.
        // Other keys call the script directly and fall back to the superclass only when it returns
        // false.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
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
	 * Calls activity_keypress either directly or later from the handler. When it runs from run(),
	 * its boolean result is discarded because the key was already reported as handled.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result from the script means handled. False on BACK finishes the
			// activity, and false on any other key lets the system handle it.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key down: a null or true result consumes the key. There is no special
			// handling for BACK here.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the one that first
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is still null if create has not reached afterFirstLayout, so there is nothing
        // to pause yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (users) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (users) Pause event (activity is not paused). **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // In a normal pause processBA is marked paused and mostCurrent is cleared, so static
        // handlers running later see no current activity.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance paused without finishing is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne whichever instance it points to, even one other than this.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // mostCurrent is set before the resume message is posted, because ResumeMessage only
        // proceeds if that instance is still current when it runs.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
        // The result goes to processBA first; the hook receives only the request and result codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises activity_resume later on the handler, holding only a weak reference. It does nothing
     * if another instance, or none, is current by then, and it checks again after logging.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            users current = mostCurrent;
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (users) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
        }
    }
	private static void initializeGlobals() {
		// Raises the "globals" sub, which maps to _globals below and rebuilds this activity's
		// fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult event per permission. A grant result of 0
    // (PackageManager.PERMISSION_GRANTED) is passed as true, and anything else as false.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
    
}
public static void initializeProcessGlobals() {
    try {
        // Calls main.initializeProcessGlobals by reflection. Any failure, such as a missing class
        // or method, is rethrown unchecked and aborts the activity setup.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}
/**
 * The shared HTTP client, created in _process_globals. _activity_create initialises it with the
 * prefix "host", so replies arrive in _host_responsesuccess or _host_responseerror.
 */
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _host = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest _request = null;
/**
 * Names the request in flight (LIST, SAVE, EDIT, DISABLE or ENABLE). _rx_streamfinish uses it to
 * pick how to treat the reply.
 */
public static String _status = "";
/**
 * The raw reply text. In the LIST branch it is cut down one 66-character record at a time.
 */
public static String _receive = "";
public static String _transmit = "";
public static String _subwriter = "";
/**
 * A shared index: _gogetit uses it as a loop counter, and _edituser uses it for the chosen level.
 */
public static int _xc = 0;
/**
 * The _m fields hold the user being added or edited. They are filled by the dialogs in _edituser
 * or by an EDIT reply, and read by _displayuser and _save_click.
 */
public static String _mcode = "";
public static String _mpass = "";
public static String _mname = "";
/**
 * Holds a whole level word such as "Manager" after editing or an EDIT reply, but only "A" after
 * _addit_click. Its first letter selects the preset choice and is what gets sent.
 */
public static String _mlevel = "";
public static String _mstart = "";
public static String _mend = "";
public static String _xline = "";
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The view wrappers stay null until _globals creates them on each activity creation.
 */
public anywheresoftware.b4a.objects.ListViewWrapper _dlist = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _addz = null;
public anywheresoftware.b4a.objects.PanelWrapper _dpanel = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webpage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dedit = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dcancel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dsave = null;
public was.droid.manager.wsm.owen.main _main = null;
public was.droid.manager.wsm.owen.udf _udf = null;
public was.droid.manager.wsm.owen.mainmenu _mainmenu = null;
public was.droid.manager.wsm.owen.rekall _rekall = null;
public was.droid.manager.wsm.owen.writers _writers = null;
public was.droid.manager.wsm.owen.winningnumbers _winningnumbers = null;
public was.droid.manager.wsm.owen.winners _winners = null;
public was.droid.manager.wsm.owen.accounts _accounts = null;
public was.droid.manager.wsm.owen.checkandpayticket _checkandpayticket = null;
public was.droid.manager.wsm.owen.selectserver _selectserver = null;
public was.droid.manager.wsm.owen.transactions _transactions = null;
public was.droid.manager.wsm.owen.watchlist _watchlist = null;
/**
 * Sizes are percentages of the activity width. With a width of 1000 px, _border is 20, _ifx and
 * _bstep are 100, and _bwidth is 400, so the add icon is a 100 by 100 square at x 880, y 20.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
double _border = 0;
double _ifx = 0;
double _bstep = 0;
double _bwidth = 0;
double _y = 0;
_border = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_ifx = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
_bstep = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
_bwidth = _bstep*4;
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The event prefix "Transaction" routes item clicks to _transaction_itemclick.
mostCurrent._dlist.Initialize(mostCurrent.activityBA,"Transaction");
// The single-line rows use the same text size as the two-line rows, so the header row matches the
// user rows.
mostCurrent._dlist.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._dlist.getTwoLinesLayout().Label.getTextSize()));
mostCurrent._dlist.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._dlist.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._dlist.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dlist.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The prefix "AddIT" routes taps on the icon to _addit_click.
mostCurrent._addz.Initialize(mostCurrent.activityBA,"AddIT");
mostCurrent._addz.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._addz.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"addz.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._addz.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_border-_ifx),(int) (_border),(int) (_ifx),(int) (_ifx));
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,"");
// The panel is added after the list and the add icon, so it covers both when visible. It is inset
// by 5% of the width; with a screen of 1000 by 1600 it sits at 50,50 and measures 900 by 1500.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dpanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._webpage.Initialize(mostCurrent.activityBA,"");
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._webpage.getObject()),(int) (0),(int) (0),mostCurrent._dpanel.getWidth(),mostCurrent._dpanel.getHeight());
// the cancel, edit and save buttons are stacked in the bottom right corner of the panel
_ifx = mostCurrent._dpanel.getWidth()-_border-_bwidth;
_y = mostCurrent._dpanel.getHeight()-_border*3-3*_bstep;
mostCurrent._dcancel.Initialize(mostCurrent.activityBA,"Cancel");
mostCurrent._dcancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dcancel.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cancel.png").getObject()));
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dcancel.getObject()),(int) (_ifx),(int) (_y),(int) (_bwidth),(int) (_bstep));
_y = _y+_border+_bstep;
mostCurrent._dedit.Initialize(mostCurrent.activityBA,"Edit");
mostCurrent._dedit.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dedit.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit.png").getObject()));
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dedit.getObject()),(int) (_ifx),(int) (_y),(int) (_bwidth),(int) (_bstep));
_y = _y+_border+_bstep;
mostCurrent._dsave.Initialize(mostCurrent.activityBA,"Save");
mostCurrent._dsave.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dsave.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save.png").getObject()));
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dsave.getObject()),(int) (_ifx),(int) (_y),(int) (_bwidth),(int) (_bstep));
// The panel stays hidden until _displayuser fills it.
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_host.Initialize("host");
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The title shows the app label, its version and the logged-in user id in upper case.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" /"+mostCurrent._main._sysuserid.trim().toUpperCase()));
// Each resume reloads the list, but only when the host address starts with "http"; otherwise the
// activity closes.
if (mostCurrent._main._hostaddress.startsWith("http")) { 
_gogetit();
}else {
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _addit_click() throws Exception{
// Clears the form for a new user. The level "A" makes the level dialog preselect index 2.
_mcode = "";
_mpass = "";
_mname = "";
_mlevel = "A";
_mstart = "";
_mend = "";
_edituser();
return "";
}
public static String  _cancel_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _displayuser() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Builds a centred table in which each label row is followed by its value row. The range row joins
// start and end, for example "100 - 250". The HTML is loaded into the web view and the panel is
// shown.
_sb.Append("<table width=320 align=center style='border: solid; ' >");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #0000ff; color: #ffffff; ' >");
_sb.Append("<br>User ID");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_sb.Append(_mcode);
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ff0000; color: #ffffff; ' >");
_sb.Append("Writer Password");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_sb.Append(_mpass);
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #000000; color: #ffffff; ' >");
_sb.Append("Name");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_sb.Append(_mname);
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #00ff00; color: #000000; ' >");
_sb.Append("Level");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_sb.Append(_mlevel);
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffff00; color: #000000; ' >");
_sb.Append("Managed Writer Range");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr>");
_sb.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_sb.Append(_mstart+" - "+_mend);
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("</table>");
mostCurrent._webpage.LoadHtml(_sb.ToString());
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _edit_click() throws Exception{
// Hides the panel and reruns the whole dialog chain, with each field prefilled with its current
// value.
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_edituser();
return "";
}
/**
 * Runs a chain of modal input dialogs, one field at a time, each prefilled with the current value.
 * Cancel or a failed check returns at that step, so fields confirmed earlier keep their new
 * values. Only a complete chain ends in _displayuser.
 */
public static String  _edituser() throws Exception{
anywheresoftware.b4a.objects.collections.List _xl = null;
float _xmrs = 0f;
float _xmre = 0f;
_xl = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._id.setInput(_mcode);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._id.Show("Enter User ID","User","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_mcode = mostCurrent._id.getInput().trim().toUpperCase();
// The id and password must be 2 to 8 characters after trimming and upper-casing; for example " ab
// " becomes "AB" and passes.
if (_mcode.length()<2 || _mcode.length()>8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid User ID Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._id.setInput(_mpass);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
if (mostCurrent._id.Show("Enter User Password","Password","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_mpass = mostCurrent._id.getInput().trim().toUpperCase();
if (_mpass.length()<2 || _mpass.length()>8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid User Password Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._id.setInput(_mname);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
if (mostCurrent._id.Show("Enter User Name","Name","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
// The name is only trimmed; it has no case change and no length check.
_mname = mostCurrent._id.getInput().trim();
_xl.Initialize();
_xl.Add((Object)("System"));
_xl.Add((Object)("Manager"));
_xl.Add((Object)("Admin"));
// The preset choice comes from the current level's first letter: S gives 0, M gives 1, and
// anything else, including "A" or an empty value, gives 2.
if (_mlevel.startsWith("S")) { 
_xc = anywheresoftware.b4a.keywords.Common.InputList(_xl,BA.ObjectToCharSequence("User Level"),(int) (0),mostCurrent.activityBA);
 }else if(_mlevel.startsWith("M")) { 
_xc = anywheresoftware.b4a.keywords.Common.InputList(_xl,BA.ObjectToCharSequence("User Level"),(int) (1),mostCurrent.activityBA);
 }else {
_xc = anywheresoftware.b4a.keywords.Common.InputList(_xl,BA.ObjectToCharSequence("User Level"),(int) (2),mostCurrent.activityBA);
 };
// A negative result from InputList means no level was chosen, so the edit stops here.
if (_xc<0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid User Level Selected"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Stores the whole word, for example "Manager". _save_click later sends only its first letter.
_mlevel = BA.ObjectToString(_xl.Get(_xc));
mostCurrent._id.setInput(_mstart);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
if (mostCurrent._id.Show("Enter User Manager Range Start","Start","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_mstart = mostCurrent._id.getInput().trim();
// The start is valid when the number _udf._val returns for it lies between 0 and 9999.
_xmrs = mostCurrent._udf._val(mostCurrent.activityBA,_mstart);
if (_xmrs<0 || _xmrs>9999) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid User Range Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._id.setInput(_mend);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
if (mostCurrent._id.Show("Enter User Manager Range End","End","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";
 };
_mend = mostCurrent._id.getInput().trim();
_xmre = mostCurrent._udf._val(mostCurrent.activityBA,_mend);
// The start is evaluated again here. The end must be at least the start and no more than 9999, so
// a start of 200 with an end of 150 is rejected.
if (_xmre<mostCurrent._udf._val(mostCurrent.activityBA,_mstart) || _xmre>9999) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid User Range Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
_displayuser();
return "";
}
/**
 * Requests the user list. It sets status LIST and sends the device, user id and password, each
 * passed through _udf._httpstring. The progress dialog shown here is hidden by the reply or error
 * handler.
 */
public static String  _getit() throws Exception{
_status = "LIST";
_transmit = mostCurrent._main._hostaddress+"?akShun=ListUsers3";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_request.InitializeGet(_transmit);
// 60 * 1000 ms gives a 60 second timeout.
_request.setTimeout((int) (60*1000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
public static String  _globals() throws Exception{
mostCurrent._dlist = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
mostCurrent._addz = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._webpage = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_xc = 0;
_mcode = "";
_mpass = "";
_mname = "";
_mlevel = "";
_mstart = "";
_mend = "";
_xline = "";
mostCurrent._dedit = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dcancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dsave = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Builds a local list of "*ALL" followed by the numbers 1 to 9, sets _subwriter to "0" and then
 * requests the list.
 */
public static String  _gogetit() throws Exception{
anywheresoftware.b4a.objects.collections.List _n = null;
_n = new anywheresoftware.b4a.objects.collections.List();
_n.Initialize();
_n.Add((Object)("*ALL"));
{
final int step3 = 1;
final int limit3 = (int) (9);
// The step is +1, so _xc takes the values 1 to 9 and is left at 10 when the loop ends.
for (_xc = (int) (1) ; (step3 > 0 && _xc <= limit3) || (step3 < 0 && _xc >= limit3); _xc = ((int)(0 + _xc + step3)) ) {
_n.Add((Object)(_xc));
 }
};
_subwriter = BA.NumberToString(0);
_getit();
return "";
}
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
// Hides the progress dialog and shows the error text without blocking.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("Error"),processBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The body is streamed into received.data.trx in the internal cache, overwriting it, and the
// stream is closed when done. The "Rx" prefix routes completion to _rx_streamfinish.
_response.GetAsynchronously(processBA,"Rx",(java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx",anywheresoftware.b4a.keywords.Common.False).getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _process_globals() throws Exception{
// One request object is reused for every call; InitializeGet resets it each time.
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_status = "";
_receive = "";
_transmit = "";
_subwriter = "";
return "";
}
/**
 * Hides the progress dialog and reads the cached reply. A reply that does not start with "ACK" is
 * shown whole as an error. The branch order matters: the test for "not LIST" catches DISABLE and
 * ENABLE, and both of those reload the list.
 */
public static String  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
String _line = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer failed"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx");
if (_receive.startsWith("ACK")) { 
if (_status.startsWith("DEPOSIT")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Deposit Balance Set"),anywheresoftware.b4a.keywords.Common.False);
_getit();
 }else if(_status.startsWith("EDIT")) { 
// EDIT reply layout after "ACK": characters 3 to 42 hold the name, 43 to 50 the password, 51 the
// level letter, 53 to 56 the range start and 57 to 60 the range end. Character 52 is skipped.
_mname = _receive.substring((int) (3),(int) (43)).trim();
_mpass = _receive.substring((int) (43),(int) (51)).trim();
// The level letter becomes the full word, for example 'M' becomes "Manager"; any other letter
// gives "Error".
if (_receive.charAt((int) (51))==BA.ObjectToChar("S")) { 
_mlevel = "System";
 }else if(_receive.charAt((int) (51))==BA.ObjectToChar("M")) { 
_mlevel = "Manager";
 }else if(_receive.charAt((int) (51))==BA.ObjectToChar("A")) { 
_mlevel = "Admin";
 }else {
_mlevel = "Error";
 };
_mstart = _receive.substring((int) (53),(int) (57)).trim();
_mend = _receive.substring((int) (57),(int) (61)).trim();
_displayuser();
 }else if(_status.startsWith("SAVE")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User added"),anywheresoftware.b4a.keywords.Common.False);
_getit();
 }else if(_status.startsWith("LIST")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("User processed"),anywheresoftware.b4a.keywords.Common.False);
_getit();
 }else {
// Strips "ACK" and resets the list. The header row takes position 0, which is why
// _transaction_itemclick ignores that position.
_receive = _receive.substring((int) (3));
mostCurrent._dlist.Clear();
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Select to Enable/Disable"));
// each user record is 66 characters; character 57 is the enabled flag ('0' = enabled)
while (_receive.length()>65) {
// The first line shows characters 0 to 7, 48 to 55 and 56, then 58 to 61 and 62 to 65 joined by "
// - ". Characters 8 to 47 form the indented second line. The item value is the 8-character code
// plus the flag character, 9 characters in all.
_line = _receive.substring((int) (0),(int) (8))+"  "+_receive.substring((int) (48),(int) (56))+" "+_receive.substring((int) (56),(int) (57))+"  "+_receive.substring((int) (58),(int) (62))+" - "+_receive.substring((int) (62),(int) (66));
// Any flag other than '0' gets the disabled icon.
if (_receive.charAt((int) (57))!=BA.ObjectToChar("0")) { 
mostCurrent._dlist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_line),BA.ObjectToCharSequence("     "+_receive.substring((int) (8),(int) (48))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"disabled.png").getObject()),(Object)(_receive.substring((int) (0),(int) (8))+BA.ObjectToString(_receive.charAt((int) (57)))));
 }else {
mostCurrent._dlist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_line),BA.ObjectToCharSequence("     "+_receive.substring((int) (8),(int) (48))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"enabled.png").getObject()),(Object)(_receive.substring((int) (0),(int) (8))+BA.ObjectToString(_receive.charAt((int) (57)))));
 };
// Moves to the next record. Fewer than 66 remaining characters end the loop, and those characters
// are dropped.
_receive = _receive.substring((int) (66));
 }
;
 }
 }else {
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence("Error"),processBA);
 };
return "";
}
/**
 * Hides the panel and sends the edited user with status SAVE. The level goes as its first letter
 * only, so "Manager" is sent as "M". The reply shows "User added" and reloads the list.
 */
public static String  _save_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_status = "SAVE";
_transmit = mostCurrent._main._hostaddress+"?akShun=PutUsers";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Code="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mcode);
_transmit = _transmit+"&UserPassWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mpass);
_transmit = _transmit+"&Name="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mname);
_transmit = _transmit+"&Level="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mlevel.substring((int) (0),(int) (1)));
_transmit = _transmit+"&RangeS="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mstart);
_transmit = _transmit+"&RangeE="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mend);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (60*1000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Each click starts a new resumable sub with no parent and runs it from state 0.
 */
public static void  _transaction_itemclick(int _position,Object _value) throws Exception{
ResumableSub_Transaction_ItemClick rsub = new ResumableSub_Transaction_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * States: 1 ignores the header row; 5 reads the flag character at index 8. States 7 and 21 ask
 * whether to disable and wait for msgbox_result; 8 sends positive to 10 (disable) and negative to
 * 12 (edit). States 15, 22 and 16 ask whether to enable, and 18 sends it; 20 sets -1 to finish.
 */
public static class ResumableSub_Transaction_ItemClick extends BA.ResumableSub {
public ResumableSub_Transaction_ItemClick(was.droid.manager.wsm.owen.users parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
was.droid.manager.wsm.owen.users parent;
int _position;
Object _value;
String _dfunction = "";
double _damount = 0;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dfunction = "";
_damount = 0;
if (true) break;

case 1:
this.state = 4;
// Position 0 is the "Select to Enable/Disable" header, so state 3 returns without doing anything.
if (_position==0) { 
this.state = 3;
if (true) break;}
if (true) break;

case 3:
this.state = 4;
if (true) return ;
if (true) break;

case 4:
this.state = 5;
_dfunction = BA.ObjectToString(_value);
if (true) break;

case 5:
// the last character of the item value is the enabled flag ('0' = enabled)
this.state = 20;
// The value is an 8-character code plus the flag, so index 8 holds the flag; for example "AB
// 0" is enabled and the user is offered the option to disable it.
if (_dfunction.charAt((int) (8))==BA.ObjectToChar("0")) { 
this.state = 7;
}else {
this.state = 15;
}if (true) break;

case 7:
this.state = 8;
// Drops the flag and keeps the padded 8-character code, which is sent as DUser with its spaces.
_dfunction = _dfunction.substring((int) (0),(int) (_dfunction.length()-1));
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Disable User?"),BA.ObjectToCharSequence("Confirm"),"DISABLE","CANCEL","EDIT",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),users.processBA,anywheresoftware.b4a.keywords.Common.True);
// Registers this sub for msgbox_result and returns. The runtime later calls resume with the
// pressed button in result[0], which continues at state 21.
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", users.processBA, this, null);
this.state = 21;
return;
case 21:
this.state = 8;
_result = (Integer) result[0];
;
if (true) break;

case 8:
this.state = 13;
// The third button, "EDIT", is the negative one. Cancel matches neither branch and falls through
// to the end.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}else {
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 12;
}}
if (true) break;

case 10:
this.state = 13;
users._status = "DISABLE";
users._transmit = users.mostCurrent._main._hostaddress+"?akShun=DisABullUser";
users._transmit = users._transmit+"&deVice="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysdevice);
users._transmit = users._transmit+"&userId="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysuserid.toUpperCase());
users._transmit = users._transmit+"&passWord="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._syspassword.toUpperCase());
users._transmit = users._transmit+"&DUser="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,_dfunction);
users._request.InitializeGet(users._transmit);
users._request.setTimeout((int) (60*1000));
users._host.Execute(users.processBA,users._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(users.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 12:
this.state = 13;
// The code is trimmed here, unlike the DUser value. The EDIT reply then fills the other fields,
// and _displayuser shows them.
users._mcode = _dfunction.trim();
users._status = "EDIT";
users._transmit = users.mostCurrent._main._hostaddress+"?akShun=GetUsers";
users._transmit = users._transmit+"&deVice="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysdevice);
users._transmit = users._transmit+"&userId="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysuserid.toUpperCase());
users._transmit = users._transmit+"&passWord="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._syspassword.toUpperCase());
users._transmit = users._transmit+"&Code="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users._mcode);
users._request.InitializeGet(users._transmit);
users._request.setTimeout((int) (60*1000));
users._host.Execute(users.processBA,users._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(users.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 13:
this.state = 20;
;
 if (true) break;

case 15:
this.state = 16;
_dfunction = _dfunction.substring((int) (0),(int) (_dfunction.length()-1));
// This dialog has no third button, so only ENABLE acts; anything else ends the sub.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Enable User?"),BA.ObjectToCharSequence("Confirm"),"ENABLE","Cancel","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),users.processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", users.processBA, this, null);
this.state = 22;
return;
case 22:
this.state = 16;
_result = (Integer) result[0];
;
if (true) break;

case 16:
this.state = 19;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
users._status = "ENABLE";
users._transmit = users.mostCurrent._main._hostaddress+"?akShun=NABullUser";
users._transmit = users._transmit+"&deVice="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysdevice);
users._transmit = users._transmit+"&userId="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._sysuserid.toUpperCase());
users._transmit = users._transmit+"&passWord="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,users.mostCurrent._main._syspassword.toUpperCase());
users._transmit = users._transmit+"&DUser="+users.mostCurrent._udf._httpstring(users.mostCurrent.activityBA,_dfunction);
users._request.InitializeGet(users._transmit);
users._request.setTimeout((int) (60*1000));
users._host.Execute(users.processBA,users._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(users.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 19:
this.state = 20;
;
 if (true) break;

case 20:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * The body is empty; the confirm dialogs' results reach the resumable sub through WaitFor.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
}
