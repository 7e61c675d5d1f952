/*
 * Serves as the launcher screen: once the first layout pass has given its root view a size, it
 * asks for the server address, user ID and password through one shared input dialog. It keeps the
 * answers in static fields that other screens read, then starts the menu screen and finishes
 * itself. The Android lifecycle methods drive a B4A process object, processBA, which raises named
 * events that reach the underscore methods such as _activity_create and _globals. mostCurrent,
 * afterFirstLayout, isFirst and previousOne are static and shared by all instances, so only the
 * newest instance runs events and an older paused one is finished when a new one is created.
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

public class main extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause; layout and resume callbacks that find a
	 * different instance here return without doing anything.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the modules' process globals are reset only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;

public anywheresoftware.b4a.keywords.Common __c = null;
public static String _hostaddress = "";
public static String _sysserver = "";
public static String _sysdevice = "";
public static String _sysuserid = "";
public static String _syspassword = "";
/**
 * Written by the menu before it starts a screen; the launcher itself only resets it to empty.
 */
public static String _sysflag = "";
public anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
public udf _udf = null;
public mainmenu _mainmenu = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first instance in the process builds processBA; a later instance reuses it and
		// instead finishes an older paused instance still reachable through previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay paused and the shared activity BA is cleared until afterFirstLayout builds
        // the new one for this instance.
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms poll is posted here only when startFromActivity returns true; the helper is
        // also handed wl.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Polls every 5 ms while the root layout's width is still 0, then pins the layout params to
	 * the measured height and width and runs afterFirstLayout once; it stops early if the layout
	 * step already ran or no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds this instance's activity BA and shares it weakly through processBA, runs the process
	 * globals and then this instance's globals, and raises create; resume follows only if this
	 * instance is still current after create returns.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        // isFirst is true only for the first create in the process and is cleared right after it.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Returns early when create has not finished (_activity still null) or another instance is
     * current. Otherwise it dismisses open message boxes, raises activity_pause with whether the
     * activity is finishing, and keeps this instance in previousOne only when it is not finishing,
     * so the next onCreate can close it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// Clears previousOne whichever instance it refers to.
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised at once, so it runs after the current lifecycle
        	// call returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the instance weakly and raises activity_resume only if that instance is still
     * mostCurrent when the handler runs it, so a resume queued for a replaced or paused instance
     * is dropped.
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
     * Raises the globals event, which reaches _globals and creates this instance's input dialog.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * Resets the static fields of main and of udf, mainmenu, accounts, users and winners once per
 * process; any exception from them is rethrown wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
udf._process_globals();
mainmenu._process_globals();
accounts._process_globals();
users._process_globals();
winners._process_globals();
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}

/**
 * Asks three modal questions through the same dialog, clearing its input before each; Cancel at
 * any of them finishes the activity and returns before the later prompts, so the menu is not
 * started.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._id.setInput("");
mostCurrent._id.setInputType(mostCurrent._id.INPUT_TYPE_TEXT);
if (mostCurrent._id.Show("Enter Server Address","Server","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
_sysserver = mostCurrent._id.getInput().trim();
if (_sysserver.endsWith("/")) { 
_sysserver = _sysserver.substring((int) (0),(int) (_sysserver.length()-1));};
_hostaddress = _sysserver+"/manager.php";
mostCurrent._id.setInput("");
if (mostCurrent._id.Show("Enter User ID","User","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
// The user ID is stored untrimmed; the menu trims it when it builds its title.
_sysuserid = mostCurrent._id.getInput();
mostCurrent._id.setInput("");
// Password mode is switched on only after the server and user prompts have been answered, so just
// the last prompt hides its input.
mostCurrent._id.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._id.Show("Enter Password","Password","OK","Cancel","",mostCurrent.activityBA,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL) { 
mostCurrent._activity.Finish();
if (true) return "";
 };
_syspassword = mostCurrent._id.getInput();
_sysdevice = android.os.Build.MODEL;
// The menu is started and the launcher finished, so Back from the menu does not return to these
// prompts.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._mainmenu.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _globals() throws Exception{
// One input dialog per activity instance, reused for all three prompts.
mostCurrent._id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
return "";
}
/**
 * Resets the login fields and the flag; reached once per process through initializeProcessGlobals.
 */
public static String  _process_globals() throws Exception{
_hostaddress = "";
_sysserver = "";
_sysdevice = "";
_sysuserid = "";
_syspassword = "";
_sysflag = "";
return "";
}
}
