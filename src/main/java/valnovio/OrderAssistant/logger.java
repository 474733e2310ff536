/*
 * Writes each message to the Android log. _log also records it in a fixed buffer of 100
 * timestamped entries, with _logindex counting the used slots. _process_globals must run before
 * _log, because _log writes into entries that were built up front.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class logger {
	public static class _tlogentry {
		public boolean IsInitialized;
		public String Event;
		public long TimeStamp;
		public void Initialize() {
			IsInitialized = true;
			Event = "";
			TimeStamp = 0L;
		}
	}
    public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}
public static String  _process_globals() throws Exception{
_logentries = new logger._tlogentry[(int) (100)];
{
int d0 = _logentries.length;
for (int i0 = 0;i0 < d0;i0++) {
_logentries[i0] = new logger._tlogentry();
_logentries[i0].Initialize();
}
}
;
_logindex = 0;
return "";
}
/**
 * Keeps the entry until the log is sent (sqlexchange resets _logindex). A full array only writes
 * to the Android log.
 */
public static String  _log(BA _ba,String _text) throws Exception{
BA.LogInfo(_text);
// Entries 0 to 99 fill in order; the 101st call and later leave both the buffer and the count
// unchanged.
if (_logindex<_logentries.length) { 
_logentries[_logindex].Event = _text;
_logentries[_logindex].TimeStamp = DateTime.getNow();
_logindex = (int) (_logindex+1);
 };
return "";
}
public static String  _loginfo(BA _ba,String _text) throws Exception{
BA.LogInfo(_text);
return "";
}
public static String  _logdebug(BA _ba,String _text) throws Exception{
// Goes straight to Log.d with the tag B4A and never touches the buffer.
android.util.Log.d("B4A",_text);
return "";
}
public static _tlogentry[] _logentries = null;
public static int _logindex = 0;
}
