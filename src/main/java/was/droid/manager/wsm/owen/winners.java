/*
 * Shows one of several server reports inside a full-screen web view, choosing the report by the
 * prefix of main._sysflag. Android lifecycle, menu and key callbacks are passed on as named events
 * through processBA, and activity_create runs only after the layout has a measured size. Each
 * report is fetched with a GET request built in the shared _transmit string and sent through the
 * static _host client. The reply is streamed to a cache file, and _rx_streamfinish reads it into
 * _receive, picks a renderer by the reply's leading tag and loads the resulting HTML. The static
 * _ddate, _edate and _selectedwriter carry the user's choices between these steps.
 */
package was.droid.manager.wsm.owen;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class winners extends Activity implements B4AActivity{
	/**
	 * The running instance. It is set in onCreate and onResume and cleared in onPause unless
	 * dontPause is set. The static report methods reach every view through it, so they need a live
	 * instance.
	 */
	public static winners mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a nonzero width, so afterFirstLayout runs once per
	 * creation. onCreate resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; that event receives it
	 * as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing, so that a later onCreate can finish
     * it and leave only one instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as running and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached results of subExists for the key handlers. Null means not yet checked; the first key
     * event fills it in.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public WebViewWrapper _webpage = null;
	/**
	 * Start and end of the report range in ticks. activity_create sets both to the current time,
	 * so a fresh report covers a single day until a date button changes one of them.
	 */
	public static long _ddate = 0L;
	public static long _edate = 0L;
	public InputDialog.DateDialog _dd = null;
	public ImageViewWrapper _selectdate = null;
	public ImageViewWrapper _enddate = null;
	public ImageViewWrapper _dwriter = null;
	/**
	 * One HTTP client and one request object shared by every report. Each request builder
	 * reinitializes _request before calling Execute.
	 */
	public static OkHttpClientWrapper _host = null;
	public static OkHttpClientWrapper.OkHttpRequest _request = null;
	/**
	 * "0" makes _displaysard keep every record. Any other value keeps only records whose first
	 * character matches its first character.
	 */
	public static String _subwriter = "";
	/**
	 * Raw reply text. The renderers consume it from the front, so after a render it holds only a
	 * trailing piece shorter than one record.
	 */
	public static String _receive = "";
	/**
	 * URL of the most recent request, rebuilt from the host address by each request builder.
	 */
	public static String _transmit = "";
	/**
	 * Four-character writer code taken by _selectwriter. Any other length makes _getcommissions
	 * fetch the writer list instead of the report.
	 */
	public static String _selectedwriter = "";
	/**
	 * Entries of 45 characters each from a WRITERS reply. A size of zero makes the writer button
	 * fetch the list instead of showing the picker.
	 */
	public List _listofwriters = null;
	public main _main = null;
	public udf _udf = null;
	public mainmenu _mainmenu = null;
	public rekall _rekall = null;
	public writers _writers = null;
	public winningnumbers _winningnumbers = null;
	public users _users = null;
	public accounts _accounts = null;
	public checkandpayticket _checkandpayticket = null;
	public selectserver _selectserver = null;
	public transactions _transactions = null;
	public watchlist _watchlist = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first creation in the process builds the process-wide BA and sets the device scale.
		// A later creation reuses that BA and finishes an earlier instance that is still alive.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.winners");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (winners).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout raises create and resume, so
        // events that arrive in between see a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the link to the previous activity-level BA; afterFirstLayout installs a new one
        // for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout polls again for this new layout instead of returning at
		// once.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true. The helper also
        // receives wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls on the main handler until the layout has been measured. It then pins the layout
	 * parameters to the measured size, so sizes computed later as percentages stay fixed, and runs
	 * afterFirstLayout.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of zero means the layout has not been measured yet, so the check is posted
			// again 5 ms later.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // An instance that was replaced before its layout finished raises nothing.
        if (this != mostCurrent)
			return;
		// Activity-level BA bound to this layout. processBA keeps only a weak reference to it, so
		// it does not outlive the activity.
		activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.winners");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the view id counter so that views created for this instance are numbered from
        // zero.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode only, SHELL is raised on the first run and CREATE carries the runtime
        // objects, then the activity wrapper is bound again.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "was.droid.manager.wsm.owen.winners", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, through main, run before this activity's globals, and both run before
        // activity_create, because _activity_create uses _host and the view wrappers that _globals
        // creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (winners) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the event, so the first-time flag is true only for the first creation in
		// the process.
		isFirst = false;
		// activity_create can start another activity. Resume is raised only if this instance is
		// still the current one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (winners) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called by reflection so the menu is rebuilt once activity_create has added its items. On
        // SDK 11 and later a failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Items collect here while activity_create runs and become real menu entries in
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
            // The home button is enabled only when a handler sub exists. Reflection is used, so a
            // missing ActionBar ends in the catch and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } 
		// A hook that returns true takes over menu creation completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items added, returning false shows no menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar are asked to appear in the action bar, and only
                    // on SDK 11 or later.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The click event name is the item's event name lowercased with BA.cul plus "_click";
			// an item whose event name is "Report" raises "report_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
	 @Override
	 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // This item id raises activity_actionbarhomeclick and consumes the click. Any other item
        // goes to the default handling.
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
	    // The hook's result is ignored; the menu is always shown.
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
       // The event is raised only when a handler exists, so an activity without one pays no event
       // cost.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			// The item's title is passed as the sender of the click event.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return winners.class;
	}
    /**
     * Raises activity_keypress for one key. kc holds the key code when the runnable is posted
     * instead of called directly.
     */
    private class HandleKeyDelayed implements Runnable {
    	int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result for Back
		 * finishes the activity. A false result for any other key lets the default handling run.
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
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On SDK 18 and later, Back is posted to the handler and reported as consumed at once,
			// so the handler runs after onKeyDown has returned. Other keys are handled inline.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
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
	@Override
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Only an explicit false from activity_keyup passes the key on to the default
			// handling; null or true consume it.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that arrives before afterFirstLayout built the wrapper has nothing to raise.
        if (_activity == null)
            return;
        // An instance that is no longer current does not raise pause events.
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event runs.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (winners) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (winners) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the activity stays marked as running and mostCurrent keeps pointing
        // at it.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a pause that is not a finish records previousOne, so that the next onCreate can
        // close this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
    @Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so that onCreate has no destroyed instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised inline, so it runs after onResume returns. It is
        	// skipped during the first creation because afterFirstLayout raises resume itself.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A message posted for an instance that is no longer current is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (winners) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results are handed to processBA, which routes them to the caller that started the
		// activity for a result; the hook sees only the codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the globals event, which runs _globals for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
// Raises one event per permission, with a granted flag that is true when the matching result is
// zero. Two permissions give two events. grantResults is read at the same index as permissions.
for (int i = 0;i < permissions.length;i++) {
Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
}
}

