/*
 * Runs a full-screen order display that lists open orders grouped by table and partner, shows the
 * selected group's items as a scrollable checklist, and sends checked items off as completed.
 * onCreate installs a BALayout and polls until it has a size; afterFirstLayout then runs the
 * process globals, _globals and _activity_create, which builds every view and starts the timers. A
 * 1 s timer drives the clock and progress bar, a refresh timer calls _refreshorders, and a 300 ms
 * timer recolours checked boxes. _refreshorders starts a read through sqlexchange, and
 * _dbread_finish rebuilds both lists while keeping boxes checked. The static handlers share state
 * through static fields and reach views through mostCurrent.
 */
package valnovio.OrderAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The static underscore handlers below reach all views through mostCurrent, so they rely on it
 * pointing at a live instance. onCreate and onResume set it, and onPause clears it.
 */
public class mainscreen extends Activity implements B4AActivity{
	public static mainscreen mostCurrent;
	/**
	 * afterFirstLayout stops WaitForLayout from running twice for one creation. isFirst stays true
	 * until the first activity_create event has been raised in this process.
	 */
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Set in onPause only when this instance is not finishing, and cleared in onDestroy. A later
     * onCreate finishes that older instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// Only the first creation in the process builds processBA and sets the device scale; later
		// creations reuse both.
		if (isFirst) {	
			processBA = new BA(this.getApplicationContext(), null, null, "valnovio.OrderAssistant", "valnovio.OrderAssistant.mainscreen");
			processBA.loadHtSubs(this.getClass());    	
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mainscreen).");
				p.finish();
			}
		}
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);   
		}
        mostCurrent = this;
		// Drops the old activity context reference until afterFirstLayout stores a weak reference
		// to the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The view has no size yet, so WaitForLayout polls every 5 ms until it does.
        BA.handler.postDelayed(new WaitForLayout(), 5);

	}
	private static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means no layout pass has happened yet, so the runnable posts itself
			// again instead of building views against a zero-sized screen.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Pins the layout params to the measured size, so views added later are placed against
			// these fixed pixel dimensions.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: the activity context and wrapper come first, then process globals, then
	 * _globals (which creates the view wrappers), and only then the activity_create event that
	 * fills them. isFirst is cleared after that event, so the event sees true only once per
	 * process.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "valnovio.OrderAssistant", "valnovio.OrderAssistant.mainscreen");
		
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.mainscreen", processBA, activityBA, _activity, Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mainscreen) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Another instance may have become current while activity_create ran; resume is raised
		// only for the instance that is still current.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mainscreen) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is looked up by reflection on API 11 and above; a failure is
        // printed and does not stop the resume.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		// Items collect here, for example from AddMenuItem in _activity_create, and
		// onCreateOptionsMenu turns them into real menu entries.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// With no items it returns false, so no options menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Only items flagged addToBar ask to be shown in the action bar when there is
                    // room.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with the locale in BA.cul and gets "_click" added, so
            // "mnuExit" raises "mnuexit_click", the name of _mnuexit_click below.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
@Override
 public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
 }
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
	private final String eventName;
	public B4AMenuItemsClickListener(String eventName) {
		this.eventName = eventName;
	}
	public boolean onMenuItemClick(MenuItem item) {
		processBA.raiseEvent(item.getTitle(), eventName + "_click");
		return true;
	}
}
    public static Class<?> getObject() {
		return mainscreen.class;
	}
	/**
	 * Cached lookups: null means not checked yet. The first key press fixes the value for the life
	 * of this instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is posted to the handler and reported as consumed
			// at once, so the keypress event runs after onKeyDown returns.
			if (keyCode == KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. A false result on the back key finishes the
		 * activity itself. Any other false result falls back to the default key handling.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as key-down: a null or true result consumes the key, and only an explicit
			// false reaches the default handling.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
		// Stores the new intent so getIntent returns it. No event is raised here.
		this.setIntent(intent);
    }
    @Override 	
    public void onPause() {
		super.onPause();
		// _activity is still null if afterFirstLayout never ran, and then there is nothing to
		// report a pause for.
		if (_activity == null)
			return; 
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (mainscreen) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // mostCurrent stays null until onResume or onCreate sets it again, so static handlers must
        // not run against it while the activity is paused.
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised inline, so it runs after onResume has
        	// finished.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
    }
    /**
     * Holds the activity weakly so a queued message does not keep it reachable. run drops the
     * event if another instance, or none, is current by then.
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
            BA.LogInfo("** Activity (mainscreen) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// Results go straight to processBA, which routes them onward.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Static fields keep their values across activity instances, for example when the activity is
 * recreated. The instance fields from __c onward belong to one activity instance and are reset by
 * _globals.
 */
public static Timer _ticktimer = null;
public static Timer _refreshtimer = null;
public static Timer _checkboxtimer = null;
public static Phone.PhoneWakeState _wakestate = null;
public static MediaPlayerWrapper _neworder = null;
public static MediaPlayerWrapper _newitem = null;
/**
 * Set to true in _activity_create when the visual style is 1. Only _process_globals sets it back
 * to false.
 */
public static boolean _iscompactmode = false;
public static Timer _licensetimer = null;
public static licenseclass _licenseinfo = null;
public static int _fill_parent = 0;
public static boolean _newordernotified = false;
/**
 * Bounds of the table code band set by _settablecoderange. _builditemslist lists a table only if
 * its code is above the minimum and at or below the maximum.
 */
public static int _mintablecode = 0;
public static int _maxtablecode = 0;
public static int _rowheight = 0;
/**
 * Counts from the previous rebuild. Orders and checklist rows are compared with them to decide
 * whether a new-order or new-item sound plays.
 */
