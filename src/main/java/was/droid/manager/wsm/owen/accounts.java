/*
 * Runs an account-management screen. On each resume it fetches the account list from the server
 * address held in main, parses the reply's fixed-width records into a ListView, and lets the user
 * add an account through a chain of input dialogs, or enable, disable or deposit on a selected
 * account. Android lifecycle callbacks feed a BA event runtime, which raises the lower-case subs
 * below (_activity_create, _activity_resume, the click handlers and the HTTP handlers) by name.
 * Every server call shares the static _host client and _request, records its kind in _status, and
 * ends in _rx_streamfinish, which reads the saved reply and either redraws the list or asks for it
 * again. The static subs reach views through mostCurrent, so they depend on a live, current
 * instance.
 */
package was.droid.manager.wsm.owen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class accounts extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub below dereferences it, so they must only run while an instance is current.
	 */
	public static accounts mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout has a size, which
	 * stops further polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that sub as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by later instances; all events and
	 * hooks are raised through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Points to an instance that was paused without finishing, so that the next onCreate can
     * finish it and only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Null means the check has not run yet; the first key event fills it in and later events reuse
     * the cached answer.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * _host and _request are shared by the list, save, enable, disable and deposit requests;
 * _process_globals creates both.
 */
public static OkHttpClientWrapper _host = null;
public static OkHttpClientWrapper.OkHttpRequest _request = null;
/**
 * Kind of the last request sent. _rx_streamfinish reads it to decide what to do with the reply, so
 * it must be set before each Execute.
 */
public static String _status = "";
/**
 * Holds the reply text; _rx_streamfinish consumes it 67 characters at a time.
 */
public static String _receive = "";
public static String _transmit = "";
public static String _subwriter = "";
public anywheresoftware.b4a.objects.ListViewWrapper _dlist = null;
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _addz = null;
public anywheresoftware.b4a.objects.PanelWrapper _dpanel = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webpage = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dedit = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dcancel = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _dsave = null;
public static int _xc = 0;
/**
 * _mcode, _mpass and _mname keep the values of the account being entered between dialogs, so Edit
 * can pre-fill them; AddIT clears all three.
 */
public static String _mcode = "";
public static String _mpass = "";
public static String _mname = "";
public static String _xline = "";
public main _main = null;
public udf _udf = null;
public mainmenu _mainmenu = null;
public rekall _rekall = null;
public writers _writers = null;
public winningnumbers _winningnumbers = null;
public winners _winners = null;
public users _users = null;
public checkandpayticket _checkandpayticket = null;
public selectserver _selectserver = null;
public transactions _transactions = null;
public watchlist _watchlist = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // mostCurrent is assigned first so that WaitForLayout and the subs see this instance.
        mostCurrent = this;
		if (processBA == null) {
			// Only the first instance in the process builds processBA and loads its subs. Later
			// recreations take the else branch and reuse it.
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.accounts");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (accounts).");
				p.finish();
			}
		}
        // Stays paused until afterFirstLayout clears the flag after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The shared activity reference is cleared until afterFirstLayout creates a new activityBA
        // for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Cleared so that WaitForLayout, which returns at once when the flag is true, runs again
		// for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted only when startFromActivity returns true; otherwise this
        // method posts nothing.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then fixes the layout params to
	 * the measured size and starts afterFirstLayout on whichever instance is current.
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
			// The measured height and width are written back into the layout params so that later
			// views are placed against a fixed size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An older instance whose layout finished late does nothing, because a newer instance has
        // already become current.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.accounts");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each activity instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			
            processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.manager.wsm.owen.accounts", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals, then globals (which runs _globals and creates the view
        // wrappers), then activity_create, which initializes those wrappers and would fail if they
        // were still null.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (accounts) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// A newer instance may have become current while activity_create ran; in that case resume
		// is left to that newer instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (accounts) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and above the options menu is rebuilt through reflection, so items added
        // during create are shown.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
            			e.printStackTrace();
			}
		}
	}
	/**
	 * Items accumulate for the life of the instance and are turned into real menu entries in
	 * onCreateOptionsMenu.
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
            // The action-bar home button is enabled, through reflection, only when an
            // activity_actionbarhomeclick sub exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that returns true takes over menu creation entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false is returned, so Android shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises its event name in lower case with "_click" appended. For example,
			// an event name "Refresh" raises refresh_click, with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This numeric item id is the one handled as the action-bar home click; all other items go to
    // the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
	/**
	 * Routes a menu item click to the named event, sending the item's title, and always reports
	 * the click as handled.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return accounts.class;
	}
    /**
     * Carries a key code so that activity_keypress can be raised either at once or later from the
     * handler queue.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
		public void run() {
			runDirectly(keyCode);
		}
		/**
		 * Raises activity_keypress and reads its Boolean reply. Null or true consumes the key.
		 * False finishes the activity when the key is Back. False for any other key returns false
		 * so that the system handles it.
		 */
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// The subExists lookup runs once per instance and is then cached.
		if (onKeySubExist == null) 
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, Back is consumed at once and the sub runs later from the
			// handler; a false reply then still finishes the activity inside runDirectly.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.keyCode = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				if (hkd.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null) 
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
            // Same reply rule as keypress: null or true consumes the key, and false passes it to
            // the default handling.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
            else
                return super.onKeyUp(keyCode, event);
		}
		else
			return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A null _activity means the pause arrived before afterFirstLayout finished, so there is
        // nothing to raise yet.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		// Any open message box is dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (accounts) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (accounts) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause marks processBA paused and clears mostCurrent; with dontPause both
        // stay as they are.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that a destroyed instance is not finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Delivers activity_resume through the handler, but only while its instance is still current,
     * and marks processBA unpaused first.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// Dropped if the activity paused again or another instance took over before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (accounts) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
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
     * Raises the globals event, which runs _globals below and creates fresh view wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