/**
 * Looks up main's initializeProcessGlobals by reflection. Any failure is rethrown as a
 * RuntimeException, so creation stops instead of going on without process globals.
 */
public static void initializeProcessGlobals() {
try {
Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
} catch (Exception e) {
throw new RuntimeException(e);
}
}

/**
 * Builds the screen for the report named by the prefix of main._sysflag. The full-size web view
 * and the dates are set up first; then each branch adds its date and writer buttons and sends the
 * first request. A prefix that matches no branch leaves only the empty web view. POST loads a page
 * and adds no buttons.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._webpage.Initialize(mostCurrent.activityBA,"");
// The web view fills the whole activity, 100 percent by 100 percent. The buttons added later sit
// on top of it.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._webpage.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
// The "host" prefix routes replies to _host_responsesuccess and _host_responseerror.
_host.Initialize("host");
_ddate = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// Equal start and end make the range headers in the renderers print a single date.
_edate = _ddate;
if (mostCurrent._main._sysflag.startsWith("DWN")) {
mostCurrent._webpage.LoadUrl(mostCurrent._main._sysserver+"/winners.php");
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
// Button position and size come from the width. On a 1000 by 2000 px layout the button is at x 10
// (1 percent) and y 2000 minus 160 = 1840, and it is 150 by 150, so it sits just above the bottom
// edge.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
}else if(mostCurrent._main._sysflag.startsWith("POST")) {
mostCurrent._webpage.LoadUrl(mostCurrent._main._sysserver+"/apn.php");
}else if(mostCurrent._main._sysflag.startsWith("COMMISSIONS")) {
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._enddate.Initialize(mostCurrent.activityBA,"GetEndDate");
mostCurrent._enddate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._enddate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
// The end-date button copies the start button's top, so the start button must already be added. At
// 84 percent it sits at x 840 on a 1000 px wide layout.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._enddate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (84),mostCurrent.activityBA)),(int) (mostCurrent._selectdate.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._dwriter.Initialize(mostCurrent.activityBA,"GetWriter");
mostCurrent._dwriter.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._dwriter.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"writers.png").getObject()));
// 50 percent minus 7.5 percent centres a button 15 percent wide: on a 1000 px layout its left edge
// is 425, so it spans 425 to 575.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dwriter.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (50),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (7.5),mostCurrent.activityBA)),(int) (mostCurrent._selectdate.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
// _globals has just cleared _selectedwriter, so this first call fetches the writer list, and the
// report follows once a writer is picked.
_getcommissions();
}else if(mostCurrent._main._sysflag.startsWith("DPR")) {
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._enddate.Initialize(mostCurrent.activityBA,"GetEndDate");
mostCurrent._enddate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._enddate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._enddate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (84),mostCurrent.activityBA)),(int) (mostCurrent._selectdate.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_getdpr();
}else if(mostCurrent._main._sysflag.startsWith("SARD")) {
// Sets _subwriter to "0" before the request, so _displaysard shows every group.
_gogetit();
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_getsard();
}else if(mostCurrent._main._sysflag.startsWith("SARS")) {
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_getsars();
}else if(mostCurrent._main._sysflag.startsWith("DSR")) {
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._enddate.Initialize(mostCurrent.activityBA,"GetEndDate");
mostCurrent._enddate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._enddate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._enddate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (84),mostCurrent.activityBA)),(int) (mostCurrent._selectdate.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_getdsr();
}else if(mostCurrent._main._sysflag.startsWith("USR")) {
mostCurrent._selectdate.Initialize(mostCurrent.activityBA,"GetDate");
mostCurrent._selectdate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._selectdate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._selectdate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (1),mostCurrent.activityBA)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (16),mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._enddate.Initialize(mostCurrent.activityBA,"GetEndDate");
mostCurrent._enddate.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._enddate.setBitmap((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"selectdate.png").getObject()));
mostCurrent._activity.AddView((android.view.View)(mostCurrent._enddate.getObject()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (84),mostCurrent.activityBA)),(int) (mostCurrent._selectdate.getTop()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (15),mostCurrent.activityBA));
_getusr();
};
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// The title joins the app label, "v-" and the version name, then "/" and the user id trimmed and
// upper-cased.
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" /"+mostCurrent._main._sysuserid.trim().toUpperCase()));
// A host address that does not start with "http" closes the activity on every resume, before any
// request is sent.
if (mostCurrent._main._hostaddress.startsWith("http")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._activity.Finish();
};
return "";
}
/**
 * Renders a daily summary from _receive as a five-column table with one row per record and a total
 * row, then loads it into the web view. _receive is consumed on the way.
 */
