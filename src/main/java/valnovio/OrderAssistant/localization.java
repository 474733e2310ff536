/*
 * Looks texts up by key in the app's string resources, which are held in _texts. _initialize
 * starts with the context's current resources. _setlanguage builds resources for another locale
 * and adopts them only after checking them. _translate reads through whichever set is current, by
 * way of _gettext.
 */
package valnovio.OrderAssistant;

import android.content.res.Configuration;
import android.content.res.Resources;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

/**
 * Gives the screens' texts in the chosen language. The texts are the app's string resources,
 * named by key: values (EN), values-ru, values-bg.
 */
public class localization extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "valnovio.OrderAssistant.localization");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
public Resources _texts = null;
public String  _class_globals() throws Exception{
_texts = null;
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_texts = ba.context.getResources();
return "";
}
/**
 * Each strings.xml names its own language in langID, so a language without its own texts falls
 * back to English and is refused here. The language in use stays then.
 */
public boolean  _setlanguage(String _id) throws Exception{
// Copies the current configuration, so only the copy's locale changes and the app's own resources
// are left as they are.
Configuration _config = new Configuration(ba.context.getResources().getConfiguration());
// An id such as "ru" or "RU" gives the same locale.
_config.setLocale(new Locale(_id.toLowerCase(Locale.ROOT)));
Resources _res = ba.context.createConfigurationContext(_config).getResources();
// equalsIgnoreCase lets "BG" match a langID of "bg"; a missing langID gives null, which never
// matches, so that language is refused.
if (!_id.equalsIgnoreCase(_gettext(_res,"langID"))) { 
return false;
 };
_texts = _res;
return true;
}
/**
 * The key itself when no text has that name.
 */
public String  _translate(String _key) throws Exception{
String _s = _gettext(_texts,_key);
return _s == null ? _key : _s;
}
public String  _gettext(Resources _res,String _key) throws Exception{
// getIdentifier returns 0 when no string resource has this name; the lookup is limited to the
// package of the context.
int _resid = _res.getIdentifier(_key,"string",ba.context.getPackageName());
if (_resid==0) { 
return null;
 };
return _res.getString(_resid);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
