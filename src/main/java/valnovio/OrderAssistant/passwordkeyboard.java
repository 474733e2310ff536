/*
 * Builds an on-screen numeric keypad inside a given panel that types into an existing password
 * box. Each digit key appends its caption to the box, Clear empties it, and Enter calls a sub that
 * the caller names. _initialize must run first, because it creates the buttons, ties their clicks
 * to the bKeys, bClear and bEnter handlers and stores the callback target.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class passwordkeyboard extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is loaded from the class only on the first
     * initialization.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once but raises class_globals on every call, which resets
     * the fields to new objects before the layout runs.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "valnovio.OrderAssistant.passwordkeyboard");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            if (this.ba.getClass().getName().endsWith("ShellBA"))
			   this.ba.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.passwordkeyboard", this.ba);
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.EditTextWrapper _inputbox = null;
/**
 * Eleven slots. Index 0 is created but never placed, keys 1 to 9 show their digit, and index 10
 * shows 0.
 */
public anywheresoftware.b4a.objects.ButtonWrapper[] _keybuttons = null;
public anywheresoftware.b4a.objects.ButtonWrapper _enterbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _clearbutton = null;
/**
 * Target and sub name that Enter calls, stored at the end of _initialize.
 */
public Object _callbackmodule = null;
public String _callbacksub = "";
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public valnovio.OrderAssistant.main _main = null;
public valnovio.OrderAssistant.mainscreen _mainscreen = null;
public valnovio.OrderAssistant.database _database = null;
public valnovio.OrderAssistant.databasegatewayservice _databasegatewayservice = null;
public valnovio.OrderAssistant.orders _orders = null;
public valnovio.OrderAssistant.active _active = null;
public valnovio.OrderAssistant.logger _logger = null;
public valnovio.OrderAssistant.setupscreen _setupscreen = null;
public valnovio.OrderAssistant.version _version = null;
public valnovio.OrderAssistant.aboutscreen _aboutscreen = null;
public valnovio.OrderAssistant.informationscreen _informationscreen = null;
public valnovio.OrderAssistant.licensescreen _licensescreen = null;
public String  _bclear_click() throws Exception{
_inputbox.setText((Object)(""));
return "";
}
public String  _benter_click() throws Exception{
// The call is delayed, so the callback runs after this click handler returns. No arguments are
// passed.
__c.CallSubDelayed(ba,_callbackmodule,_callbacksub);
return "";
}
/**
 * One handler serves all ten digit keys. Sender gives the pressed button, and its caption is added
 * to the end of the box text.
 */
public String  _bkeys_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _currentbutton = null;
_currentbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_currentbutton.setObject((android.widget.Button)(__c.Sender(ba)));
_inputbox.setText((Object)(_inputbox.getText()+_currentbutton.getText()));
return "";
}
/**
 * Fills every field with a new wrapper that is not attached to any view. _initialize later
 * replaces _inputbox with the caller's box and attaches the buttons.
 */
