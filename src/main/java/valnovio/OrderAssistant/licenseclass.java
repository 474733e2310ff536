/*
 * Holds licence state as plain fields: two record types with no data of their own, a key, an id
 * and a timer handed in by the caller. _initialize creates the ba field and stores the timer;
 * class_globals gives fresh records and empty strings. Nothing here starts the timer or reads
 * these fields.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Holds the licence and owner records that configuration saves and loads with the settings, and
 * the key and id that mainscreen copies. It checks nothing.
 */
public class licenseclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	/**
	 * class_globals runs on every call, so each _initialize replaces both records with new empty
	 * ones and clears the key and id.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "valnovio.OrderAssistant.licenseclass");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }
	public static class _tlicense {
		public boolean IsInitialized;
		public void Initialize() {
			IsInitialized = true;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _townerinfo {
		public boolean IsInitialized;
		public void Initialize() {
			IsInitialized = true;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
public licenseclass._tlicense licenseRecord = null;
public licenseclass._townerinfo ownerRecord = null;
public String _licensekey = "";
public String _licenseid = "";
public anywheresoftware.b4a.objects.Timer _licensetimer = null;
public String  _class_globals() throws Exception{
licenseRecord = new licenseclass._tlicense();
ownerRecord = new licenseclass._townerinfo();
_licensekey = "";
_licenseid = "";
return "";
}
/**
 * Keeps the caller's timer object itself; main passes its process-wide _licensetimer.
 */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.Timer _timer) throws Exception{
innerInitialize(_ba);
_licensetimer = _timer;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