public static int _lastordercount = 0;
public static int _visibleitemcount = 0;
/**
 * _completeorder_click sets this to -1 so the next _dbread_finish ends at 0 and skips its rebuild.
 * Otherwise it is 1.
 */
public static int _dbreadcount = 0;
/**
 * _progressstep is added to _progressvalue on each 1 s tick. The bar shows the value truncated to
 * an int.
 */
public static double _progressstep = 0.0;
public static double _progressvalue = 0.0;
public Common __c = null;
public LabelWrapper _datelabel = null;
public LabelWrapper _orderslabel = null;
public sqlexchange _sqlexchange = null;
public ListViewWrapper _incompletelist = null;
public ScrollViewWrapper _scrollview = null;
public ButtonWrapper _completebutton = null;
public List _checkboxes = null;
public PanelWrapper _masterpanel = null;
public ProgressBarWrapper _progressbar = null;
public httputils2service _httpservice = null;
public main _main = null;
public database _database = null;
public databasegatewayservice _databasegatewayservice = null;
public orders _orders = null;
public active _active = null;
public logger _logger = null;
public setupscreen _setupscreen = null;
public version _version = null;
public aboutscreen _aboutscreen = null;
public informationscreen _informationscreen = null;
public licensescreen _licensescreen = null;

/**
 * The order of steps matters. sqlexchange, the licence and the table code band are set up before
 * any view. Views are sized as percentages of the screen, and _rowheight is set before
 * _refreshorders builds the first checklist. Timers are started last.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Colors.Black);
// Compact mode leaves out the items header and the incomplete-orders list. The scroll view then
// takes their place, 82.3% of the height from 10% down.
if (mostCurrent._main._settings._getvisualstyle()==1) { 
_iscompactmode = true;
 };
mostCurrent._sqlexchange._initialize(processBA);
_licenseinfo._initialize(processBA,_licensetimer);
_licenseinfo._licensekey = mostCurrent._main._license._licensekey;
_licenseinfo._licenseid = mostCurrent._main._license._licenseid;
_settablecoderange();
mostCurrent._masterpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._datelabel.Initialize(mostCurrent.activityBA,"");
DateTime.setDateFormat("dd.MM.yyyy");
mostCurrent._datelabel.setText(DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()));
mostCurrent._datelabel.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_small));
mostCurrent._datelabel.setGravity(Gravity.CENTER);
mostCurrent._main._settings._applyskin(mostCurrent._datelabel.getObject(),mostCurrent._main._settings._skin_labels);
LabelWrapper _activelabel = new LabelWrapper();
_activelabel.Initialize(mostCurrent.activityBA,"");
_activelabel.setText(mostCurrent._active._activecaption);
_activelabel.setGravity(Gravity.CENTER);
_activelabel.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_small));
mostCurrent._main._settings._applyskin(_activelabel.getObject(),mostCurrent._main._settings._skin_labels);
mostCurrent._orderslabel.Initialize(mostCurrent.activityBA,"lblOrders");
mostCurrent._orderslabel.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_medium));
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders"));
mostCurrent._orderslabel.setGravity(Gravity.CENTER);
mostCurrent._main._settings._applyskin(mostCurrent._orderslabel.getObject(),mostCurrent._main._settings._skin_headers);
LabelWrapper _itemslabel = new LabelWrapper();
_itemslabel.Initialize(mostCurrent.activityBA,"lblItems");
_itemslabel.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_medium));
_itemslabel.setText(mostCurrent._main._localization._translate("lblItems"));
_itemslabel.setGravity(Gravity.CENTER);
mostCurrent._main._settings._applyskin(_itemslabel.getObject(),mostCurrent._main._settings._skin_headers);
PanelWrapper _splitterpanel = new PanelWrapper();
_splitterpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings._applyskin(_splitterpanel.getObject(),mostCurrent._main._settings._skin_splitterlines);
// Footer strip: a 2 dip splitter line at 92.5% of the height, with the active caption and date
// labels below it at 92% and the refresh button at the right edge.
mostCurrent._masterpanel.AddView(_splitterpanel.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(92.5F,mostCurrent.activityBA),Common.PerXToCurrent(96.0F,mostCurrent.activityBA),Common.DipToCurrent(2));
mostCurrent._masterpanel.AddView(mostCurrent._orderslabel.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(2.0F,mostCurrent.activityBA),Common.PerXToCurrent(96.0F,mostCurrent.activityBA),Common.PerYToCurrent(8.0F,mostCurrent.activityBA));
if (!_iscompactmode) { 
mostCurrent._masterpanel.AddView(_itemslabel.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(44.0F,mostCurrent.activityBA),Common.PerXToCurrent(96.0F,mostCurrent.activityBA),Common.PerYToCurrent(8.0F,mostCurrent.activityBA));
 };
mostCurrent._masterpanel.AddView(_activelabel.getObject(),Common.PerXToCurrent(1.0F,mostCurrent.activityBA),Common.PerYToCurrent(92.0F,mostCurrent.activityBA),Common.PerXToCurrent(54.0F,mostCurrent.activityBA),Common.PerYToCurrent(5.0F,mostCurrent.activityBA));
mostCurrent._masterpanel.AddView(mostCurrent._datelabel.getObject(),Common.PerXToCurrent(55.0F,mostCurrent.activityBA),Common.PerYToCurrent(92.0F,mostCurrent.activityBA),Common.PerXToCurrent(45.0F,mostCurrent.activityBA),Common.PerYToCurrent(5.0F,mostCurrent.activityBA));
mostCurrent._incompletelist.Initialize(mostCurrent.activityBA,"lwIncomplete");
mostCurrent._incompletelist.getSingleLineLayout().Label.setTypeface(TypefaceWrapper.MONOSPACE);
mostCurrent._incompletelist.getSingleLineLayout().Label.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_big));
mostCurrent._incompletelist.getSingleLineLayout().setItemHeight(Common.DipToCurrent(25));
if (!_iscompactmode) { 
mostCurrent._masterpanel.AddView(mostCurrent._incompletelist.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(10.0F,mostCurrent.activityBA),Common.PerXToCurrent(78.0F,mostCurrent.activityBA),Common.PerYToCurrent(34.0F,mostCurrent.activityBA));
 };
// The scroll view is created in both modes; only its position and height depend on compact mode.
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,0);
if (!_iscompactmode) { 
mostCurrent._masterpanel.AddView(mostCurrent._scrollview.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(52.5F,mostCurrent.activityBA),Common.PerXToCurrent(95.0F,mostCurrent.activityBA),Common.PerYToCurrent(39.7F,mostCurrent.activityBA));
 }else {
mostCurrent._masterpanel.AddView(mostCurrent._scrollview.getObject(),Common.PerXToCurrent(2.0F,mostCurrent.activityBA),Common.PerYToCurrent(10.0F,mostCurrent.activityBA),Common.PerXToCurrent(78.0F,mostCurrent.activityBA),Common.PerYToCurrent(82.3F,mostCurrent.activityBA));
 };
mostCurrent._completebutton.Initialize(mostCurrent.activityBA,"CompleteOrder");
mostCurrent._completebutton.SetBackgroundImage(mostCurrent._main._settings._loadskinbitmap("button").getObject());
mostCurrent._completebutton.setText(mostCurrent._main._localization._translate("btnComplete"));
// The complete button stays hidden until a rebuild finds something to complete.
mostCurrent._completebutton.setVisible(false);
mostCurrent._masterpanel.AddView(mostCurrent._completebutton.getObject(),Common.PerXToCurrent(80.0F,mostCurrent.activityBA),Common.PerYToCurrent(10.0F,mostCurrent.activityBA),Common.PerXToCurrent(18.0F,mostCurrent.activityBA),Common.PerYToCurrent(33.0F,mostCurrent.activityBA));
ButtonWrapper _refreshbutton = new ButtonWrapper();
_refreshbutton.Initialize(mostCurrent.activityBA,"RefreshButton");
_refreshbutton.setColor(Colors.Transparent);
_refreshbutton.SetBackgroundImage(mostCurrent._main._settings._loadskinbitmap("refresh").getObject());
_refreshbutton.setText(mostCurrent._main._localization._translate("btnRefresh"));
mostCurrent._masterpanel.AddView(_refreshbutton.getObject(),Common.PerXToCurrent(94.0F,mostCurrent.activityBA),Common.PerYToCurrent(92.0F,mostCurrent.activityBA),Common.PerXToCurrent(5.0F,mostCurrent.activityBA),Common.PerYToCurrent(8.0F,mostCurrent.activityBA));
mostCurrent._progressbar.Initialize(mostCurrent.activityBA,"MasterProgressBar");
mostCurrent._main._settings._applyskin(mostCurrent._progressbar.getObject(),mostCurrent._main._settings._skin_progressbar);
mostCurrent._masterpanel.AddView(mostCurrent._progressbar.getObject(),Common.PerXToCurrent(55.0F,mostCurrent.activityBA),Common.PerYToCurrent(92.5F,mostCurrent.activityBA),Common.PerXToCurrent(40.0F,mostCurrent.activityBA),Common.DipToCurrent(2));
mostCurrent._progressbar.setVisible(true);
_neworder.Initialize();
_newitem.Initialize();
// a sound file on external storage takes precedence over the bundled one
if (File.Exists(File.getDirRootExternal(),"ding.mp3")) { 
_neworder.Load(File.getDirRootExternal(),"ding.mp3");
 }else {
_neworder.Load(File.getDirAssets(),"ding.mp3");
 };
if (File.Exists(File.getDirRootExternal(),"ding1.mp3")) { 
_newitem.Load(File.getDirRootExternal(),"ding1.mp3");
 }else {
// Both players load the bundled asset when no external file is present.
_newitem.Load(File.getDirAssets(),"ding.mp3");
 };
// The three cases follow _ss_small, _ss_medium and _ss_big and give 8%, 6% and 5% of the screen
// height per checklist row. Any other category leaves _rowheight at its previous value, 0 after
// _globals.
switch (BA.switchObjectToInt(mostCurrent._main._settings._getscreensizecategory(),mostCurrent._main._settings._ss_small,mostCurrent._main._settings._ss_medium,mostCurrent._main._settings._ss_big)) {
case 0: {
_rowheight = Common.PerYToCurrent(8.0F,mostCurrent.activityBA);
 break; }
case 1: {
_rowheight = Common.PerYToCurrent(6.0F,mostCurrent.activityBA);
 break; }
case 2: {
_rowheight = Common.PerYToCurrent(5.0F,mostCurrent.activityBA);
 break; }
}
;
mostCurrent._main._settings._applyskin(mostCurrent._masterpanel.getObject(),mostCurrent._main._settings._skin_masterpanel);
mostCurrent._activity.AddView(mostCurrent._masterpanel.getObject(),0,0,_fill_parent,_fill_parent);
mostCurrent._activity.AddMenuItem(mostCurrent._main._localization._translate("mnuExit"),"mnuExit");
// "Tim" is the prefix of _tim_tick, which runs every 1000 ms; "TimerCheckBoxes" below runs every
// 300 ms.
_ticktimer.Initialize(processBA,"Tim",1000L);
_ticktimer.setEnabled(true);
// e.g. 2 minutes give a 120000 ms refresh interval.
_refreshtimer.Initialize(processBA,"RefreshTimer",(long) (60L*1000L*mostCurrent._main._refreshminutes));
_refreshtimer.setEnabled(true);
// _lastordercount starts at 0, so the first rebuild that lists at least one order plays the
// new-order sound.
_newordernotified = true;
_lastordercount = 0;
_visibleitemcount = 0;
_progressvalue = 0.0;
// One step per 1 s tick fills the bar over one refresh interval, e.g. _refreshminutes 2 gives 100/120 ≈
// 0.83 per tick.
_progressstep = 100.0/(mostCurrent._main._refreshminutes*60.0);
// The first read is started at once rather than after one full refresh interval.
_refreshorders();
Phone.PhoneWakeState.KeepAlive(processBA,true);
_checkboxtimer.Initialize(processBA,"TimerCheckBoxes",300L);
_checkboxtimer.setEnabled(true);
return "";
}
/**
 * Returns true only for the back key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return _keycode==KeyCodes.KEYCODE_BACK;
}
/**
 * Only the clock and refresh timers stop. The checkbox timer keeps running, and _activity_resume
 * restarts the other two and takes the keep-alive again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_ticktimer.setEnabled(false);
_refreshtimer.setEnabled(false);
_wakestate = new Phone.PhoneWakeState();
Phone.PhoneWakeState.ReleaseKeepAlive();
return "";
}
public static String  _activity_resume() throws Exception{
_ticktimer.setEnabled(true);
_refreshtimer.setEnabled(true);
Phone.PhoneWakeState.KeepAlive(processBA,true);
return "";
}
/**
 * The tag is split on "%%%" and its second part is shown as a long toast, so the tag must contain
 * the separator or indexing [1] throws.
 */
