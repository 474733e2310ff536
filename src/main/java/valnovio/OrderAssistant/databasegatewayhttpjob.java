/*
 * One HTTP POST to the gateway, with its result held in fields. The caller calls _initialize with
 * a name and a target, then _poststring. The worker thread sets _success and fills either
 * _response or _errormessage, then posts JobDone, so the target should read those fields only
 * inside JobDone, for example through _getstring.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * One request to the gateway. _poststring sends the text on a worker thread; when the answer is in,
 * JobDone is raised with this job on the target, on the main thread.
 */
public class databasegatewayhttpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	/**
	 * The ba field is set and the method table loaded only once, and the table is shared by all
	 * jobs; class_globals then resets the fields on every call.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "valnovio.OrderAssistant.databasegatewayhttpjob");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _response = "";
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_response = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public String  _poststring(final String _link,final String _text) throws Exception{
// Captured so that the inner Runnables can pass this job to JobDone.
final databasegatewayhttpjob _job = this;
new Thread(new Runnable() {
public void run() {
try {
HttpURLConnection _connection = (HttpURLConnection) new URL(_link).openConnection();
_connection.setRequestMethod("POST");
_connection.setDoOutput(true);
OutputStream _out = _connection.getOutputStream();
_out.write(_text.getBytes("UTF-8"));
_out.close();
// A 2xx answer is a success; otherwise the server's error body becomes the error message.
_success = _connection.getResponseCode()/100==2;
// getErrorStream can return null when there is no body; the null check then leaves an empty
// message.
InputStream _in = _success ? _connection.getInputStream() : _connection.getErrorStream();
ByteArrayOutputStream _body = new ByteArrayOutputStream();
if (_in != null) {
byte[] _buffer = new byte[8192];
// Reads in 8 KB chunks until read returns -1 at the end of the stream.
for (int _n = _in.read(_buffer); _n != -1; _n = _in.read(_buffer)) {
_body.write(_buffer,0,_n);
 }
_in.close();
 }
if (_success) { 
_response = _body.toString("UTF-8");
 }else {
_errormessage = _body.toString("UTF-8");
 };
_connection.disconnect();
 } 
       catch (Exception e) {
_success = false;
_errormessage = e.toString();
 }
// Posted only after every result field is set, so JobDone sees the finished job.
BA.handler.post(new Runnable() {
public void run() {
try {
__c.CallSubNew2(ba,_target,"JobDone",_job);
 } 
       catch (Exception e) {
throw new RuntimeException(e);
 }
}
});
}
}).start();
return "";
}
public String  _getstring() throws Exception{
return _response;
}
/**
 * Clears only the response text; the success flag and the error message stay.
 */
public String  _release() throws Exception{
_response = "";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
