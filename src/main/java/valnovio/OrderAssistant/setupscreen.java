/*
 * Builds and runs the order app's settings screen. It is an Android activity that hosts a B4A
 * runtime, lays out one row per setting on a single panel, and writes each change back through the
 * configuration object held by main. The lifecycle methods create a process-wide BA on the first
 * creation, wait for the first layout pass, and then raise activity_create, activity_resume,
 * activity_pause and the key events; the static underscore methods below handle these events.
 * _globals must run before _activity_create, because it allocates the option arrays and view
 * wrappers that the layout code fills in. Skin and language are chosen from button grids, whose
 * highlight _updateoptionhighlights recomputes. Every other setting opens a list or checkbox
 * dialog, updates its value label and saves the configuration at once.
 */
package valnovio.OrderAssistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import java.lang.ref.WeakReference;

/**
 * Keeps one live instance in mostCurrent. The static event handlers reach every view and the other
 * modules through that field, so they only work after an instance has been created and laid out.
 */
public class setupscreen extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause. WaitForLayout, afterFirstLayout and
	 * ResumeMessage compare against it to drop work meant for an instance that is no longer in
	 * front.
	 */
	public static setupscreen mostCurrent;
	/**
	 * Reset to false by each onCreate and set to true by WaitForLayout once the layout has a
	 * non-zero width, so the deferred setup runs once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the process's first activity_create has been raised. It decides whether onCreate
	 * builds processBA, and it is passed to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime, created only on the first onCreate. Every event for this screen is
	 * raised through it, so it outlives individual activity instances.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime bound to the layout. It stays null until afterFirstLayout, and onResume
	 * uses that to tell a fresh creation from a real resume.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem. Null means no item was added, and onCreateOptionsMenu then
     * returns false, so no menu is shown.
     */
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that instance so only one copy of the screen stays alive; onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Starts at 0 and receives MATCH_PARENT in _globals.
     */
    public static int _fill_parent = 0;
/**
 * Captions for the two button rows, indexed [row][column]. Row 0 holds the three skin names and
 * row 1 the three language codes. _globals sizes it 2×3 and _activity_create fills it.
 */
public static String[][] _settingoptions = null;
/**
 * Buttons matching the _settingoptions cells one for one, kept so _updateoptionhighlights can
 * restyle them after a choice.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[][] _optionbuttons = null;
public anywheresoftware.b4a.objects.EditTextWrapper _servereditbox = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblsound = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblcheckperiod = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbltablerange = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblgroups = null;
public anywheresoftware.b4a.objects.LabelWrapper _lblvisualstyle = null;
/**
 * Only _main and _database are used in this class: _main for its settings and localization
 * objects, _database for the group queries in _loadgroups.
 */
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public valnovio.OrderAssistant.main _main = null;
public valnovio.OrderAssistant.mainscreen _mainscreen = null;
public valnovio.OrderAssistant.database _database = null;
public valnovio.OrderAssistant.databasegatewayservice _databasegatewayservice = null;
public valnovio.OrderAssistant.orders _orders = null;
public valnovio.OrderAssistant.active _active = null;
public valnovio.OrderAssistant.logger _logger = null;
public valnovio.OrderAssistant.version _version = null;
public valnovio.OrderAssistant.aboutscreen _aboutscreen = null;
public valnovio.OrderAssistant.informationscreen _informationscreen = null;
public valnovio.OrderAssistant.licensescreen _licensescreen = null;

/**
 * Polls on the main handler every 5 ms until the root layout has a width. It then copies the
 * measured size into the layout params and runs afterFirstLayout, so the percent-based sizes used
 * in _activity_create are computed against a known size.
 */
private static class WaitForLayout implements Runnable {