public static String  _checkboxclick_longclick() throws Exception{
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(Common.Sender(mostCurrent.activityBA)));
// the tag holds "<id>%%%<description>"
String[] _parts = Regex.Split("%%%",BA.ObjectToString(_c.getTag()));
Common.ToastMessageShow(_parts[1],true);
return "";
}
/**
 * Views are removed from the last index down, so each removal leaves the remaining indices valid.
 * The panel height is then set to 0.
 */
public static String  _clearpanel() throws Exception{
for (int _i = mostCurrent._scrollview.getPanel().getNumberOfViews()-1 ; _i >= 0 ; _i--) {
mostCurrent._scrollview.getPanel().RemoveViewAt(_i);
 }
mostCurrent._scrollview.getPanel().setHeight(0);
return "";
}
/**
 * Checked tags "12%%%…" and "15%%%…" build " AND ID in (12,15," and trimming the last comma gives
 * " AND ID in (12,15)". Nothing is sent unless a box is checked, the Wi-Fi IP is not empty and the
 * server setting is longer than 3 characters.
 */
public static String  _completeorder_click() throws Exception{
if (mostCurrent._checkboxes.IsInitialized()) { 
boolean _orderfound = false;
String _ids = " AND ID in (";
for (int _i = 0 ; _i <= mostCurrent._checkboxes.getSize()-1; _i++) {
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(mostCurrent._checkboxes.Get(_i)));
if (_c.getChecked()) { 
_ids = _ids+Regex.Split("%%%",BA.ObjectToString(_c.getTag()))[0]+",";
_orderfound = true;
 };
 }
if (_orderfound) { 
if (!_iscompactmode) { 
// Uses the current table and partner selection as indices into the lookup tables, so they must be
// valid.
Common.ToastMessageShow(mostCurrent._database._objecttable[mostCurrent._active._selectedobjectid].Name+"  "+mostCurrent._database._partnertable[mostCurrent._active._selectedpartnerid].Name,false);
 };
_ids = _ids.substring(0,_ids.length()-1)+")";
if (!mostCurrent._main._utilities._getwifiip().equals("") && mostCurrent._main._settings._getserver().length()>3) { 
// -1 makes the next _dbread_finish end at 0 and skip its rebuild. The explicit refresh after the
// two one-second waits then rebuilds.
_dbreadcount = -1;
mostCurrent._sqlexchange._closeorders(_ids);
mostCurrent._main._utilities._waitonesecond();
mostCurrent._main._utilities._waitonesecond();
_refreshorders();
 };
 };
 };
