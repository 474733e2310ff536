/*
 * Starts the process and shows two buttons that open the order monitor and the setup screen.
 * Android calls onCreate, which builds the layout and polls until it has a size. afterFirstLayout
 * then creates activityBA, runs the one-time process setup and the per-instance globals, and
 * raises activity_create followed by activity_resume. Static fields hold the current instance, the
 * earlier paused instance and the shared settings, texts, utilities and licence objects, which
 * other screens read after this setup.
 */
package valnovio.OrderAssistant;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.Timer;

import java.lang.ref.WeakReference;

/**
 * The launcher. It also holds the process-wide settings, texts and helpers that the other modules
 * reach through main.
 */
public class main extends Activity implements B4AActivity{
	/**
	 * The instance now in the foreground; it is null while paused, which stops pending layout and
	 * resume work.
	 */
	public static main mostCurrent;
	/**
	 * Set once the layout has a size, and reset by every onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process, which receives it as firsttime.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Held weakly, so a finished instance can still be collected.
     */
    public static WeakReference<Activity> previousOne;

private static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout || mostCurrent == null)
            return;
		// A width of 0 means the layout is not measured yet, so the check is retried every 5 ms.
		if (mostCurrent.layout.getWidth() == 0) {
			BA.handler.postDelayed(this, 5);
			return;
		}
		// Fixes the measured size in the layout params, so later percentage sizes use that size.
		mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
		mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
		afterFirstLayout = true;
		mostCurrent.afterFirstLayout();
    }
}
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            // Already built by initializeProcessGlobals when another screen started first.
            if (processBA == null) {
			    processBA = new BA(this.getApplicationContext(), null, null, "valnovio.OrderAssistant", "valnovio.OrderAssistant.main");
			    processBA.loadHtSubs(this.getClass());
            }
			BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mostCurrent = this;
        // Cleared until afterFirstLayout sets the reference for the new instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // activity_create waits for the first layout, so that the percentage sizes are known.
        BA.handler.postDelayed(new WaitForLayout(), 5);
	}
	private void afterFirstLayout() {
        // A newer instance may have been created while this one waited for its layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "valnovio.OrderAssistant", "valnovio.OrderAssistant.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        // Process setup must come before the globals and activity_create, which use _settings and
        // _utilities.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the create, so later instances receive false.
		isFirst = false;
		// mostCurrent can change during activity_create, for example when the activity is paused;
		// the resume event is skipped then.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
	}
	/**
	 * The launcher adds no menu items.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
	}
    public static Class<?> getObject() {
		return main.class;
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Kept so that the next onCreate (setup starts main again) finishes this instance.
        if (!isFinishing())
			previousOne = new WeakReference<Activity>(this);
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
        // null while activity_create still waits for the first layout; afterFirstLayout raises
        // the resume then.
        if (activityBA != null)
        	BA.handler.post(new ResumeMessage(this));
	}
    /**
     * Holds the activity weakly and checks that it is still current when it runs, so a resume
     * queued before a pause or a newer create is dropped.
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
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
	/**
	 * Runs once per process, from whichever screen Android creates first. The licence records come
	 * before the settings, because the config file holds them; the first run writes the defaults.
	 */
	public static void initializeProcessGlobals() {
        // The flag is set before the work, so a failure inside is not retried on a later call.
        if (processGlobalsRun)
            return;
        processGlobalsRun = true;
		try {
            if (processBA == null) {
                processBA = new BA(BA.applicationContext, null, null, "valnovio.OrderAssistant", "valnovio.OrderAssistant.main");
                processBA.loadHtSubs(main.class);
            }
		    // The module globals come first, because they create the objects initialized below.
		    main._process_globals();
		    mainscreen._process_globals();
		    setupscreen._process_globals();
		    orders._process_globals();
		    version._process_globals();
		    database._process_globals();
		    active._process_globals();
		    logger._process_globals();
		    _license._initialize(processBA,_licensetimer);
		    _settings._initialize(processBA);
		    _utilities._initialize(processBA);
		    _localization._initialize(processBA);
		    // Applies the saved language; if it is refused, the device language stays.
		    _localization._setlanguage(_settings._getlangid());
		    _setrefreshminutes();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
public static valnovio.OrderAssistant.configuration _settings = null;
public static valnovio.OrderAssistant.localization _localization = null;
public static valnovio.OrderAssistant.utilities _utilities = null;
public static valnovio.OrderAssistant.licenseclass _license = null;
public static Timer _licensetimer = null;
public static double _refreshminutes = 0;
public ButtonWrapper _btnordermonitor = null;
public ButtonWrapper _btnsetup = null;
/**
 * Only creates the objects; initializeProcessGlobals initializes them afterwards.
 */
public static String  _process_globals() throws Exception{
_settings = new valnovio.OrderAssistant.configuration();
_localization = new valnovio.OrderAssistant.localization();
_utilities = new valnovio.OrderAssistant.utilities();
_license = new valnovio.OrderAssistant.licenseclass();
_licensetimer = new Timer();
_refreshminutes = 0;
return "";
}
/**
 * Reached through the globals event for each new instance, so every instance gets fresh buttons.
 */
public static String  _globals() throws Exception{
mostCurrent._btnordermonitor = new ButtonWrapper();
mostCurrent._btnsetup = new ButtonWrapper();
return "";
}
/**
 * The captions are set in activity_resume, which follows every create.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.setColor(Common.Colors.Black);
// The buttons start at 30% and 55% of the height and are 15% tall, so they span 30–45% and 55–70%.
_addbutton(mostCurrent._btnordermonitor,"btnOrderMonitor",(float) (30));
_addbutton(mostCurrent._btnsetup,"btnSetup",(float) (55));
// The monitor's footer caption.
active._activecaption = _utilities._gettitle(false);
return "";
}
/**
 * Places the button 10% from the left with 80% of the width, so it is centred; the event names
 * give btnOrderMonitor_click and btnSetup_click.
 */
public static String  _addbutton(ButtonWrapper _btn,String _eventname,float _top) throws Exception{
_btn.Initialize(mostCurrent.activityBA,_eventname);
_btn.setTextSize((float) (_settings._getfontsize(_settings._fs_big)));
_settings._applyskin((android.view.View)(_btn.getObject()),_settings._skin_buttons);
mostCurrent._activity.AddView((android.view.View)(_btn.getObject()),Common.PerXToCurrent((float) (10),mostCurrent.activityBA),Common.PerYToCurrent(_top,mostCurrent.activityBA),Common.PerXToCurrent((float) (80),mostCurrent.activityBA),Common.PerYToCurrent((float) (15),mostCurrent.activityBA));
return "";
}
/**
 * Setup returns here: the saved language and check period may have changed.
 */
public static String  _activity_resume() throws Exception{
_localization._setlanguage(_settings._getlangid());
// The event names double as text keys, and a key with no text shows the name itself.
mostCurrent._btnordermonitor.setText(_localization._translate("btnOrderMonitor"));
mostCurrent._btnsetup.setText(_localization._translate("btnSetup"));
_setrefreshminutes();
return "";
}
/**
 * Check periods 0..6 are 0.25, 0.5, 1, 2, 3, 5 and 10 minutes. Period 2, the default, and any
 * value outside 0..6 give 1 minute.
 */
public static String  _setrefreshminutes() throws Exception{
// Worked example: a saved period of 5 matches the sixth constant, index 5, and sets 5 minutes; a
// period of 9 matches none and falls to the default.
switch (BA.switchObjectToInt(_settings._getrefreshperiod(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6))) {
case 0: {
_refreshminutes = 0.25;
 break; }
case 1: {
_refreshminutes = 0.5;
 break; }
case 3: {
_refreshminutes = 2;
 break; }
case 4: {
_refreshminutes = 3;
 break; }
case 5: {
_refreshminutes = 5;
 break; }
case 6: {
_refreshminutes = 10;
 break; }
default: {
_refreshminutes = 1;
 break; }
}
;
return "";
}
public static String  _btnordermonitor_click() throws Exception{
// Starts the monitor screen; the launcher stays underneath and gets activity_resume when the user
// returns.
Common.StartActivity(mostCurrent.activityBA,(Object)(mainscreen.getObject()));
return "";
}
public static String  _btnsetup_click() throws Exception{
Common.StartActivity(mostCurrent.activityBA,(Object)(setupscreen.getObject()));
return "";
}
}
