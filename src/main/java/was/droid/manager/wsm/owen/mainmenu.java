/*
 * Shows the main menu: on create it loads house records from the houses.txt asset into a
 * process-wide map and fills a full-screen list of ten entries, and on each resume it titles the
 * screen with the app label, version and the signed-in user ID from main. Picking an entry stores
 * that entry's flag in main._sysflag and starts the accounts, users or winners screen. The
 * lifecycle code mirrors main's: a polled first layout, then the B4A process object raises create,
 * globals and resume events that reach the underscore methods, with the static mostCurrent and
 * previousOne shared by all instances.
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

public class mainmenu extends Activity implements B4AActivity{
	/**
	 * Only the instance stored here receives layout, pause and resume work; onPause clears it.
	 */
	public static mainmenu mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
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
/**
 * Static, so the house map outlives any one menu instance; _process_globals creates it and each
 * create refills it.
 */
public static anywheresoftware.b4a.objects.collections.Map _dhouses = null;
public anywheresoftware.b4a.objects.ListViewWrapper _dlist = null;
public main _main = null;
public accounts _accounts = null;
public users _users = null;
public winners _winners = null;
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mostCurrent = this;
		// The first instance in the process creates processBA; later ones finish an older paused
		// menu still reachable through previousOne.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.mainmenu");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mainmenu).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The poll for a sized layout is posted here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);
	}
	/**
	 * Retries every 5 ms while the root layout's width is 0; once it has a size, the params are
	 * fixed to it and afterFirstLayout runs at most once per create, since onCreate resets the
	 * flag.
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
	 * Creates this instance's activity BA and wrapper, runs the process globals through main, then
	 * this instance's globals and the create event; resume is raised only if this instance is
	 * still current afterwards.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "was.droid.manager.wsm.owen", "was.droid.manager.wsm.owen.mainmenu");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (mainmenu) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mainmenu) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
    public static Class<?> getObject() {
		return mainmenu.class;
	}
    /**
     * Skips pause work before create has finished or for a non-current instance; a menu that is
     * not finishing is kept in previousOne so the next onCreate can close it.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (mainmenu) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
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
		previousOne = null;
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Posted so resume runs after onResume returns, and only for an instance that is still
        	// current by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Raises activity_resume only when the weakly held instance is still mostCurrent, so a resume
     * queued for a paused or replaced menu does nothing.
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
            BA.LogInfo("** Activity (mainmenu) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
/**
 * Calls main.initializeProcessGlobals by reflection, naming the class as the app's package name
 * plus ".main"; main's own flag makes repeat calls do nothing, and any failure is rethrown as a
 * RuntimeException.
 */
public static void initializeProcessGlobals() {
    try {
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.collections.List _lines = null;
String _line = "";
int _i = 0;
_lines = new anywheresoftware.b4a.objects.collections.List();
// each line of houses.txt is the house code (8 characters, as the server sends it) then the house record
_dhouses.Initialize();
_lines = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"houses.txt");
{
final int step5 = 1;
// The limit is size minus 1, so an empty file gives -1 and the loop body never runs.
final int limit5 = (int) (_lines.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_line = BA.ObjectToString(_lines.Get(_i));
// Lines of 8 characters or fewer are skipped; "AB12CD34Main St" gives key "AB12CD34" and value
// "Main St", and a repeated key keeps the later line's record because Put replaces it.
if (_line.length()>8) { 
_dhouses.Put((Object)(_line.substring((int) (0),(int) (8))),(Object)(_line.substring((int) (8))));};
 }
};
mostCurrent._activity.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
// The event prefix "Menu" routes item clicks to _menu_itemclick.
mostCurrent._dlist.Initialize(mostCurrent.activityBA,"Menu");
mostCurrent._dlist.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
// The order of these ten entries must match the flags array in _menu_itemclick, which is indexed
// by the clicked position.
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Accounts"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Users"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Winners"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Posted Numbers"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Commissions"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Detailed Winnings"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Sales Activity by Writer"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Sales Activity Total"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Daily Summary"));
mostCurrent._dlist.AddSingleLine(BA.ObjectToCharSequence("Writer Analysis"));
// The list covers the whole activity, from the top-left corner to 100% of width and height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._dlist.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Runs on every resume; e.g. label "App", version "1.0" and user " manager1" give the title "App
 * v-1.0 /MANAGER1".
 */
public static String  _activity_resume() throws Exception{
mostCurrent._activity.setTitle(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" v-"+anywheresoftware.b4a.keywords.Common.Application.getVersionName()+" /"+mostCurrent._main._sysuserid.trim().toUpperCase()));
return "";
}
public static String  _globals() throws Exception{
// Each menu instance gets its own list wrapper, which _activity_create initializes.
mostCurrent._dlist = new anywheresoftware.b4a.objects.ListViewWrapper();
return "";
}
public static String  _menu_itemclick(int _position,Object _value) throws Exception{
// each entry starts its screen; the reports screen shows the report that main._sysflag names
String[] _flags = new String[] {"ACCOUNTS","USERS","DWN","POST","COMMISSIONS","DPR","SARD","SARS","DSR","USR"};
// Every position sets the flag, 0 and 1 included; a position beyond index 9 would throw
// ArrayIndexOutOfBoundsException, so a new entry needs a flag here too.
mostCurrent._main._sysflag = _flags[_position];
// Position 0 opens accounts, 1 opens users, and every other position opens winners; e.g. position
// 3, "Posted Numbers", sets "POST" and starts winners.
if (_position==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._accounts.getObject()));
 }else if(_position==1) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._users.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._winners.getObject()));
 };
return "";
}
/**
 * Creates the shared house map once per process; _activity_create fills it.
 */
public static String  _process_globals() throws Exception{
_dhouses = new anywheresoftware.b4a.objects.collections.Map();
return "";
}
}