return "";
}
/**
 * The table name is padded to half the width, truncated to an int. Medium screens (27) give 13 for
 * the table and 27 for the partner. An unknown category gives 0 for both.
 */
public static String  _formatorderline(String _objectname,String _partnername,double _quantity) throws Exception{
int _maxlen;
switch (BA.switchObjectToInt(mostCurrent._main._settings._getscreensizecategory(),mostCurrent._main._settings._ss_small,mostCurrent._main._settings._ss_medium,mostCurrent._main._settings._ss_big)) {
case 0: {
_maxlen = 22;
 break; }
case 1: {
_maxlen = 27;
 break; }
case 2: {
_maxlen = 31;
 break; }
default: {
_maxlen = 0;
 break; }
}
;
return mostCurrent._main._utilities._padright(_objectname,(int) (_maxlen/2.0))+" "+mostCurrent._main._utilities._padright(_partnername,_maxlen);
}
public static String  _formatquantityline(double _quantity,String _itemname,String _comment) throws Exception{
int _maxlen;
// Any other screen size category gives width 0.
switch (BA.switchObjectToInt(mostCurrent._main._settings._getscreensizecategory(),mostCurrent._main._settings._ss_small,mostCurrent._main._settings._ss_medium,mostCurrent._main._settings._ss_big)) {
case 0: {
_maxlen = 25;
 break; }
case 1: {
_maxlen = 35;
 break; }
case 2: {
_maxlen = 40;
 break; }
default: {
_maxlen = 0;
 break; }
}
;
// Compact mode narrows the item field to 15, 25 or 35. Unknown categories keep the 0 from the
// first switch.
if (_iscompactmode) { 
switch (BA.switchObjectToInt(mostCurrent._main._settings._getscreensizecategory(),mostCurrent._main._settings._ss_small,mostCurrent._main._settings._ss_medium,mostCurrent._main._settings._ss_big)) {
case 0: {
_maxlen = 15;
 break; }
case 1: {
_maxlen = 25;
 break; }
case 2: {
_maxlen = 35;
 break; }
}
;
 };
// Quantity 3, item "Tea" and comment "hot" give " 3 x " followed by the padded "Tea", " - " and
// the padded "hot". Comments of one character or less are left out.
return mostCurrent._main._utilities._padleft(BA.NumberToString(_quantity),2)+" x "+mostCurrent._main._utilities._padright(_itemname,_maxlen)+((_comment.length()>1 ? (" - "+mostCurrent._main._utilities._padright(_comment,_maxlen)) : ("")));
}
/**
 * After -1 the count goes to 0 and this call does nothing, leaving it at 0. The next call goes to
 * 1 and rebuilds. Any rebuild ends by setting 1 again.
 */