    public void run() {
        // Stops if an earlier poll already finished the setup, or if the activity was paused in
        // the meantime, since onPause clears mostCurrent.
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        
		// A zero width means the first layout pass has not happened yet, so the check is posted
		// again after 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Writes the measured height and width into the layout params, replacing whatever sizes
		// they held before.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
    }
}
    /**
     * Prepares the window and an empty BALayout, then hands the rest of creation to WaitForLayout,
     * so no script event fires before the layout has a size.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation in the process builds processBA, loads the handler methods of
        // this class and records the screen density; later creations reuse all three.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "valnovio.OrderAssistant", "valnovio.OrderAssistant.setupscreen");
			processBA.loadHtSubs(this.getClass());
	        // The stored density is what dip-based sizes such as DipToCurrent in the layout code
	        // scale by.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			// An earlier instance that was paused without finishing is finished here, so it does
			// not stay behind the new one.
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (setupscreen).");
				p.finish();
			}
		}
        if (fullScreen) {
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		mostCurrent = this;
        // Clears the shared activity runtime until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that the WaitForLayout posted next does its work for this instance.
		afterFirstLayout = false;
        BA.handler.postDelayed(new WaitForLayout(), 5);
        
	}
	/**
	 * Creates the per-instance BA and activity wrapper, runs the process and activity globals,
	 * then raises activity_create followed by activity_resume. The order matters: _globals must
	 * allocate the arrays and wrappers before activity_create lays them out.
	 */
	private void afterFirstLayout() {
        // Drops the call if another instance became current while this one waited for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "valnovio.OrderAssistant", "valnovio.OrderAssistant.setupscreen");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from zero for the views this instance creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Only in shell mode: raises SHELL on the first creation and CREATE with the runtime
        // objects, then re-binds the activity wrapper. In a normal run the block is skipped.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			boolean isRunFromDesigner = false;
			if (isFirst) {
				processBA.raiseEvent2(null, true, "SHELL", isRunFromDesigner);
			}
			processBA.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.setupscreen", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals belong to main and are run through reflection. _globals then rebuilds
        // this screen's arrays and wrappers on every creation.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (setupscreen) Create, isFirst = " + isFirst + " **");
        // Passes isFirst as the first-time flag. This screen's handler builds the same layout
        // whatever the flag says.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the first activity_create, so later creations reuse processBA and pass
		// false.
		isFirst = false;
		// activity_create may have paused or replaced this instance. In that case mostCurrent no
		// longer points here and the resume is left to the current instance.
		if (this != mostCurrent)
			return;
        // Marks the runtime active before activity_resume is raised, as ResumeMessage does for
        // later resumes.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setupscreen) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and up the options menu is invalidated, so items added through addMenuItem
        // during activity_create are picked up.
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
	 * Turns each stored B4A menu item into an Android menu item with its title, optional icon,
	 * optional action-bar placement and a click listener.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
	        if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				// Calling it by reflection keeps the call from being made below API 11.
				android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with the runtime's locale, so the raised event looks
			// like the lower-case handler names used in this class.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
@Override
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler named activity_windowfocuschanged exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises eventName + "_click" with the item's title as sender. Its onMenuItemClick returns
	 * true unconditionally, so every click counts as handled.
	 */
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
    /**
     * Returns the class itself, the same pattern used when main.getObject() is passed to
     * StartActivity in _activity_pause.
     */
    public static Class<?> getObject() {
		return setupscreen.class;
	}
    /**
     * Cached answers to whether the keypress and keyup handlers exist; each stays null until the
     * first matching key event asks.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * With an activity_keypress handler, Back on API 18 and up is reported as consumed at once and
	 * handled later on the main handler. Other keys go to the handler directly and fall back to
	 * default handling when it does not consume them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
         if (onKeySubExist == null)
             onKeySubExist = processBA.subExists("activity_keypress");
         if (onKeySubExist) {
             if (keyCode == KeyEvent.KEYCODE_BACK &&
            		 android.os.Build.VERSION.SDK_INT >= 18) {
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
	/**
	 * Runs activity_keypress for one key code; kc carries the code when the object is posted
	 * rather than called directly.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		// A null or true result consumes the key; for Back with a false result the activity is
    		// finished here. Example: _activity_keypress returns false for Back after calling
    		// Finish itself, so Back ends in this method with finish() and true.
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
    /**
     * Uses the same caching as onKeyDown. A null or true result from activity_keyup consumes the
     * key; otherwise default handling runs.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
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
	public void onNewIntent(Intent intent) {
		this.setIntent(intent);
	}
    /**
     * Skips all script work if the pause comes before afterFirstLayout built _activity. Otherwise
     * it raises activity_pause with the finishing state, marks the runtime paused and clears
     * mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		// Dismisses any open message box before activity_pause is raised.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (setupscreen) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // An instance paused without finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
	}
    /**
     * Marks this instance current at once, but raises activity_resume through a posted
     * ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
	}
    /**
     * Holds the resumed activity weakly. When run, it raises activity_resume only if that activity
     * is still current, so a resume posted just before a pause does nothing.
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
            BA.LogInfo("** Activity (setupscreen) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
		// Forwards the results of activities started through the runtime to processBA, which
		// dispatches them.
		processBA.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Raises the globals event, which runs _globals and allocates this screen's arrays and
	 * wrappers.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Looks up main by package name and runs its initializeProcessGlobals. Any failure, such as a
	 * missing class or method, is rethrown as an unchecked RuntimeException and stops creation.
	 */
	public static void initializeProcessGlobals() {
        try {
                Class<?> pc = Class.forName(BA.applicationContext.getPackageName() + ".main");
            pc.getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
	}
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Builds the whole screen in code as a skinned master panel with eight rows. Rows 0 and 1 are
 * button grids for skin and language, row 2 is the server text box, and rows 3 to 7 each have a
 * caption on the left and a tappable value label on the right. The screen is rebuilt on every
 * creation, not only the first, and ends by highlighting the saved skin and language.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _masterpanel = null;
int _labelheight = 0;
int _topoffset = 0;
String _viewtag = "";
int _i = 0;
int _ii = 0;
anywheresoftware.b4a.objects.PanelWrapper _lblsplitter = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl1 = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl2 = null;
anywheresoftware.b4a.objects.LabelWrapper _lblsoundnotification = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltimecheck = null;
anywheresoftware.b4a.objects.LabelWrapper _lbltablerangecaption = null;
anywheresoftware.b4a.objects.LabelWrapper _lblgroupscaption = null;
anywheresoftware.b4a.objects.LabelWrapper _lblvisualstylecaption = null;
mostCurrent._activity.setColor(Common.Colors.Black);
// Row 0 captions. Their column index doubles as the skin id, as the button tags set below show.
_settingoptions[(int) (0)][(int) (0)] = mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("btnSkinBlue");
_settingoptions[(int) (0)][(int) (1)] = mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("btnSkinGreen");
_settingoptions[(int) (0)][(int) (2)] = mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("btnSkinFashion");
// Row 1 captions are language codes, and the button text itself is what gets saved as the language
// id.
_settingoptions[(int) (1)][(int) (0)] = "EN";
_settingoptions[(int) (1)][(int) (1)] = "RU";
// The third language button shows the device language unless it is EN or RU.
if (mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._setlanguage(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsystemlanguage().toUpperCase())) {
 if (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsystemlanguage().toUpperCase().equals("EN") == false && mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsystemlanguage().toUpperCase().equals("RU") == false) { 
_settingoptions[(int) (1)][(int) (2)] = mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsystemlanguage().toUpperCase();
 }else {
_settingoptions[(int) (1)][(int) (2)] = "BG";
 };
 }else {
_settingoptions[(int) (1)][(int) (2)] = "BG";
 };
// Sets the localization back to the saved language id after the system-language check above,
// before the remaining labels are translated.
mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._setlanguage(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getlangid());
_masterpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_masterpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_masterpanel.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_masterpanel);
// Labels and buttons take 8%y of each 10%y slot. Example: on a 1000 px tall screen they are 80 px
// high and rows start at 50, 150, 250 px and so on.
_labelheight = Common.PerYToCurrent((float) (8),mostCurrent.activityBA);
// Each row is 10%y high; the first row starts 5%y from the top.
_topoffset = Common.PerYToCurrent((float) (5),mostCurrent.activityBA);
// Event-name prefix for the buttons of the current row, set in the switch below.
_viewtag = "";
{
final int step31 = 1;
final int limit31 = 1;
// Two passes: i = 0 for skin and i = 1 for language. After the loop i is 2, which places the
// server row.
for (_i = (int) (0) ; (step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31); _i = ((int)(0 + _i + step31)) ) {
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
// Each of these two splitter lines sits 1%y above its row. Example: on a 1000 px tall screen row 1
// starts at 150 px and its line at 140 px.
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i)+_topoffset-Common.PerYToCurrent((float) (1),mostCurrent.activityBA),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lbl1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl1.Initialize(mostCurrent.activityBA,"");
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1))) {
case 0: {
_lbl1.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSkin"));
_viewtag = "bSkin";
 break; }
case 1: {
_lbl1.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblLanguage"));
_viewtag = "bLanguage";
 break; }
}
;
_lbl1.setGravity(Common.Gravity.LEFT);
_lbl1.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lbl1.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lbl1.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
{
final int step59 = 1;
final int limit59 = 2;
// Three buttons per row, one for each column ii = 0, 1, 2.
for (_ii = (int) (0) ; (step59 > 0 && _ii <= limit59) || (step59 < 0 && _ii >= limit59); _ii = ((int)(0 + _ii + step59)) ) {
_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
// The row's prefix makes a tap call _bskin_click or _blanguage_click.
_btn.Initialize(mostCurrent.activityBA,_viewtag);
_btn.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_btn.setText(_settingoptions[_i][_ii]);
// The column index becomes the tag, which _bskin_click reads back as the skin id.
_btn.setTag((Object)(_ii));
_btn.setGravity(Common.Gravity.CENTER);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_btn.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_buttons);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applypadding((android.view.View)(_btn.getObject()));
// Stored so _updateoptionhighlights can restyle the button later.
mostCurrent._optionbuttons[_i][_ii] = _btn;
// Columns step by 20%x − 2 dip starting from 41%x − 4 dip, and each button is 19%x − 4 dip wide.
// Example at 1000 px width and density 1: x = 406, 604 and 802 with width 186, so the last button
// ends at 988.
_masterpanel.AddView((android.view.View)(_btn.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+(Common.PerXToCurrent((float) (20),mostCurrent.activityBA)-Common.DipToCurrent((int) (2)))*_ii-Common.DipToCurrent((int) (4))),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,(int) (Common.PerXToCurrent((float) (19),mostCurrent.activityBA)-Common.DipToCurrent((int) (4))),_labelheight);
 }
};
 }
};
_lbl2 = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl2.Initialize(mostCurrent.activityBA,"");
_lbl2.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblServer"));
_lbl2.setGravity(Common.Gravity.LEFT);
_lbl2.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lbl2.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
// Uses the i = 2 left by the loop above, so the server row fills the third slot.
_masterpanel.AddView((android.view.View)(_lbl2.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Event name eServer sends each text change to _eserver_textchanged, which saves it.
mostCurrent._servereditbox.Initialize(mostCurrent.activityBA,"eServer");
mostCurrent._servereditbox.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_medium)));
mostCurrent._servereditbox.setGravity(Common.Gravity.CENTER);
mostCurrent._servereditbox.setText(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getserver());
mostCurrent._servereditbox.setEnabled(true);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applypadding((android.view.View)(mostCurrent._servereditbox.getObject()));
_masterpanel.AddView((android.view.View)(mostCurrent._servereditbox.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)-Common.DipToCurrent((int) (5))),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),_labelheight);
// Each following row advances i by one: 3 sound, 4 check period, 5 table range, 6 groups, 7 visual
// style.
_i = (int) (_i+1);
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
// From here on, splitters sit half the top offset into the slot rather than 1%y above the row.
// Example: on a 1000 px tall screen with i = 3, the line is at 300 + 25 = 325 px and the row's
// label starts at 350.
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset/2.0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lblsoundnotification = new anywheresoftware.b4a.objects.LabelWrapper();
_lblsoundnotification.Initialize(mostCurrent.activityBA,"");
_lblsoundnotification.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSoundNofitication"));
_lblsoundnotification.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_lblsoundnotification.setGravity(Common.Gravity.LEFT);
_lblsoundnotification.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsoundnotification.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lblsoundnotification.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Event name SoundNotification makes a tap run _soundnotification_click.
mostCurrent._lblsound.Initialize(mostCurrent.activityBA,"SoundNotification");
// Stored values 0 to 3 match the four entries listed by _soundnotification_click. Any other value
// sets no text.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsoundnotification(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblWithoutSound"));
 break; }