public static String  _displaydsr() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _x = 0;
double _sales = 0;
double _comm = 0;
double _wins = 0;
double _profit = 0;
double _tsales = 0;
double _tcomm = 0;
double _twins = 0;
double _tprofit = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_x = 0;
_sales = 0;
_comm = 0;
_wins = 0;
_profit = 0;
_tsales = 0;
_tcomm = 0;
_twins = 0;
_tprofit = 0;
// The date format is process-wide. It is set here for display, and each request builder sets
// yyyyMMdd again before it builds a URL.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_sb.Initialize();
_sb.Append("<table width=500 align=center cellspacing=2 cellpadding=2 style='border:solid' >");
_sb.Append("<tr style='background: #0000ff; color: white;' >");
_sb.Append("<td align=center colspan=5 >");
_sb.Append("<br>Daily Summary Report<br>for<br>");
// Compares the formatted dates, so two tick values on the same day give a single date in the
// header.
if ((anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate))) { 
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+"<br><br>");
 }else {
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+" to "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate)+"<br><br>");
 };
_sb.Append("</td>");
_sb.Append("<tr style='background: #ff0000; color: white;' >");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Date&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Sales&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Comm&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Wins&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Profit/Loss&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
// _x alternates the row shading: 0 gives a grey row and sets 1, and 1 gives a white row and sets
// 0.
_x = (int) (0);
// each record is 55 characters: date, sales, commission, wins, profit
while (_receive.length()>54) {
if (_x!=0) { 
_sb.Append("<tr style='background: #ffffff; color: #000000;' >");
_x = (int) (0);
 }else {
_sb.Append("<tr style='background: #dddddd; color: #000000;' >");
_x = (int) (1);
 };
// Fields by offset: date text at 0 to 15, then four 10-character numbers at 15, 25, 35 and 45,
// parsed with udf._val. A body of 110 characters gives two rows; one of 54 characters gives none.
_sales = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (15),(int) (25)));
_comm = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (25),(int) (35)));
_wins = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (35),(int) (45)));
_profit = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (45),(int) (55)));
_sb.Append("<td align=left >");
// Running totals feed the total row; wins and profit are added after their cells are written.
_tsales = _tsales+_sales;
_tcomm = _tcomm+_comm;
_sb.Append("&nbsp;"+_receive.substring((int) (0),(int) (15))+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_sales,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_comm,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_wins,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_profit,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_tprofit = _tprofit+_profit;
_twins = _twins+_wins;
// Drops the record just shown. The loop stops when fewer than 55 characters remain, and that tail
// stays in _receive.
_receive = _receive.substring((int) (55));
 }