public static String  _dbread_finish(String _tablename) throws Exception{
_dbreadcount = _dbreadcount+1;
if (_dbreadcount!=0) { 
if (!_iscompactmode) { 
_builditemslist();
 };
// remember the checked items so they stay checked after the list is rebuilt
List _selectedcheckboxes = new List();
if (mostCurrent._checkboxes.IsInitialized()) { 
_selectedcheckboxes.Initialize();
for (int _i = 0 ; _i <= mostCurrent._checkboxes.getSize()-1; _i++) {
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(mostCurrent._checkboxes.Get(_i)));
if (_c.getChecked()) { 
_selectedcheckboxes.Add(_c.getTag());
 };
 }
 };
// Passes false so that rows added since the last rebuild can trigger the new-item sound.
_refreshchecklist(false);
if (_selectedcheckboxes.IsInitialized()) { 
for (int _i = 0 ; _i <= _selectedcheckboxes.getSize()-1; _i++) {
for (int _j = 0 ; _j <= mostCurrent._checkboxes.getSize()-1; _j++) {
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(mostCurrent._checkboxes.Get(_j)));
// Boxes are matched by full tag equality, so a box is checked again only if its operation ID,
// names and time are unchanged.
if (_selectedcheckboxes.Get(_i).equals(_c.getTag())) { 
_c.setChecked(true);
 };
 }
 }
 };
_dbreadcount = 1;
 };
return "";
}
/**
 * Creates fresh view wrappers for this instance and resets counters. _dbreadcount starts at 1, so
 * the first read result always rebuilds.
 */
public static String  _globals() throws Exception{
_fill_parent = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
mostCurrent._datelabel = new LabelWrapper();
mostCurrent._orderslabel = new LabelWrapper();
mostCurrent._sqlexchange = new sqlexchange();
mostCurrent._incompletelist = new ListViewWrapper();
mostCurrent._scrollview = new ScrollViewWrapper();
mostCurrent._completebutton = new ButtonWrapper();
_newordernotified = false;
mostCurrent._checkboxes = new List();
_mintablecode = 0;
_maxtablecode = 0;
mostCurrent._masterpanel = new PanelWrapper();
_rowheight = 0;
_lastordercount = 0;
_visibleitemcount = 0;
_dbreadcount = 1;
mostCurrent._progressbar = new ProgressBarWrapper();
_progressstep = 0.0;
_progressvalue = 0.0;
return "";
}
/**
 * Inverts every box, so checked boxes become unchecked and unchecked ones become checked.
 */
public static String  _lblitems_longclick() throws Exception{
if (mostCurrent._checkboxes.IsInitialized()) { 
for (int _i = 0 ; _i <= mostCurrent._checkboxes.getSize()-1; _i++) {
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(mostCurrent._checkboxes.Get(_i)));
if (_c.getChecked()) { 
_c.setChecked(false);
 }else {
_c.setChecked(true);
 };
 }
 };
return "";
}
public static String  _lblorders_longclick() throws Exception{
_refreshorders();
return "";
}
public static String  _settablecoderange() throws Exception{
// Ranges 0 to 8 select 100-wide table code bands; range 9 selects 0 to 1000. Other values keep the
// previous bounds.
switch (BA.switchObjectToInt(mostCurrent._main._settings._gettablerange(),0,1,2,3,4,5,6,7,8,9)) {
case 0: {
_mintablecode = 0;
_maxtablecode = 100;
 break; }
case 1: {
_mintablecode = 100;
_maxtablecode = 200;
 break; }
case 2: {
_mintablecode = 200;
_maxtablecode = 300;
 break; }
case 3: {
_mintablecode = 300;
_maxtablecode = 400;
 break; }
case 4: {
_mintablecode = 400;
_maxtablecode = 500;
 break; }
case 5: {
_mintablecode = 500;
_maxtablecode = 600;
 break; }
case 6: {
_mintablecode = 600;
_maxtablecode = 700;
 break; }
case 7: {
_mintablecode = 700;
_maxtablecode = 800;
 break; }
case 8: {
_mintablecode = 800;
_maxtablecode = 900;
 break; }
case 9: {
_mintablecode = 0;
_maxtablecode = 1000;
 break; }
}
;
return "";
}
/**
 * Stores the clicked group as the current selection and rebuilds the checklist with resetorder
 * true, so switching groups plays no new-item sound.
 */