/**
 * Raises activity_permissionresult once per permission, with the permission name and a flag that
 * is true only when its grant result is 0.
 */
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
for (int i = 0;i < permissions.length;i++) {
Object[] o;
if (grantResults[i] == 0)
o = new Object[] {permissions[i], true};
else
o = new Object[] {permissions[i], false};
processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);

}
}
/**
 * Calls initializeProcessGlobals on the main class of this package through reflection; any
 * failure, including a missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

/**
 * Builds the screen in code. It places a full-screen list, an add icon in the top-right corner,
 * and a hidden panel holding a web view and three stacked buttons, then ties _host's responses to
 * the host_ subs. Sizes are percentages of screen width, so xgap is 2% and xsize and xwidth are
 * 10%; on a 1000-pixel-wide screen that gives 20 and 100 pixels.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
double _xgap = 0;
double _xwidth = 0;
double _xsize = 0;
_xgap = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (2),mostCurrent.activityBA);
_xsize = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
_xwidth = anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA);
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._dlist.Initialize(mostCurrent.activityBA,"Transaction");
// Single-line rows take the text size of the two-line layout, so the header matches the account
// rows.
mostCurrent._dlist.getSingleLineLayout().Label.setTextSize((float) (mostCurrent._dlist.getTwoLinesLayout().Label.getTextSize()));
mostCurrent._dlist.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Green);
mostCurrent._dlist.getTwoLinesAndBitmap().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
mostCurrent._dlist.getTwoLinesAndBitmap().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The list fills the whole screen; the add icon and panel are later added on top of it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dlist.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._addz.Initialize(mostCurrent.activityBA,"AddIT");
mostCurrent._addz.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._addz.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"addz.png").getObject()));
// Right-aligned with one gap of margin. With a width of 1000 the icon's left edge is 1000 - 20 -
// 100 = 880, at y = 20, and it is 100 pixels square.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._addz.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-_xgap-_xsize),(int) (_xgap),(int) (_xsize),(int) (_xsize));
mostCurrent._dpanel.Initialize(mostCurrent.activityBA,"");
// Inset by 5% of width on the left and top, 90% wide, and as tall as the screen minus 10% of
// width. On a 1000x1600 screen that is 900x1500 at (50, 50).
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dpanel.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (5),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._webpage.Initialize(mostCurrent.activityBA,"");
// The web view takes the panel's own width and height, so this must follow the panel's AddView.
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._webpage.getObject()),(int) (0),(int) (0),mostCurrent._dpanel.getWidth(),mostCurrent._dpanel.getHeight());
mostCurrent._dcancel.Initialize(mostCurrent.activityBA,"Cancel");
mostCurrent._dcancel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dcancel.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"cancel.png").getObject()));
// Each button is 40% of width wide and 10% high, right-aligned with one gap. On a 900x1500 panel,
// Cancel sits at x = 900 - 20 - 400 = 480, y = 1500 - 60 - 300 = 1140. Edit and Save each move
// down by a gap plus a height, to 1260 and 1380, which leaves one gap below Save.
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dcancel.getObject()),(int) (mostCurrent._dpanel.getWidth()-_xgap-_xwidth*4),(int) (mostCurrent._dpanel.getHeight()-_xgap*3-_xwidth*3),(int) (_xwidth*4),(int) (_xwidth));
mostCurrent._dedit.Initialize(mostCurrent.activityBA,"Edit");
mostCurrent._dedit.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dedit.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"edit.png").getObject()));
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dedit.getObject()),(int) (mostCurrent._dpanel.getWidth()-_xgap-_xwidth*4),(int) (mostCurrent._dpanel.getHeight()-_xgap*3-_xwidth*3+_xgap+_xwidth),(int) (_xwidth*4),(int) (_xwidth));
mostCurrent._dsave.Initialize(mostCurrent.activityBA,"Save");
mostCurrent._dsave.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dsave.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"save.png").getObject()));
mostCurrent._dpanel.AddView((android.view.View)(mostCurrent._dsave.getObject()),(int) (mostCurrent._dpanel.getWidth()-_xgap-_xwidth*4),(int) (mostCurrent._dpanel.getHeight()-_xgap*3-_xwidth*3+_xgap+_xwidth+_xgap+_xwidth),(int) (_xwidth*4),(int) (_xwidth));
// The panel stays hidden until _editaccount has collected all three values.
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The "host" prefix routes this client's replies to _host_responsesuccess and _host_responseerror.
_host.Initialize("host");
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Puts the app label, version and upper-cased user id in the title. Because this runs on every
 * resume, the list is requested again each time the screen returns. A host address not starting
 * with "http" closes the screen instead.
 */