;
_sb.Append("<tr style='background: #00ff00; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
// Totals are formatted to width 10 by udf._snumber and then trimmed, like the row values.
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tsales,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tcomm,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_twins,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tprofit,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("</table>");
_sb.Append("<br>");
_sb.Append("<br>");
_sb.Append("<br>");
mostCurrent._webpage.LoadHtml(_sb.ToString());
return "";
}
/**
 * Renders sales activity in groups: a header row when the group changes, one row per house, a
 * subtotal per group and a grand total. Only records that pass the _subwriter filter are shown.
 */
public static String  _displaysard() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _x = 0;
String _house = "";
double _amount = 0;
double _ramount = 0;
double _ytotal = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_x = 0;
_house = "";
_amount = 0;
_ramount = 0;
_ytotal = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_sb.Initialize();
_sb.Append("<table width=350 align=center cellspacing=2 cellpadding=2 style='border:solid' >");
_sb.Append("<tr style='background: #0000ff; color: white;' >");
_sb.Append("<td align=center colspan=2 >");
_sb.Append("<br>Sales Activity Report for "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+"<br><br>");
_sb.Append("</td>");
_sb.Append("<tr style='background: black; color: white;' >");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;House&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append("&nbsp;Amount&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_x = (int) (0);
// "***" as the starting group means the first shown record opens a group header, unless that
// record itself starts with "***".
_house = "***";
_ramount = 0;
_ytotal = 0;
// each record is 20 characters: group, house, amount
while (_receive.length()>19) {
// With _subwriter at "0" every record passes. Otherwise only records whose first character equals
// _subwriter's first character are shown.
if (_subwriter.startsWith("0") || _subwriter.startsWith(_receive.substring((int) (0),(int) (1)))) { 
// a new group closes the previous one with its subtotal
if (_receive.substring((int) (0),(int) (4)).startsWith(_house)==anywheresoftware.b4a.keywords.Common.False) { 
// A subtotal is written only when the closing group summed above zero, so none appears before the
// first header. A group with amounts 100 and 50 closes with a subtotal of 150.
if (_ramount>0) { 
_sb.Append("<tr style='background: #00ffff; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_ramount,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr style='background: #ffffff; color: #000000;' >");
_sb.Append("<td align=center colspan=2 >");
_sb.Append("&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
 };
_sb.Append("<tr style='background: #ffff00; color: #000000;' >");
_sb.Append("<td align=left colspan=2 >");
_sb.Append("&nbsp;"+_receive.substring((int) (0),(int) (4)));
_sb.Append("</td>");
_sb.Append("</tr>");
_house = _receive.substring((int) (0),(int) (4));
_ramount = 0;
 };
if (_x!=0) { 
_sb.Append("<tr style='background: #ffffff; color: #000000;' >");
_x = (int) (0);
 }else {
_sb.Append("<tr style='background: #dddddd; color: #000000;' >");
_x = (int) (1);
 };
// Fields by offset: group at 0 to 4, house code at 4 to 12 (turned into a label by udf._gethouse),
// and amount at 12 to 20.
_amount = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (12),(int) (20)));
_ramount = _ramount+_amount;
_ytotal = _ytotal+_amount;
_sb.Append("<td align=left >");
_sb.Append("&nbsp;"+mostCurrent._udf._gethouse(mostCurrent.activityBA,_receive.substring((int) (4),(int) (12))));
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_amount,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
 };
// Records that fail the filter are still consumed here, so the loop always moves forward by one
// record.
_receive = _receive.substring((int) (20));
 }