public static String  _lwincomplete_itemclick(int _position,orders._torder _orderdetails) throws Exception{
mostCurrent._active._selectedpartnerid = _orderdetails.PartnerID;
mostCurrent._active._selectedobjectid = _orderdetails.ObjectID;
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders")+" - "+mostCurrent._database._objecttable[mostCurrent._active._selectedobjectid].Name+"  "+mostCurrent._database._partnertable[mostCurrent._active._selectedpartnerid].Name);
_refreshchecklist(true);
return "";
}
/**
 * Releases both wake locks before finishing, so the screen is no longer kept on after exit.
 */
public static String  _mnuexit_click() throws Exception{
Phone.PhoneWakeState.ReleasePartialLock();
Phone.PhoneWakeState.ReleaseKeepAlive();
mostCurrent._activity.Finish();
return "";
}
/**
 * Setting 1 sounds only new orders, 2 only new items and 3 both. 0 and any other value are silent.
 */
public static String  _playsound(String _action) throws Exception{
switch (BA.switchObjectToInt(mostCurrent._main._settings._getsoundnotification(),0,1,2,3)) {
case 1: {
if ((_action).equals("NewOrder")) { 
_neworder.Play();
 };
 break; }
case 2: {
if ((_action).equals("NewItem")) { 
_newitem.Play();
 };
 break; }
case 3: {
if ((_action).equals("NewOrder")) { 
_neworder.Play();
 };
if ((_action).equals("NewItem")) { 
_newitem.Play();
 };
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
_ticktimer = new Timer();
_refreshtimer = new Timer();
_checkboxtimer = new Timer();
_wakestate = new Phone.PhoneWakeState();
_neworder = new MediaPlayerWrapper();
_newitem = new MediaPlayerWrapper();
_iscompactmode = false;
_licensetimer = new Timer();
_licenseinfo = new licenseclass();
return "";
}
public static String  _refreshbutton_click() throws Exception{
_refreshorders();
return "";
}
/**
 * The bar restarts at 0 for every refresh. The read runs only when the Wi-Fi IP is not empty and
 * the server setting is longer than 3 characters, but the refresh timer restarts either way.
 */
public static String  _refreshorders() throws Exception{
_progressvalue = 0.0;
mostCurrent._progressbar.setProgress(0);
if (!mostCurrent._main._utilities._getwifiip().equals("") && mostCurrent._main._settings._getserver().length()>3) { 
mostCurrent._orders._initorders(mostCurrent.activityBA);
mostCurrent._sqlexchange._startread(getObject(),"DBRead","ReadData");
mostCurrent._sqlexchange._runpending();
 };
// restart the refresh interval
_refreshtimer.setEnabled(false);
_refreshtimer.setEnabled(true);
return "";
}
public static String  _refreshtimer_tick() throws Exception{
_refreshorders();
return "";
}
/**
 * A group setting of "*" selects all groups. Otherwise it is a comma list whose entries are parsed
 * as numbers and compared with each item's GroupID, so a non-numeric entry throws.
 */
public static String  _builditemslist() throws Exception{
String[] _grouplist = new String[0];
int _ordercount = 0;
boolean _showallgroups;
if ((mostCurrent._main._settings._getgroups()).equals("*")) { 
_showallgroups = true;
 }else {
_grouplist = Regex.Split(",",mostCurrent._main._settings._getgroups());
_showallgroups = false;
 };
// Sized from the free order index plus one. Slot 0 is not used; filled groups take slots 1 to
// _k-1.
orders._torder[] _groupedorders = new orders._torder[mostCurrent._orders._getfreeorderindex(mostCurrent.activityBA)+1];
for (int _i = 0; _i < _groupedorders.length; _i++) {
_groupedorders[_i] = new orders._torder();
}
// group the order records by table and partner, summing up their value
int _k = 1;
int _freeindex = mostCurrent._orders._getfreeorderindex(mostCurrent.activityBA);
for (int _i = 1 ; _i <= _freeindex; _i++) {
boolean _neworderfound = true;
for (int _j = 1 ; _j <= _k; _j++) {
if (mostCurrent._orders._orderrecords[_i].ObjectID==_groupedorders[_j].ObjectID && mostCurrent._orders._orderrecords[_i].PartnerID==_groupedorders[_j].PartnerID) { 
for (int _g = 0 ; _g <= _grouplist.length-1; _g++) {
if (mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_i].ItemID].GroupID==Double.parseDouble(_grouplist[_g]) || _showallgroups) { 
_groupedorders[_j].Qtty = _groupedorders[_j].Qtty+mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_i].ItemID].PriceOut*mostCurrent._orders._orderrecords[_i].Qtty;
 };
 }
_neworderfound = false;
 };
 }
if (_neworderfound) { 
_groupedorders[_k].ObjectID = mostCurrent._orders._orderrecords[_i].ObjectID;
_groupedorders[_k].PartnerID = mostCurrent._orders._orderrecords[_i].PartnerID;
_groupedorders[_k].Qtty = mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_i].ItemID].PriceOut*mostCurrent._orders._orderrecords[_i].Qtty;
_k = _k+1;
 };
 }