public static String _activity_resume() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(B4AApplication.getLabelName()+" v-"+B4AApplication.getVersionName()+" /"+mostCurrent._main._sysuserid.trim().toUpperCase()));
if (mostCurrent._main._hostaddress.startsWith("http")) { 
_getit();
 }else {
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Starts a new account from empty values, so the dialogs open blank.
 */
public static String _addit_click() throws Exception{
_mcode = "";
_mpass = "";
_mname = "";
_editaccount();
return "";
}
public static String _cancel_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Hides the summary and runs the dialogs again, pre-filled with the values already entered.
 */
public static String _edit_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_editaccount();
return "";
}
/**
 * Asks in turn for account number, password and name through the modal input dialog, checks the
 * first two, then shows an HTML summary in the panel; Cancel at any step returns without showing
 * the panel.
 */
public static String _editaccount() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _xbody = null;
int _retval = 0;
_xbody = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
mostCurrent._id.setInput(_mcode);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_NUMBERS);
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
// Show waits until the dialog closes and returns the button pressed; on Cancel, _mcode keeps its
// earlier value.
_retval = mostCurrent._id.Show("Enter Account Number","Account","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_retval==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
_mcode = mostCurrent._id.getInput().trim().toUpperCase();
// After trimming and upper-casing, the number must be 2 to 8 characters long. For example, "7" and
// "123456789" are rejected, while "1234" is accepted.
if (_mcode.length()<2 || _mcode.length()>8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Account Number Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 }else {
// Item 0 is the header line, so existing accounts start at index 1.
{
final int step11 = 1;
// The limit is size - 1, so an empty list (limit -1) or a header-only list (limit 0) skips the
// loop.
final int limit11 = (int) (mostCurrent._dlist.getSize()-1);
_xc = (int) (1) ;
for (;_xc <= limit11 ;_xc = _xc + step11 ) {
_xline = BA.ObjectToString(mostCurrent._dlist.GetItem(_xc));
// Each account row starts with its 8-character code, so the trimmed first 8 characters are
// compared. For example, a row "1234      ..." gives "1234".
if (_xline.substring((int) (0),(int) (8)).trim().equals(_mcode)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Account Number Exists"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
 }
};
 }
mostCurrent._id.setInput(_mpass);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
_retval = mostCurrent._id.Show("Enter Account Password","Password","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_retval==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
// The password gets the same trim, upper-case and 2-to-8 length rule as the number.
_mpass = mostCurrent._id.getInput().trim().toUpperCase();
if (_mpass.length()<2 || _mpass.length()>8) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Account Password Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
mostCurrent._id.setInput(_mname);
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
_retval = mostCurrent._id.Show("Enter Account Name","Name","Next","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
if (_retval==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
if (true) return "";};
// The name is only trimmed; it is neither upper-cased nor length-checked.
_mname = mostCurrent._id.getInput().trim();
_xbody.Initialize();
// Each value is HTML-encoded before insertion, so characters such as < or & appear literally in
// the summary.
_xbody.Append("<table width=320 align=center style='border: solid; ' >");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #0000ff; color: #ffffff; ' >");
_xbody.Append("<br>Account Number");
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_xbody.Append(android.text.TextUtils.htmlEncode(_mcode));
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #ff0000; color: #ffffff; ' >");
_xbody.Append("Account Password");
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_xbody.Append(android.text.TextUtils.htmlEncode(_mpass));
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #000000; color: #ffffff; ' >");
_xbody.Append("Name");
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("<tr>");
_xbody.Append("<td align=center style='background: #ffffff; color: #000000; ' >");
_xbody.Append(android.text.TextUtils.htmlEncode(_mname));
_xbody.Append("</td>");
_xbody.Append("</tr>");
_xbody.Append("</table>");
mostCurrent._webpage.LoadHtml(_xbody.ToString());
// From here the user chooses Save, Edit or Cancel on the panel.
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Requests the account list. _status is set to LIST first so that _rx_streamfinish redraws the
 * list; the device, user id and password from main are each passed through _httpstring before
 * being appended.
 */
public static String _getit() throws Exception{
_status = "LIST";
_transmit = mostCurrent._main._hostaddress+"?akShun=ListAccounts";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_request.InitializeGet(_transmit);
// Each request waits up to 60000 ms, which is 60 seconds, and runs with task id 1.
_request.setTimeout((int) (60000));
_host.Execute(processBA,_request,(int) (1));
// The progress dialog is hidden by _host_responseerror or by _rx_streamfinish.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Creates new, uninitialized view wrappers and clears the entry values; _activity_create must run
 * afterwards to initialize and place the views.
 */
public static String _globals() throws Exception{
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
_xline = "";
mostCurrent._dedit = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dcancel = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dsave = new anywheresoftware.b4a.objects.ImageViewWrapper();
return "";
}
/**
 * Hides the progress dialog and shows the error text in an asynchronous message box.
 */
public static String _host_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("Error"),processBA);
return "";
}
/**
 * Streams the response body into a file in the internal cache. The "Rx" prefix routes completion
 * to _rx_streamfinish, and every request writes to the same file name.
 */
public static String _host_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
_response.GetAsynchronously(processBA,"Rx",anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx",anywheresoftware.b4a.keywords.Common.False).getObject(),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
/**
 * Creates the shared HTTP client and request once per process and clears the shared strings.
 */
public static String _process_globals() throws Exception{
_host = new OkHttpClientWrapper();
_request = new OkHttpClientWrapper.OkHttpRequest();
_status = "";
_receive = "";
_transmit = "";
_subwriter = "";
return "";
}
/**
 * Hides the progress dialog and reads the saved reply. A failed transfer, or a reply not starting
 * with "ACK", is shown as an error. Otherwise the branch depends on _status: DEPOSIT, SAVE and any
 * other non-LIST status show a toast and call _getit, and only LIST rebuilds the list.
 */
public static String _rx_streamfinish(boolean _success,int _taskid) throws Exception{
String _line = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer failed"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx");
if (!(_receive.startsWith("ACK"))) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
// The checks run in order, and anything that is not LIST, such as DISABLE or ENABLE, reaches the
// generic "Account processed" branch.
if (_status.startsWith("DEPOSIT")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Deposit Balance Set"),anywheresoftware.b4a.keywords.Common.False);
_getit();
if (true) return "";
 };
if (_status.startsWith("SAVE")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Account added"),anywheresoftware.b4a.keywords.Common.False);
_getit();
if (true) return "";
 };
if (!(_status.startsWith("LIST"))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Account processed"),anywheresoftware.b4a.keywords.Common.False);
_getit();
if (true) return "";
 };
// The three-character "ACK" prefix is removed, so the records start at index 0.
_receive = _receive.substring((int) (3));
mostCurrent._dlist.Clear();
// The header is always row 0; the duplicate check and the item click both skip it.
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Select to Enable/Disable/Deposit"));
// Fixed-width records of 67 characters; character 56 is the account state flag ("0" = enabled).
while (_receive.length()>66) {
// Row text is the code plus two spaces, characters 48 to 55 plus two spaces and "$", then the
// trimmed characters 57 to 66. The row value is the 8-character code followed by the flag
// character, for example "00001234" and "0" giving "000012340"; the item click later reads that
// flag at index 8.
_line = _receive.substring((int) (0),(int) (8))+"  "+_receive.substring((int) (48),(int) (56))+"  $"+_receive.substring((int) (57),(int) (67)).trim();
if ((_receive.charAt((int) (56))==BA.ObjectToChar("0"))) { 
mostCurrent._dlist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_line),BA.ObjectToCharSequence("     "+_receive.substring((int) (8),(int) (48))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"enabled.png").getObject()),_receive.substring((int) (0),(int) (8))+BA.ObjectToString(_receive.charAt((int) (56))));
 }else {
mostCurrent._dlist.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(_line),BA.ObjectToCharSequence("     "+_receive.substring((int) (8),(int) (48))),(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"disabled.png").getObject()),_receive.substring((int) (0),(int) (8))+BA.ObjectToString(_receive.charAt((int) (56))));
 };