case 1: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder"));
 break; }
case 2: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder"));
 break; }
case 3: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder")+";"+mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder"));
 break; }
}
;
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._lblsound.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
mostCurrent._lblsound.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
mostCurrent._lblsound.setGravity(Common.Gravity.CENTER_HORIZONTAL);
// Value labels start 4 dip right of 41%x and are 58%x wide and 15%y tall. Example at 1000×1000 px
// and density 1: x = 414, width 580, height 150.
_masterpanel.AddView((android.view.View)(mostCurrent._lblsound.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+Common.DipToCurrent((int) (4))),_topoffset+Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i,(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_i = (int) (_i+1);
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset/2.0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lbltimecheck = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltimecheck.Initialize(mostCurrent.activityBA,"");
_lbltimecheck.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTimeToCheck"));
_lbltimecheck.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_lbltimecheck.setGravity(Common.Gravity.LEFT);
_lbltimecheck.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lbltimecheck.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lbltimecheck.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Event name CheckPeriod. Stored values 0 to 6 match the seven periods listed by
// _checkperiod_click.
mostCurrent._lblcheckperiod.Initialize(mostCurrent.activityBA,"CheckPeriod");
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getrefreshperiod(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFifteenSeconds"));
 break; }
case 1: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThirtySeconds"));
 break; }
case 2: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblOneMinute"));
 break; }