// bubble sort by table name and partner name
int _last = _k-1;
boolean _repeat;
do {
_repeat = false;
for (int _i = 2 ; _i <= _last; _i++) {
String _current = mostCurrent._database._objecttable[_groupedorders[_i-1].ObjectID].Name+mostCurrent._database._partnertable[_groupedorders[_i-1].PartnerID].Name;
if (_current.compareTo(mostCurrent._database._objecttable[_groupedorders[_i].ObjectID].Name+mostCurrent._database._partnertable[_groupedorders[_i].PartnerID].Name)>0) { 
orders._torder _o = _groupedorders[_i-1];
_groupedorders[_i-1] = _groupedorders[_i];
_groupedorders[_i] = _o;
_repeat = true;
 };
 }
_last = _last-1;
 } while (_repeat);
mostCurrent._incompletelist.Clear();
boolean _itemsfound = false;
for (int _i = 1 ; _i <= _k-1; _i++) {
String _linetext = _formatorderline(mostCurrent._database._objecttable[_groupedorders[_i].ObjectID].Name,mostCurrent._database._partnertable[_groupedorders[_i].PartnerID].Name,_groupedorders[_i].Qtty);
// The lower bound is exclusive and the upper one inclusive, and Code must parse as a number, e.g.
// band 100–200 lists codes 101 to 200 for whole numbers.
if (Double.parseDouble(mostCurrent._database._objecttable[_groupedorders[_i].ObjectID].Code)>_mintablecode) { 
if (Double.parseDouble(mostCurrent._database._objecttable[_groupedorders[_i].ObjectID].Code)<=_maxtablecode) { 
mostCurrent._incompletelist.AddSingleLine2(_linetext,_groupedorders[_i]);
_itemsfound = true;
_ordercount = _ordercount+1;
 };
 };
 }
// Sound rule: the sound plays after an empty state or when the count grows. With 2 orders before,
// 3 now plays it and 2 stays silent.
if (_itemsfound) { 
mostCurrent._completebutton.setVisible(true);
if (!_newordernotified || _ordercount>_lastordercount) { 
_newordernotified = true;
_playsound("NewOrder");
 };
 }else {
// With nothing listed, the checklist and header are cleared and the flag is reset, so the next
// non-empty rebuild plays the sound.
_newordernotified = false;
_clearpanel();
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders"));
mostCurrent._completebutton.setVisible(false);
 };
_lastordercount = _ordercount;
return "";
}
/**
 * Rebuilds the checklist for the selected table and partner. Each row is a checkbox plus a 1 dip
 * splitter at the top of the row, and _checkboxes holds the boxes in row order.
 */
public static String  _refreshchecklist(boolean _resetorder) throws Exception{
String[] _grouplist = new String[0];
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders"));
boolean _showallgroups;
if ((mostCurrent._main._settings._getgroups()).equals("*")) { 
_showallgroups = true;
 }else {
_grouplist = Regex.Split(",",mostCurrent._main._settings._getgroups());
_showallgroups = false;
 };
mostCurrent._checkboxes.Initialize();
PanelWrapper _panel = mostCurrent._scrollview.getPanel();
// The first call positions the search at the first order. The second returns the next matching
// index, with 0 meaning none; with no table selected it is 0, as the empty slots would match.
mostCurrent._orders._findorder(mostCurrent.activityBA,mostCurrent._active._selectedpartnerid,mostCurrent._active._selectedobjectid,mostCurrent._orders._fo_firstorder);
int _orderidx = mostCurrent._active._selectedobjectid==0 ? 0 : mostCurrent._orders._findorder(mostCurrent.activityBA,mostCurrent._active._selectedpartnerid,mostCurrent._active._selectedobjectid,mostCurrent._orders._fo_nextorder);
mostCurrent._checkboxes.Clear();
_clearpanel();
int _line = 0;
int _visibleitems = 0;
// In compact mode the walk starts at the first found order instead of the next match.
if (_iscompactmode) { 
_orderidx = mostCurrent._orders._findorder(mostCurrent.activityBA,mostCurrent._active._selectedpartnerid,mostCurrent._active._selectedobjectid,mostCurrent._orders._fo_firstfoundorder);
 };
while (_orderidx!=0) {
if (!_showallgroups) { 
for (int _g = 0 ; _g <= _grouplist.length-1; _g++) {
// Groups are compared as strings against the number's string form, so each list entry must be
// written exactly as that form.
if ((_grouplist[_g]).equals(BA.NumberToString(mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_orderidx].ItemID].GroupID))) { 
String _lt = _formatquantityline(mostCurrent._orders._orderrecords[_orderidx].Qtty,mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_orderidx].ItemID].Name,mostCurrent._orders._orderrecords[_orderidx].Comment);
if (!_iscompactmode) { 
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders")+" - "+mostCurrent._database._objecttable[mostCurrent._active._selectedobjectid].Name+"  "+mostCurrent._database._partnertable[mostCurrent._active._selectedpartnerid].Name);
 };
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.Initialize(mostCurrent.activityBA,"CheckBoxClick");
_c.setText(_lt);
// The tag is "<OperationsID>%%%<table>  <partner> - <time>", with the last 4 characters of
// UserRealTime removed, so that field must be at least 4 long.
_c.setTag(BA.NumberToString(mostCurrent._orders._orderrecords[_orderidx].OperationsID)+"%%%"+mostCurrent._database._objecttable[mostCurrent._orders._orderrecords[_orderidx].ObjectID].Name+"  "+mostCurrent._database._partnertable[mostCurrent._orders._orderrecords[_orderidx].PartnerID].Name+" - "+mostCurrent._orders._orderrecords[_orderidx].UserRealTime.substring(0,mostCurrent._orders._orderrecords[_orderidx].UserRealTime.length()-4));
_c.setTypeface(TypefaceWrapper.MONOSPACE);
_c.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_medium));
_c.setTextColor(Colors.White);
mostCurrent._checkboxes.Add(_c.getObject());
// Rows are stacked at _rowheight * line and fill the panel's width.
_panel.AddView(_c.getObject(),0,_rowheight*_line,_fill_parent,_rowheight);
PanelWrapper _splitter = new PanelWrapper();
_splitter.Initialize(mostCurrent.activityBA,"");
_splitter.setColor(Colors.ARGB(150,205,133,63));
_panel.AddView(_splitter.getObject(),0,_rowheight*_line,_fill_parent,Common.DipToCurrent(1));
_visibleitems = _visibleitems+1;
_line = _line+1;
 };
 }
 }else {
String _lt = _formatquantityline(mostCurrent._orders._orderrecords[_orderidx].Qtty,mostCurrent._database._itemtable[mostCurrent._orders._orderrecords[_orderidx].ItemID].Name,mostCurrent._orders._orderrecords[_orderidx].Comment);
if (!_iscompactmode) { 
mostCurrent._orderslabel.setText(mostCurrent._main._localization._translate("lblOrders")+" - "+mostCurrent._database._objecttable[mostCurrent._active._selectedobjectid].Name+"  "+mostCurrent._database._partnertable[mostCurrent._active._selectedpartnerid].Name);
 };
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.Initialize(mostCurrent.activityBA,"CheckBoxClick");
_c.setText(_lt);
_c.setTag(BA.NumberToString(mostCurrent._orders._orderrecords[_orderidx].OperationsID)+"%%%"+mostCurrent._database._objecttable[mostCurrent._orders._orderrecords[_orderidx].ObjectID].Name+"  "+mostCurrent._database._partnertable[mostCurrent._orders._orderrecords[_orderidx].PartnerID].Name+" - "+mostCurrent._orders._orderrecords[_orderidx].UserRealTime.substring(0,mostCurrent._orders._orderrecords[_orderidx].UserRealTime.length()-4));
_c.setTypeface(TypefaceWrapper.MONOSPACE);
_c.setTextSize(mostCurrent._main._settings._getfontsize(mostCurrent._main._settings._fs_medium));
mostCurrent._main._settings._applyskin(_c.getObject(),mostCurrent._main._settings._skin_labels);
_c.setTextColor(Colors.White);
mostCurrent._checkboxes.Add(_c.getObject());
_panel.AddView(_c.getObject(),0,_rowheight*_line,_fill_parent,_rowheight);
PanelWrapper _splitter = new PanelWrapper();
_splitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings._applyskin(_splitter.getObject(),mostCurrent._main._settings._skin_splitterlines);
_panel.AddView(_splitter.getObject(),0,_rowheight*_line,_fill_parent,Common.DipToCurrent(1));
_visibleitems = _visibleitems+1;
_line = _line+1;
 };