// Moves to the next 67-character record; a tail shorter than 67 characters ends the loop and is
// not shown.
_receive = _receive.substring((int) (67));
 }
;
return "";
}
/**
 * Sends the values gathered by _editaccount as a PutAccounts3 request. The reply arrives in
 * _rx_streamfinish with status SAVE, which shows "Account added" and reloads the list.
 */
public static String _save_click() throws Exception{
mostCurrent._dpanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_status = "SAVE";
_transmit = mostCurrent._main._hostaddress+"?akShun=PutAccounts3";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Code="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mcode);
_transmit = _transmit+"&UserPassWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mpass);
_transmit = _transmit+"&Name="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_mname);
_request.InitializeGet(_transmit);
_request.setTimeout((int) (60000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Starts the resumable click flow with a null parent and runs it until its first wait.
 */
public static void _transaction_itemclick(int _position,Object _value) throws Exception{
ResumableSub_Transaction_ItemClick rsub = new ResumableSub_Transaction_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Runs the item-click dialog flow as a state machine. Each case sets the next state and breaks
 * back into the loop, and a return pauses or ends the flow. The states that follow a WaitFor (29,
 * 30, 31) pick up the message-box result when resume is called again.
 */
public static class ResumableSub_Transaction_ItemClick extends BA.ResumableSub {
public ResumableSub_Transaction_ItemClick(accounts parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
/**
 * Always null here. Every member reached through it is static, and Java resolves static access
 * without dereferencing the reference.
 */
accounts parent;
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
// The header line cannot be selected.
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
// The value is the 9-character tag built in _rx_streamfinish: account code plus state flag.
_dfunction = BA.ObjectToString(_value);
if (true) break;

case 5:
this.state = 28;
// A flag of "0" at index 8 offers disable or deposit; any other flag offers enable.
if ((_dfunction.charAt((int) (8))==BA.ObjectToChar("0"))) { 
this.state = 7;
}else {
this.state = 23;
}if (true) break;

case 7:
this.state = 8;
// The positive button is DISABLE and the negative button is DEPOSIT; Cancel matches neither test
// at state 8 and ends the flow without a request.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Disable Account?"),BA.ObjectToCharSequence("Confirm"),"DISABLE","Cancel","DEPOSIT",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
// The flow registers to wait for msgbox_result and returns; when the box closes, resume runs again
// with the response in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 29;
return;
case 29:
this.state = 8;
_result = (Integer) result[0];
;
if (true) break;

case 8:
this.state = 21;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 10;
}else if(_result==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 21;
parent._status = "DISABLE";
parent._transmit = parent.mostCurrent._main._hostaddress+"?akShun=AccountDisable";
parent._transmit = parent._transmit+"&deVice="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysdevice);
parent._transmit = parent._transmit+"&userId="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysuserid.toUpperCase());
parent._transmit = parent._transmit+"&passWord="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._syspassword.toUpperCase());
// DUser is the account code, taken as the first 8 characters of the tag.
parent._transmit = parent._transmit+"&DUser="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,_dfunction.substring((int) (0),(int) (8)));
parent._request.InitializeGet(parent._transmit);
parent._request.setTimeout((int) (60000));
parent._host.Execute(processBA,parent._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 12:
this.state = 13;
parent.mostCurrent._id.setInput("");
parent.mostCurrent._id.setInputType(parent.mostCurrent._id.INPUT_TYPE_NUMBERS);
 if (true) break;

case 13:
this.state = 16;
// Show waits for the dialog; Cancel ends the flow through state 15.
if (parent.mostCurrent._id.Show("Input Deposit Amount","Amount","DEPOSIT","Cancel","",parent.mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 15;
}if (true) break;

case 15:
this.state = 16;
if (true) return ;
if (true) break;

case 16:
this.state = 17;
// Input is checked with IsNumber before parseDouble, so text such as "12a" ends the flow with a
// toast instead of throwing.
if (anywheresoftware.b4a.keywords.Common.IsNumber(parent.mostCurrent._id.getInput())==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Invalid Deposit Amount Entered"),anywheresoftware.b4a.keywords.Common.False);
if (true) return ;
 };
_damount = (double)(Double.parseDouble(parent.mostCurrent._id.getInput()));
// The confirmation shows the amount passed through _snumber with 10 and trimmed, while the request
// below sends BA.NumberToString of the same value.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Process Deposit of $"+parent.mostCurrent._udf._snumber(parent.mostCurrent.activityBA,_damount,(int) (10)).trim()),BA.ObjectToCharSequence("Confirm"),"DEPOSIT","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 30;
return;
case 30:
this.state = 17;
_result = (Integer) result[0];
;
if (true) break;

case 17:
this.state = 20;
// Only CANCEL stops here; any other response sends the deposit.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
this.state = 19;
}if (true) break;

case 19:
this.state = 20;
if (true) return ;
if (true) break;

case 20:
this.state = 21;
parent._status = "DEPOSIT";
parent._transmit = parent.mostCurrent._main._hostaddress+"?akShun=AccountDeposit";
parent._transmit = parent._transmit+"&deVice="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysdevice);
parent._transmit = parent._transmit+"&userId="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysuserid.toUpperCase());
parent._transmit = parent._transmit+"&passWord="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._syspassword.toUpperCase());
parent._transmit = parent._transmit+"&DUser="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,_dfunction.substring((int) (0),(int) (8)));
parent._transmit = parent._transmit+"&DAmount="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,BA.NumberToString(_damount));
parent._request.InitializeGet(parent._transmit);
parent._request.setTimeout((int) (60000));
parent._host.Execute(processBA,parent._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 21:
this.state = 28;
;
 if (true) break;

case 23:
this.state = 24;
// The enable confirmation has no third button, and only POSITIVE sends the request at state 24.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Enable Account?"),BA.ObjectToCharSequence("Confirm"),"ENABLE","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null)),processBA,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 31;
return;
case 31:
this.state = 24;
_result = (Integer) result[0];
;
if (true) break;

case 24:
this.state = 27;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 26;
}if (true) break;

case 26:
this.state = 27;
parent._status = "ENABLE";
parent._transmit = parent.mostCurrent._main._hostaddress+"?akShun=AccountEnable";
parent._transmit = parent._transmit+"&deVice="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysdevice);
parent._transmit = parent._transmit+"&userId="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._sysuserid.toUpperCase());
parent._transmit = parent._transmit+"&passWord="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,parent.mostCurrent._main._syspassword.toUpperCase());
parent._transmit = parent._transmit+"&DUser="+parent.mostCurrent._udf._httpstring(parent.mostCurrent.activityBA,_dfunction.substring((int) (0),(int) (8)));
parent._request.InitializeGet(parent._transmit);
parent._request.setTimeout((int) (60000));
parent._host.Execute(processBA,parent._request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(parent.mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
 if (true) break;

case 27:
this.state = 28;
;
 if (true) break;

case 28:
this.state = -1;
;
if (true) break;

default:
if (true) break;
            }
        }
    }
}
/**
 * Has an empty body; the click flow receives msgbox_result through its WaitFor instead.
 */
public static void _msgbox_result(int _result) throws Exception{
}
}