public String  _class_globals() throws Exception{
_inputbox = new anywheresoftware.b4a.objects.EditTextWrapper();
_keybuttons = new anywheresoftware.b4a.objects.ButtonWrapper[(int) (11)];
{
int d0 = _keybuttons.length;
for (int i0 = 0;i0 < d0;i0++) {
_keybuttons[i0] = new anywheresoftware.b4a.objects.ButtonWrapper();
}
}
;
_enterbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_clearbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_callbackmodule = new Object();
_callbacksub = "";
return "";
}
/**
 * Lays out a 3 by 4 grid inside the rectangle from left, top, width and height. Each cell is
 * width/3 by height/4, cut down to an int, and each button is 5 dip smaller in both directions to
 * leave a gap. Example: width 300 and height 400 give 100 by 100 cells. The password box is taken
 * by reference, so keys type straight into the caller's view.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _container,anywheresoftware.b4a.objects.EditTextWrapper _passwordbox,int _left,int _top,int _width,int _height,String _clearbuttontitle,String _enterbuttontitle,Object _componentform,String _componentsub) throws Exception{
innerInitialize(_ba);
int _buttonleft = 0;
int _buttontop = 0;
int _buttonwidth = 0;
int _buttonheight = 0;
int _b = 0;
int _y = 0;
int _x = 0;
_buttonleft = _left;
_buttontop = _top;
_buttonwidth = 0;
_buttonheight = 0;
_b = 0;
_y = 0;
_x = 0;
_inputbox = _passwordbox;
_buttonwidth = (int) (_width/(double)3);
_buttonheight = (int) (_height/(double)4);
// Keys 1-9 fill three rows; the 0 key, clear and enter share the bottom row
{
final int step15 = 1;
final int limit15 = (int) (10);
_b = (int) (1) ;
for (;_b <= limit15 ;_b = _b + step15 ) {
_keybuttons[_b].Initialize(ba,"bKeys");
// Every button gets the big font size, centred text, the keyboard skin and padding from the
// settings module.
_keybuttons[_b].setTextSize(_main._settings._getfontsize(_main._settings._fs_big));
_keybuttons[_b].setGravity(__c.Gravity.CENTER);
_main._settings._applyskin((_keybuttons[_b].getObject()),_main._settings._skin_keyboard);
_main._settings._applypadding((_keybuttons[_b].getObject()));
if (_b<10) { 
_keybuttons[_b].setText(_b);
 }else {
_keybuttons[_b].setText((Object)("0"));
 };
// Here _y is the row and _x the column. Key 5 lands at row 1, column 1. Key 10 lands at row 3,
// column 0 and is captioned "0".
_y = (int) (__c.Floor((_b-1)/(double)3));
_x = (int) (((_b-1)%3));
// Each key's position is left plus column times cell width, and top plus row times cell height.
// With 100-pixel cells, key 5 sits at left+100, top+100.
_container.AddView((android.view.View)(_keybuttons[_b].getObject()),(int) (_buttonleft+_x*_buttonwidth),(int) (_buttontop+_y*_buttonheight),(int) (_buttonwidth-__c.DipToCurrent((int) (5))),(int) (_buttonheight-__c.DipToCurrent((int) (5))));
 }
};
// From here _x and _y hold pixel left and top rather than grid indexes. Clear takes column 1 of
// the bottom row, and Enter takes column 2.
_x = (int) (_buttonleft+_buttonwidth*1);
_y = (int) (_buttontop+_buttonheight*3);
_clearbutton.Initialize(ba,"bClear");
_clearbutton.setTextSize(_main._settings._getfontsize(_main._settings._fs_big));
_clearbutton.setGravity(__c.Gravity.CENTER);
_main._settings._applyskin((_clearbutton.getObject()),_main._settings._skin_keyboard);
_clearbutton.setText((Object)(_clearbuttontitle));
_main._settings._applypadding((_clearbutton.getObject()));
_container.AddView((android.view.View)(_clearbutton.getObject()),_x,_y,(int) (_buttonwidth-__c.DipToCurrent((int) (5))),(int) (_buttonheight-__c.DipToCurrent((int) (5))));
_x = (int) (_buttonleft+_buttonwidth*2);
_y = (int) (_buttontop+_buttonheight*3);
_enterbutton.Initialize(ba,"bEnter");
_enterbutton.setTextSize(_main._settings._getfontsize(_main._settings._fs_big));
_enterbutton.setGravity(__c.Gravity.CENTER);
_main._settings._applyskin((_enterbutton.getObject()),_main._settings._skin_keyboard);
_enterbutton.setText((Object)(_enterbuttontitle));
_main._settings._applypadding((_enterbutton.getObject()));
_container.AddView((android.view.View)(_enterbutton.getObject()),_x,_y,(int) (_buttonwidth-__c.DipToCurrent((int) (5))),(int) (_buttonheight-__c.DipToCurrent((int) (5))));
// Until this point these hold the placeholder Object and the empty name set in _class_globals.
_callbackmodule = _componentform;
_callbacksub = _componentsub;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