case 3: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTwoMinutes"));
 break; }
case 4: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThreeMinutes"));
 break; }
case 5: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFiveMinutes"));
 break; }
case 6: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTenMinutes"));
 break; }
}
;
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._lblcheckperiod.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
mostCurrent._lblcheckperiod.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
mostCurrent._lblcheckperiod.setGravity(Common.Gravity.CENTER_HORIZONTAL);
_masterpanel.AddView((android.view.View)(mostCurrent._lblcheckperiod.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+Common.DipToCurrent((int) (4))),_topoffset+Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i,(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_i = (int) (_i+1);
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset/2.0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lbltablerangecaption = new anywheresoftware.b4a.objects.LabelWrapper();
_lbltablerangecaption.Initialize(mostCurrent.activityBA,"");
_lbltablerangecaption.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTableRange"));
_lbltablerangecaption.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_lbltablerangecaption.setGravity(Common.Gravity.LEFT);
_lbltablerangecaption.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lbltablerangecaption.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lbltablerangecaption.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Event name TableRange. Stored values 0 to 8 name consecutive blocks of a hundred tables and 9
// names the span from 001 to 1000, the same list _tablerange_click offers.
mostCurrent._lbltablerange.Initialize(mostCurrent.activityBA,"TableRange");
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._gettablerange(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
mostCurrent._lbltablerange.setText("001 - 100");
 break; }
case 1: {
mostCurrent._lbltablerange.setText("101 - 200");
 break; }
case 2: {
mostCurrent._lbltablerange.setText("201 - 300");
 break; }
case 3: {
mostCurrent._lbltablerange.setText("301 - 400");
 break; }
case 4: {
mostCurrent._lbltablerange.setText("401 - 500");
 break; }
case 5: {
mostCurrent._lbltablerange.setText("501 - 600");
 break; }
case 6: {
mostCurrent._lbltablerange.setText("601 - 700");
 break; }
case 7: {
mostCurrent._lbltablerange.setText("701 - 800");
 break; }
case 8: {
mostCurrent._lbltablerange.setText("801 - 900");
 break; }
case 9: {
mostCurrent._lbltablerange.setText("001 - 1000");
 break; }
}
;
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._lbltablerange.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
mostCurrent._lbltablerange.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lbltablerange.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_masterpanel.AddView((android.view.View)(mostCurrent._lbltablerange.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+Common.DipToCurrent((int) (4))),_topoffset+Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i,(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_i = (int) (_i+1);
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset/2.0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lblgroupscaption = new anywheresoftware.b4a.objects.LabelWrapper();
_lblgroupscaption.Initialize(mostCurrent.activityBA,"");
_lblgroupscaption.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblGroups"));
_lblgroupscaption.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_lblgroupscaption.setGravity(Common.Gravity.LEFT);
_lblgroupscaption.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblgroupscaption.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lblgroupscaption.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Event name Groups makes a tap run _groups_click, which opens the group checkbox dialog.
mostCurrent._lblgroups.Initialize(mostCurrent.activityBA,"Groups");
mostCurrent._lblgroups.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lblgroups.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
// The saved groups string "*" is shown as default, which _loadgroups treats as all groups checked;
// any other string is shown as custom.
if ((mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getgroups()).equals("*")) { 
mostCurrent._lblgroups.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblDefault"));
 }else {
mostCurrent._lblgroups.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblCustom"));
 };
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._lblgroups.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(mostCurrent._lblgroups.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+Common.DipToCurrent((int) (4))),_topoffset+Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i,(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
_i = (int) (_i+1);
_lblsplitter = new anywheresoftware.b4a.objects.PanelWrapper();
_lblsplitter.Initialize(mostCurrent.activityBA,"");
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblsplitter.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_splitterlines);
_masterpanel.AddView((android.view.View)(_lblsplitter.getObject()),Common.DipToCurrent((int) (0)),(int) (Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset/2.0),mostCurrent._activity.getWidth(),Common.DipToCurrent((int) (1)));
_lblvisualstylecaption = new anywheresoftware.b4a.objects.LabelWrapper();
_lblvisualstylecaption.Initialize(mostCurrent.activityBA,"");
_lblvisualstylecaption.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblVisualStyle"));
_lblvisualstylecaption.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
_lblvisualstylecaption.setGravity(Common.Gravity.LEFT);
_lblvisualstylecaption.setColor(Common.Colors.Black);
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_lblvisualstylecaption.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(_lblvisualstylecaption.getObject()),Common.PerXToCurrent((float) (1),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA)*_i+_topoffset,Common.PerXToCurrent((float) (40),mostCurrent.activityBA),_labelheight);
// Its event name is lblVisualStyle, so a tap runs _lblvisualstyle_click.
mostCurrent._lblvisualstyle.Initialize(mostCurrent.activityBA,"lblVisualStyle");
mostCurrent._lblvisualstyle.setGravity(Common.Gravity.CENTER_HORIZONTAL);
mostCurrent._lblvisualstyle.setTextSize((float) (mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getfontsize(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._fs_small)));
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getvisualstyle(),(int) (0),(int) (1))) {
case 0: {
mostCurrent._lblvisualstyle.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblStandart"));
 break; }
case 1: {
mostCurrent._lblvisualstyle.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSimple"));
 break; }
}
;
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._lblvisualstyle.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_labels);
_masterpanel.AddView((android.view.View)(mostCurrent._lblvisualstyle.getObject()),(int) (Common.PerXToCurrent((float) (41),mostCurrent.activityBA)+Common.DipToCurrent((int) (4))),_topoffset+_i*Common.PerYToCurrent((float) (10),mostCurrent.activityBA),(int) (Common.PerXToCurrent((float) (58),mostCurrent.activityBA)),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(_masterpanel.getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_masterpanel);
// _fill_parent is MATCH_PARENT once _globals has run, so the panel covers the whole activity.
mostCurrent._activity.AddView((android.view.View)(_masterpanel.getObject()),(int) (0),(int) (0),_fill_parent,_fill_parent);
// Gives the accent style to the saved skin and language buttons now that all six buttons exist.
_updateoptionhighlights();
return "";
}
/**
 * Finishes on Back but returns false, so HandleKeyDelayed.runDirectly also calls finish() for
 * Back. Other keys are returned unconsumed.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
mostCurrent._activity.Finish();
 };
return false;
}
/**
 * Starts main on each pause of this screen, whether the user closed it or it went to the
 * background.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
Common.StartActivity(mostCurrent.activityBA,(Object)(mostCurrent._main.getObject()));
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * The tapped button is the event sender. Its caption (EN, RU or the third code) is stored as the
 * language id and saved, then the highlights are recomputed.
 */