;
_sb.Append("<tr style='background: #00ffff; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
// The last group's subtotal is written without the above-zero test, then the grand total of every
// shown amount.
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_ramount,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("<tr style='background: #00ff00; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** GRAND TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_ytotal,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("</table>");
_sb.Append("<br>");
_sb.Append("<br>");
_sb.Append("<br>");
mostCurrent._webpage.LoadHtml(_sb.ToString());
return "";
}
/**
 * Renders a flat two-column list of houses and amounts with a single total row.
 */
public static String  _displaysars() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _x = 0;
double _total = 0;
double _amount = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_x = 0;
_total = 0;
_amount = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_sb.Initialize();
_sb.Append("<table width=350 align=center cellspacing=2 cellpadding=2 style='border:solid' >");
_sb.Append("<tr style='background: #0000ff; color: white;' >");
_sb.Append("<td align=center colspan=2 >");
_sb.Append("<br>Sales Activity Report for "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+"<br><br>");
_sb.Append("</td>");
_sb.Append("<tr style='background: black; color: white;' >");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;House&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append("&nbsp;Amount&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_x = (int) (0);
_total = 0;
// each record is 16 characters: house, amount
while (_receive.length()>15) {
if (_x!=0) { 
_sb.Append("<tr style='background: #ffffff; color: #000000;' >");
_x = (int) (0);
 }else {
_sb.Append("<tr style='background: #dddddd; color: #000000;' >");
_x = (int) (1);
 };
// Fields by offset: house code at 0 to 8, resolved by udf._gethouse, and amount at 8 to 16.
_amount = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (8),(int) (16)));
_total = _total+_amount;
_sb.Append("<td align=left >");
_sb.Append("&nbsp;"+mostCurrent._udf._gethouse(mostCurrent.activityBA,_receive.substring((int) (0),(int) (8))));
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_amount,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
// Moves to the next 16-character record; a tail shorter than that stays in _receive.
_receive = _receive.substring((int) (16));
 }
;
_sb.Append("<tr style='background: #00ffff; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_total,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("</table>");
_sb.Append("<br>");
_sb.Append("<br>");
_sb.Append("<br>");
mostCurrent._webpage.LoadHtml(_sb.ToString());
return "";
}
/**
 * Renders a writer analysis as a five-column table with one row per writer and a total row, in the
 * same way as _displaydsr but with 44-character records.
 */
public static String  _displayusr() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _x = 0;
double _sales = 0;
double _comm = 0;
double _wins = 0;
double _profit = 0;
double _tsales = 0;
double _tcomm = 0;
double _twins = 0;
double _tprofit = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_x = 0;
_sales = 0;
_comm = 0;
_wins = 0;
_profit = 0;
_tsales = 0;
_tcomm = 0;
_twins = 0;
_tprofit = 0;
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd-MMM-yyyy");
_sb.Initialize();
_sb.Append("<table width=370 align=center cellspacing=2 cellpadding=2 style='border:solid' >");
_sb.Append("<tr style='background: #0000ff; color: white;' >");
_sb.Append("<td align=center colspan=5 >");
_sb.Append("<br>Writer Analysis Report<br>for<br>");
if ((anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate))) { 
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+"<br><br>");
 }else {
_sb.Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate)+" to "+anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate)+"<br><br>");
 };