if (!_iscompactmode) { 
_orderidx = mostCurrent._orders._findorder(mostCurrent.activityBA,mostCurrent._active._selectedpartnerid,mostCurrent._active._selectedobjectid,mostCurrent._orders._fo_nextorder);
continue;
 };
// compact mode walks through all order records in turn
if (_orderidx+1>mostCurrent._orders._getfreeorderindex(mostCurrent.activityBA)) { 
break;
 };
_orderidx = _orderidx+1;
 }
;
// The panel grows to hold every row, e.g. 4 boxes at a 60 px _rowheight give 240 px, so the scroll
// view can reach the last one.
_panel.setHeight(mostCurrent._checkboxes.getSize()*_rowheight);
// The sound plays only for background rebuilds and only when the number of rows grew.
if (!_resetorder && _visibleitems>_visibleitemcount) { 
_playsound("NewItem");
 };
_visibleitemcount = _visibleitems;
// In compact mode the checklist decides whether the button is shown. Otherwise _builditemslist
// does.
if (_iscompactmode) { 
if (mostCurrent._checkboxes.getSize()>0) { 
mostCurrent._completebutton.setVisible(true);
 }else {
mostCurrent._completebutton.setVisible(false);
 };
 };
return "";
}
public static String  _tim_tick() throws Exception{
DateTime.setDateFormat("dd.MM.yyyy");
mostCurrent._datelabel.setText(DateTime.Date(DateTime.getNow())+" "+DateTime.Time(DateTime.getNow()));
// The check uses the bar's integer progress. It wraps to 0 when that is 100 or when one more step
// would pass 100, so one cycle lasts about one refresh interval.
if (mostCurrent._progressbar.getProgress()==100 || mostCurrent._progressbar.getProgress()+_progressstep>100.0) { 
_progressvalue = 0.0;
mostCurrent._progressbar.setProgress(0);
 }else {
_progressvalue = _progressvalue+_progressstep;
mostCurrent._progressbar.setProgress((int) (_progressvalue));
 };
return "";
}
/**
 * Checked boxes turn green and unchecked ones white on every 300 ms tick, which covers boxes
 * checked by code as well as by touch.
 */
public static String  _timercheckboxes_tick() throws Exception{
if (mostCurrent._checkboxes.IsInitialized()) { 
for (int _i = 0 ; _i <= mostCurrent._checkboxes.getSize()-1; _i++) {
CompoundButtonWrapper.CheckBoxWrapper _c = new CompoundButtonWrapper.CheckBoxWrapper();
_c.setObject((CheckBox)(mostCurrent._checkboxes.Get(_i)));
if (_c.getChecked()) { 
_c.setTextColor(Colors.Green);
 }else {
_c.setTextColor(Colors.White);
 };
 }
 };
return "";
}

/**
 * Calls the static initializeProcessGlobals of the package's main class by reflection. Any
 * failure, including a missing class or method, is rethrown wrapped in a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
}