public static String  _blanguage_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btnlanguage = null;
_btnlanguage = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnlanguage.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setlangid(_btnlanguage.getText());
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
_updateoptionhighlights();
return "";
}
/**
 * Reads the column tag as the skin id (0, 1 or 2), saves it and recomputes the highlights.
 */
public static String  _bskin_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _btnskin = null;
_btnskin = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnskin.setObject((android.widget.Button)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setskinid((int)(BA.ObjectToNumber(_btnskin.getTag())));
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
_updateoptionhighlights();
return "";
}
/**
 * Shows the seven refresh periods with the current one preselected, stores the chosen index,
 * updates the label and saves. Cancel keeps the old value and shows a toast; any other negative
 * result resets the setting to index 2. The configuration is saved in all three cases.
 */
public static String  _checkperiod_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst_period = null;
int _i = 0;
_lst_period = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
// Maps stored values 0 to 6 to the same preselection index. Any other value leaves the
// preselection at 0.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getrefreshperiod(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
_i = (int) (0);
 break; }
case 1: {
_i = (int) (1);
 break; }
case 2: {
_i = (int) (2);
 break; }
case 3: {
_i = (int) (3);
 break; }
case 4: {
_i = (int) (4);
 break; }
case 5: {
_i = (int) (5);
 break; }