_sb.Append("</td>");
_sb.Append("<tr style='background: #ff0000; color: white;' >");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Writer&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Sales&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Comm&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Wins&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=left >");
_sb.Append("&nbsp;Profit&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_x = (int) (0);
// each record is 44 characters: writer, sales, commission, wins, profit
while (_receive.length()>43) {
if (_x!=0) { 
_sb.Append("<tr style='background: #ffffff; color: #000000;' >");
_x = (int) (0);
 }else {
_sb.Append("<tr style='background: #dddddd; color: #000000;' >");
_x = (int) (1);
 };
// Fields by offset: writer code at 0 to 4, then four 10-character numbers at 4, 14, 24 and 34.
_sales = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (4),(int) (14)));
_comm = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (14),(int) (24)));
_wins = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (24),(int) (34)));
_profit = mostCurrent._udf._val(mostCurrent.activityBA,_receive.substring((int) (34),(int) (44)));
_sb.Append("<td align=left >");
_tsales = _tsales+_sales;
_tcomm = _tcomm+_comm;
_sb.Append("&nbsp;"+_receive.substring((int) (0),(int) (4))+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_sales,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_comm,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_wins,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_profit,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_tprofit = _tprofit+_profit;
_twins = _twins+_wins;
// A tail shorter than 44 characters ends the loop and stays in _receive.
_receive = _receive.substring((int) (44));
 }
;
_sb.Append("<tr style='background: #00ff00; color: #000000;' >");
_sb.Append("<td align=right >");
_sb.Append("*** TOTAL&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tsales,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tcomm,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_twins,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("<td align=right >");
_sb.Append(mostCurrent._udf._snumber(mostCurrent.activityBA,_tprofit,(int) (10)).trim()+"&nbsp;");
_sb.Append("</td>");
_sb.Append("</tr>");
_sb.Append("</table>");
_sb.Append("<br>");
_sb.Append("<br>");
_sb.Append("<br>");
mostCurrent._webpage.LoadHtml(_sb.ToString());
return "";
}
public static String  _getcommissions() throws Exception{
// Only a four-character code lets the request go out. An empty code, as after _globals, leads to
// the writer list fetch instead.
if (_selectedwriter.length()!=4) { 
// the writer list and the report both arrive through received.data.trx, so the report waits for the pick
_getwriter();
if (true) return "";};
// With this format the From and To values are eight digits: year, month and day.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=CashierSalesReport3";
// Device, user id, password, dates and writer are each passed through udf._httpstring; the user id
// and password are upper-cased first.
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&From="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_transmit = _transmit+"&To="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate));
_transmit = _transmit+"&TrxUser="+mostCurrent._udf._httpstring(mostCurrent.activityBA,_selectedwriter);
// Every request in this class uses a 20000 ms timeout and task id 1, so replies are told apart
// only by their leading tag in _rx_streamfinish.
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
// The progress dialog stays up until _host_responseerror or _rx_streamfinish hides it.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Start-date button. The dialog opens on the current _ddate, the chosen value is stored, and the
 * report for the current prefix is fetched again. POST has no branch here, so nothing reloads.
 */
public static String  _getdate_click() throws Exception{
mostCurrent._dd.setDateTicks(_ddate);
mostCurrent._dd.ShowCalendar = false;
mostCurrent._dd.Show("","Enter Date","OK","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// The chosen ticks are read back right after Show returns, replacing _ddate even if the date was
// not changed.
_ddate = mostCurrent._dd.getDateTicks();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
if (mostCurrent._main._sysflag.startsWith("DWN")) { 
// The winners page is reloaded with the chosen date as an eight-digit Date parameter, without
// going through _host.
mostCurrent._webpage.LoadUrl(mostCurrent._main._sysserver+"/winners.php?Date="+anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
 }else if(mostCurrent._main._sysflag.startsWith("DPR")) {
_getdpr();
 }else if(mostCurrent._main._sysflag.startsWith("SARD")) {
_getsard();
 }else if(mostCurrent._main._sysflag.startsWith("SARS")) {
_getsars();
 }else if(mostCurrent._main._sysflag.startsWith("DSR")) {
_getdsr();
 }else if(mostCurrent._main._sysflag.startsWith("USR")) {
_getusr();
 }else if(mostCurrent._main._sysflag.startsWith("COMMISSIONS")) {
_getcommissions();
 };
return "";
}
/**
 * Requests detailed winnings for the range. The reply is tagged DPR and its body is loaded as HTML
 * unchanged.
 */
public static String  _getdpr() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=DetailedWinnings4";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&From="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_transmit = _transmit+"&To="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate));
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Requests the daily summary for the range. The DSR-tagged reply is rendered by _displaydsr.
 */
public static String  _getdsr() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=DailySummary";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&From="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_transmit = _transmit+"&To="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate));
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * End-date button. Only reports that take a range are fetched again; SARD, SARS and DWN use the
 * start date alone.
 */