case 6: {
_i = (int) (6);
 break; }
}
;
_lst_period.Initialize();
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFifteenSeconds")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThirtySeconds")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblOneMinute")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTwoMinutes")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThreeMinutes")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFiveMinutes")));
_lst_period.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTenMinutes")));
// InputList is modal and returns either the chosen index or a DialogResponse code.
_i = Common.InputList(_lst_period,mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTimeToCheck"),_i,mostCurrent.activityBA);
if (_i==Common.DialogResponse.CANCEL) { 
Common.ToastMessageShow(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNotSelected"),false);
 }else if(_i>=0) { 
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setrefreshperiod(_i);
// The label text is picked from the value read back through the getter.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getrefreshperiod(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFifteenSeconds"));
 break; }
case 1: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThirtySeconds"));
 break; }
case 2: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblOneMinute"));
 break; }
case 3: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTwoMinutes"));
 break; }
case 4: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblThreeMinutes"));
 break; }
case 5: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblFiveMinutes"));
 break; }
case 6: {
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTenMinutes"));
 break; }
}
;
 }else {
// Index 2 is the one-minute entry, matching the label text set next.
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setrefreshperiod((int) (2));
mostCurrent._lblcheckperiod.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblOneMinute"));
 };
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
return "";
}
/**
 * Stores the box's whole text as the server on every change, so each keystroke writes the
 * configuration. The highlight refresh that follows depends only on skin and language.
 */
public static String  _eserver_textchanged(String _oldtext,String _newtext) throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _et = null;
_et = new anywheresoftware.b4a.objects.EditTextWrapper();
_et.setObject((android.widget.EditText)(Common.Sender(mostCurrent.activityBA)));
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setserver(_et.getText());
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
_updateoptionhighlights();
return "";
}
/**
 * Runs before _activity_create on each creation, raised as globals from afterFirstLayout. It
 * allocates _settingoptions as 2 rows of 3 empty strings and _optionbuttons as 2×3 fresh wrappers.
 * It also replaces the server box and value labels with new wrappers that _activity_create
 * initializes.
 */
public static String  _globals() throws Exception{
_fill_parent = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
_settingoptions = new String[(int) (2)][];
{
int d0 = _settingoptions.length;
for (int i0 = 0;i0 < d0;i0++) {
_settingoptions[i0] = new String[(int) (3)];
java.util.Arrays.fill(_settingoptions[i0],"");
}
}
;
mostCurrent._optionbuttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (2)][];
{
int d0 = mostCurrent._optionbuttons.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._optionbuttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (3)];
for (int i1 = 0;i1 < (int) (3);i1++) {
mostCurrent._optionbuttons[i0][i1] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
}
;
mostCurrent._servereditbox = new anywheresoftware.b4a.objects.EditTextWrapper();
mostCurrent._lblsound = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblcheckperiod = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lbltablerange = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblgroups = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._lblvisualstyle = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
public static String  _groups_click() throws Exception{
_loadgroups();
return "";
}
/**
 * Walks both rows of option buttons and gives the accent style to the button matching the saved
 * setting and the normal style to the rest. The skin row matches by column index and the language
 * row by button caption, so a language id equal to none of the three captions leaves every
 * language button in the normal style.
 */
public static String  _updateoptionhighlights() throws Exception{
boolean _isselected = false;
int _i = 0;
int _ii = 0;
{
final int step2 = 1;
final int limit2 = 1;
for (_i = (int) (0) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2)) ) {
{
final int step3 = 1;
final int limit3 = 2;
for (_ii = (int) (0) ; (step3 > 0 && _ii <= limit3) || (step3 < 0 && _ii >= limit3); _ii = ((int)(0 + _ii + step3)) ) {
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1))) {
case 0: {
_isselected = mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getskinid()==_ii;
 break; }
case 1: {
_isselected = mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getlangid().equals(mostCurrent._optionbuttons[_i][_ii].getText());
 break; }
}
;
if (_isselected) { 
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._optionbuttons[_i][_ii].getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_buttonsaccent);
 }else {
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._applyskin((android.view.View)(mostCurrent._optionbuttons[_i][_ii].getObject()),mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._skin_buttons);
 };
 }
};
 }
};
return "";
}
/**
 * Same flow as _checkperiod_click for the two visual styles. Cancel keeps the value with a toast;
 * any other negative result resets it to 0, shown as lblStandart.
 */
public static String  _lblvisualstyle_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst_lblvisualstyle = null;
int _i = 0;
_lst_lblvisualstyle = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
// Stored values 0 and 1 preselect the same index; any other value leaves the preselection at 0.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getvisualstyle(),(int) (0),(int) (1))) {
case 0: {
_i = (int) (0);
 break; }
case 1: {
_i = (int) (1);
 break; }
}
;
_lst_lblvisualstyle.Initialize();
_lst_lblvisualstyle.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblStandart")));
_lst_lblvisualstyle.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSimple")));
_i = Common.InputList(_lst_lblvisualstyle,mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblVisualStyle"),_i,mostCurrent.activityBA);
if (_i==Common.DialogResponse.CANCEL) { 
Common.ToastMessageShow(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNotSelected"),false);
 }else if(_i>=0) { 
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setvisualstyle(_i);
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getvisualstyle(),(int) (0),(int) (1))) {
case 0: {
mostCurrent._lblvisualstyle.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblStandart"));
 break; }
case 1: {
mostCurrent._lblvisualstyle.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSimple"));
 break; }
}
;
 }else {
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setvisualstyle((int) (0));
mostCurrent._lblvisualstyle.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblStandart"));
 };
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Reads the item groups from the database, shows them in a checkbox dialog, and saves the checked
 * group ids as a comma-separated string. Groups with 3-character codes are listed by name and
 * those with 6-character codes get a "+--" prefix; codes of 9 or more characters are skipped. A
 * code under 9 characters of any other length ends the method at once, before the dialog is shown
 * or anything is saved.
 */
public static String  _loadgroups() throws Exception{
anywheresoftware.b4a.objects.collections.Map _groups_list = null;
anywheresoftware.b4a.objects.collections.Map _id_list = null;
String[] _savedids = null;
int _default_mode = 0;
int _groupid = 0;
int _groups_count = 0;
int _i = 0;
boolean _checked = false;
anywheresoftware.b4a.keywords.StringBuilderWrapper _new_groups_ids = null;
_groups_list = new anywheresoftware.b4a.objects.collections.Map();
_id_list = new anywheresoftware.b4a.objects.collections.Map();
_savedids = new String[(int) (0)];
// "*" means default mode, in which every listed group starts checked.
if ((mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getgroups()).equals("*")) { 
_default_mode = (int) (1);
 }else {
// Either branch splits the string on commas, so a single id such as "12" gives a one-element
// array.
if ((mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getgroups()).contains(",")) { 
_savedids = anywheresoftware.b4a.keywords.Common.Regex.Split(",",mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getgroups());
_default_mode = (int) (0);
 }else {
_savedids = anywheresoftware.b4a.keywords.Common.Regex.Split(",",mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getgroups());
_default_mode = (int) (0);
 };
 };
_groups_list.Initialize();
_id_list.Initialize();
// Starts the group query; the records are read with the next-item query below.
mostCurrent._database._executequery(mostCurrent.activityBA,mostCurrent._database._rid_firstitemgroup);
_groups_count = (int) (0);
while (true) {
// Each call returns the next group id, used as an index into grouprecords; an id of 0 ends the
// list.
_groupid = mostCurrent._database._executequery(mostCurrent.activityBA,mostCurrent._database._rid_nextitemgroup);
if (_groupid==0) {
break;
 };
// Codes of 9 or more characters are left out of the list without ending the loop.
if (mostCurrent._database._grouprecords[_groupid].Code.length()<9) { 
switch (BA.switchObjectToInt(mostCurrent._database._grouprecords[_groupid].Code.length(),(int) (3),(int) (6))) {
case 0: {
// In custom mode a group starts checked only if its id appears among the saved ids. Example: with
// "3,7" saved, group 7 starts checked and group 5 does not.
if (_default_mode==0) { 
_checked = false;
{
final int step19 = 1;
final int limit19 = (int) (_savedids.length-1);
for (_i = (int) (0) ; (step19 > 0 && _i <= limit19) || (step19 < 0 && _i >= limit19); _i = ((int)(0 + _i + step19)) ) {
if ((_savedids[_i]).equals(BA.NumberToString(_groupid))) { 
_checked = true;
 };
 }
};
// The name is the key and the checked flag the value; InputMap below shows these pairs as
// checkboxes.
_groups_list.Put((Object)(mostCurrent._database._grouprecords[_groupid].Name),(Object)(_checked));
 }else {
_groups_list.Put((Object)(mostCurrent._database._grouprecords[_groupid].Name),(Object)(true));
 };
// Ids are added in the same order as the names, so entry i of both maps refers to the same group.
_id_list.Put((Object)(_groupid),(Object)(_groupid));
_groups_count = (int) (_groups_count+1);
 break; }
case 1: {
if (_default_mode==0) { 
_checked = false;
{
final int step33 = 1;
final int limit33 = (int) (_savedids.length-1);
for (_i = (int) (0) ; (step33 > 0 && _i <= limit33) || (step33 < 0 && _i >= limit33); _i = ((int)(0 + _i + step33)) ) {
if ((_savedids[_i]).equals(BA.NumberToString(_groupid))) { 
_checked = true;
 };
 }
};
// Six-character codes are shown with a "+--" prefix in front of the name.
_groups_list.Put((Object)("+--"+mostCurrent._database._grouprecords[_groupid].Name),(Object)(_checked));
 }else {
_groups_list.Put((Object)("+--"+mostCurrent._database._grouprecords[_groupid].Name),(Object)(true));
 };
_id_list.Put((Object)(_groupid),(Object)(_groupid));
_groups_count = (int) (_groups_count+1);
 break; }
default: {
return "";
 }
}
;
 };
 }
;
// The loop after the dialog reads the checked states back from this same map.
Common.InputMap(_groups_list,mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblGroups"),mostCurrent.activityBA);
_new_groups_ids = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_new_groups_ids.Initialize();
{
final int step55 = 1;
final int limit55 = (int) (_groups_list.getSize()-1);
for (_i = (int) (0) ; (step55 > 0 && _i <= limit55) || (step55 < 0 && _i >= limit55); _i = ((int)(0 + _i + step55)) ) {
// Pairs the i-th name entry with the i-th id entry, which relies on both maps holding one entry
// per group in insertion order.
if ((_groups_list.GetValueAt(_i)).equals(true)) { 
_new_groups_ids.Append(BA.ObjectToString(_id_list.GetValueAt(_i))).Append(",");
 };
 }
};
// Drops the trailing comma, so "3,7," becomes "3,7". With nothing checked the builder is empty and
// the earlier groups setting is kept.
if (_new_groups_ids.getLength()>1) { 
_new_groups_ids.Remove((int) (_new_groups_ids.getLength()-1),_new_groups_ids.getLength());
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setgroups(_new_groups_ids.ToString());
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
 };
return "";
}
/**
 * Same flow as _checkperiod_click for the four sound options. Cancel keeps the value with a toast;
 * any other negative result selects 3, whose label joins both messages with ";".
 */
public static String  _soundnotification_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst_sound = null;
int _i = 0;
_lst_sound = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
// Stored values 0 to 3 preselect the same index; any other value leaves the preselection at 0.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsoundnotification(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
_i = (int) (0);
 break; }