public static String  _getenddate_click() throws Exception{
mostCurrent._dd.setDateTicks(_edate);
mostCurrent._dd.ShowCalendar = false;
mostCurrent._dd.Show("End Date","Enter Date","OK","","",mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
_edate = mostCurrent._dd.getDateTicks();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
if (mostCurrent._main._sysflag.startsWith("DSR")) { 
_getdsr();
 }else if(mostCurrent._main._sysflag.startsWith("DPR")) {
_getdpr();
 }else if(mostCurrent._main._sysflag.startsWith("USR")) {
_getusr();
 }else if(mostCurrent._main._sysflag.startsWith("COMMISSIONS")) {
_getcommissions();
 };
return "";
}
/**
 * Requests a one-day sales activity by users. The reply is handled in the ACK branch and rendered
 * by _displaysard because of _sysflag.
 */
public static String  _getsard() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=SalesActivityUsers";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Date="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Requests the one-day sales activity totals, rendered by _displaysars through the ACK branch.
 */
public static String  _getsars() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=SalesActivityTotal";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&Date="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Requests the user summary for the range. The USR-tagged reply is rendered by _displayusr.
 */
public static String  _getusr() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyyMMdd");
_transmit = mostCurrent._main._hostaddress+"?akShun=UserSummary";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_transmit = _transmit+"&From="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_ddate));
_transmit = _transmit+"&To="+mostCurrent._udf._httpstring(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(_edate));
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
/**
 * Requests the writer list. It takes no dates, so no date format is set. The WRITERS-tagged reply
 * fills _listofwriters and opens the picker.
 */
public static String  _getwriter() throws Exception{
_transmit = mostCurrent._main._hostaddress+"?akShun=ListWritersV5";
_transmit = _transmit+"&deVice="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysdevice);
_transmit = _transmit+"&userId="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._sysuserid.toUpperCase());
_transmit = _transmit+"&passWord="+mostCurrent._udf._httpstring(mostCurrent.activityBA,mostCurrent._main._syspassword.toUpperCase());
_request.InitializeGet(_transmit);
_request.setTimeout((int) (20000));
_host.Execute(processBA,_request,(int) (1));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Processing....."));
return "";
}
public static String  _getwriter_click() throws Exception{
// An empty list means no WRITERS reply has arrived yet, so it is fetched; otherwise the cached
// list is shown without a network call.
if (mostCurrent._listofwriters.getSize()==0) { 
_getwriter();
 }else {
_selectwriter();
 };
return "";
}
/**
 * Per-activity globals, reset on each creation before activity_create. Views get new wrappers, the
 * dates are zeroed until activity_create sets them to now, the writer choice is cleared and the
 * writer list is replaced.
 */