case 1: {
_i = (int) (1);
 break; }
case 2: {
_i = (int) (2);
 break; }
case 3: {
_i = (int) (3);
 break; }
}
;
_lst_sound.Initialize();
_lst_sound.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblWithoutSound")));
_lst_sound.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder")));
_lst_sound.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder")));
_lst_sound.Add((Object)(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder")+";"+mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder")));
_i = Common.InputList(_lst_sound,mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblSoundNofitication"),_i,mostCurrent.activityBA);
if (_i==Common.DialogResponse.CANCEL) { 
Common.ToastMessageShow(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNotSelected"),false);
 }else if(_i>=0) { 
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setsoundnotification(_i);
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._getsoundnotification(),(int) (0),(int) (1),(int) (2),(int) (3))) {
case 0: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblWithoutSound"));
 break; }
case 1: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder"));
 break; }
case 2: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder"));
 break; }
case 3: {
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder")+";"+mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder"));
 break; }
}
;
 }else {
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._setsoundnotification((int) (3));
mostCurrent._lblsound.setText(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewOrder")+";"+mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNewItemInOrder"));
 };
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
return "";
}
/**
 * Same flow as _checkperiod_click for the ten table ranges. Cancel keeps the value with a toast;
 * any other negative result resets it to 0, shown as "001 - 100".
 */
public static String  _tablerange_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _lst_tablerange = null;
int _i = 0;
_lst_tablerange = new anywheresoftware.b4a.objects.collections.List();
_i = 0;
// Stored values 0 to 9 preselect the same index; any other value leaves the preselection at 0.
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._gettablerange(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
_i = (int) (0);
 break; }
case 1: {
_i = (int) (1);
 break; }
case 2: {
_i = (int) (2);
 break; }
case 3: {
_i = (int) (3);
 break; }
case 4: {
_i = (int) (4);
 break; }
case 5: {
_i = (int) (5);
 break; }
case 6: {
_i = (int) (6);
 break; }
case 7: {
_i = (int) (7);
 break; }
case 8: {
_i = (int) (8);
 break; }
case 9: {
_i = (int) (9);
 break; }
}
;
_lst_tablerange.Initialize();
_lst_tablerange.Add((Object)("001 - 100"));
_lst_tablerange.Add((Object)("101 - 200"));
_lst_tablerange.Add((Object)("201 - 300"));
_lst_tablerange.Add((Object)("301 - 400"));
_lst_tablerange.Add((Object)("401 - 500"));
_lst_tablerange.Add((Object)("501 - 600"));
_lst_tablerange.Add((Object)("601 - 700"));
_lst_tablerange.Add((Object)("701 - 800"));
_lst_tablerange.Add((Object)("801 - 900"));
_lst_tablerange.Add((Object)("001 - 1000"));
_i = Common.InputList(_lst_tablerange,mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("lblTableRange"),_i,mostCurrent.activityBA);
if (_i==Common.DialogResponse.CANCEL) { 
Common.ToastMessageShow(mostCurrent._main._localization /*valnovio.OrderAssistant.localization*/ ._translate("msgNotSelected"),false);
 }else if(_i>=0) { 
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._settablerange(_i);
switch (BA.switchObjectToInt(mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._gettablerange(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
mostCurrent._lbltablerange.setText("001 - 100");
 break; }
case 1: {
mostCurrent._lbltablerange.setText("101 - 200");
 break; }
case 2: {
mostCurrent._lbltablerange.setText("201 - 300");
 break; }
case 3: {
mostCurrent._lbltablerange.setText("301 - 400");
 break; }
case 4: {
mostCurrent._lbltablerange.setText("401 - 500");
 break; }
case 5: {
mostCurrent._lbltablerange.setText("501 - 600");
 break; }
case 6: {
mostCurrent._lbltablerange.setText("601 - 700");
 break; }
case 7: {
mostCurrent._lbltablerange.setText("701 - 800");
 break; }
case 8: {
mostCurrent._lbltablerange.setText("801 - 900");
 break; }
case 9: {
mostCurrent._lbltablerange.setText("001 - 1000");
 break; }
}
;
 }else {
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._settablerange((int) (0));
mostCurrent._lbltablerange.setText("001 - 100");
 };
mostCurrent._main._settings /*valnovio.OrderAssistant.configuration*/ ._saveconfig();
return "";
}
}