public static String  _globals() throws Exception{
mostCurrent._webpage = new anywheresoftware.b4a.objects.WebViewWrapper();
_ddate = 0L;
_edate = 0L;
mostCurrent._dd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.DateDialog();
mostCurrent._selectdate = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._enddate = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._dwriter = new anywheresoftware.b4a.objects.ImageViewWrapper();
_selectedwriter = "";
mostCurrent._listofwriters = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public static String  _gogetit() throws Exception{
anywheresoftware.b4a.objects.collections.List _writerlist = null;
int _x = 0;
_writerlist = new anywheresoftware.b4a.objects.collections.List();
_writerlist.Initialize();
_writerlist.Add((Object)("*ALL"));
{
final int step3 = 1;
final int limit3 = (int) (9);
for (_x = (int) (1) ; (step3 > 0 && _x <= limit3) || (step3 < 0 && _x >= limit3); _x = ((int)(0 + _x + step3))) {
_writerlist.Add((Object)(_x));
 }
};
// Sets _subwriter to "0", which makes the filter in _displaysard pass every record.
_subwriter = BA.NumberToString(0);
return "";
}
public static String  _host_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _error,int _statuscode,int _taskid) throws Exception{
// Hides the progress dialog shown by the request builder and shows the error text in an async
// message box; _receive is left unchanged.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_error),BA.ObjectToCharSequence("Error"),processBA);
return "";
}
public static String  _host_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// The body is copied into received.data.trx in the internal cache, replacing the file because
// append is False. The True argument asks for the output to be closed when the copy ends, and the
// "Rx" prefix routes completion to _rx_streamfinish.
_response.GetAsynchronously(processBA,"Rx",(java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx",anywheresoftware.b4a.keywords.Common.False).getObject()),anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _process_globals() throws Exception{
// Created once per process, so the client and request outlive the recreation of the activity.
_host = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_request = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpRequest();
_subwriter = "";
_receive = "";
_transmit = "";
return "";
}
/**
 * Hides the progress dialog, reads the whole reply file and chooses a handler by its leading tag.
 * DSR and USR go to renderers, CSR and DPR are loaded as HTML, WRITERS fills the picker, ACK is
 * rendered according to _sysflag, and anything else is an error.
 */
public static String  _rx_streamfinish(boolean _success,int _taskid) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
if (_success==anywheresoftware.b4a.keywords.Common.False) { 
// A failed transfer leaves _receive and the web view as they were.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Transfer failed"),BA.ObjectToCharSequence("Error"),processBA);
if (true) return "";
 };
_receive = anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternalCache(),"received.data.trx");
// the reply starts with a tag telling which report it carries
if (_receive.startsWith("DSR")) { 
_receive = _receive.substring((int) (3));
_displaydsr();
 }else if(_receive.startsWith("USR")) {
_receive = _receive.substring((int) (3));
_displayusr();
 }else if(_receive.startsWith("CSR")) {
_receive = _receive.substring((int) (3));
mostCurrent._webpage.LoadHtml(_receive);
 }else if(_receive.startsWith("WRITERS")) {
_receive = _receive.substring((int) (7));
// Initialize empties the list before the new entries are added, so repeated fetches do not pile up
// entries.
mostCurrent._listofwriters.Initialize();
// Entries are 45 characters each. A body of 97 characters after the 7-character tag gives two
// entries, and the 7-character tail stays in _receive.
while (_receive.length()>44) {
mostCurrent._listofwriters.Add((Object)(_receive.substring((int) (0),(int) (45))));
_receive = _receive.substring((int) (45));
 }
;
// The picker opens right away; picking a writer sends the commissions request.
_selectwriter();
 }else if(_receive.startsWith("DPR")) {
_receive = _receive.substring((int) (3));
mostCurrent._webpage.LoadHtml(_receive);
 }else if(_receive.startsWith("ACK")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(_receive),BA.ObjectToCharSequence("Error"),processBA);
mostCurrent._activity.Finish();
 }else {
// An ACK reply does not say which report it carries, so _sysflag decides. A prefix other than SARD
// or SARS shows nothing.
_receive = _receive.substring((int) (3));
if (mostCurrent._main._sysflag.startsWith("SARD")) { 
_displaysard();
 }else if(mostCurrent._main._sysflag.startsWith("SARS")) {
_displaysars();
 };
 };
return "";
}
public static String  _selectwriter() throws Exception{
int _selectedindex = 0;
_selectedindex = 0;
// -1 opens the list with no preselected entry.
_selectedindex = anywheresoftware.b4a.keywords.Common.InputList(mostCurrent._listofwriters,BA.ObjectToCharSequence("Select Writer"),(int) (-1),mostCurrent.activityBA);
// A negative index, as on cancel, leaves _selectedwriter unchanged and sends nothing.
if (_selectedindex<0) { 
if (true) return "";};
_selectedwriter = BA.ObjectToString(mostCurrent._listofwriters.Get(_selectedindex));
// the writer code is the first four characters of the entry
_selectedwriter = _selectedwriter.substring((int) (0),(int) (4));
// The code now has four characters, so this call sends the report request instead of fetching the
// list again.
_getcommissions();
return "";
}
}
