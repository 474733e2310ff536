/*
 * Gathers shared helpers: deep copying through serialization, space padding, date formatting by
 * named pattern, Wi-Fi address lookup, bitmap loading with an asset fallback, MD5 hashing, DES
 * decryption and a time-based numeric code. An instance must go through _initialize before use,
 * because the methods work through ba, which innerInitialize creates, and _generatecode also
 * reaches the utilities instance held by _main. Apart from the method table that all instances
 * share, the helpers keep no state between calls. Most of them catch errors, store them with
 * setLastException and carry on with a fallback value.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class utilities extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Table from sub name to method, loaded on the first initialization of any instance and then
     * reused by every later instance's BA.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * The BA is created only on the first call for this instance. Later calls skip straight to
	 * raising class_globals, so initializing again reruns the globals setup.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "valnovio.OrderAssistant.utilities");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        // CREATE is raised only when running under a shell BA, which is detected by its class
        // name.
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.utilities", ba);
        }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httpservice = null;
public valnovio.OrderAssistant.main _main = null;
public valnovio.OrderAssistant.mainscreen _mainscreen = null;
public valnovio.OrderAssistant.database _database = null;
public valnovio.OrderAssistant.databasegatewayservice _databasegateway = null;
public valnovio.OrderAssistant.orders _orders = null;
public valnovio.OrderAssistant.active _active = null;
public valnovio.OrderAssistant.logger _logger = null;
public valnovio.OrderAssistant.setupscreen _setupscreen = null;
public valnovio.OrderAssistant.version _version = null;
public valnovio.OrderAssistant.aboutscreen _aboutscreen = null;
public valnovio.OrderAssistant.informationscreen _informationscreen = null;
public valnovio.OrderAssistant.licensescreen _licensescreen = null;
public String  _class_globals() throws Exception{
return "";
}
/**
 * Returns an independent copy of _inobject by writing it into a byte array and reading it back, so
 * the object must be one that RandomAccessFile.WriteObject can serialize.
 */
public Object  _deepcopy(Object _inobject) throws Exception{
Object _outobject = null;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _ras = null;
int _bs = 0;
boolean _retry = true;
_ras = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
// Starts with 256 bytes, and each overflow retries with ten times the size: 256, then 2560, then
// 25600, and so on.
_bs = (int) (256);
// Serialize into a byte buffer, growing it tenfold until the object fits, then read it back. Any
// other error than a full buffer is passed on.
while (_retry) {
byte[] _buffer = new byte[_bs];
try {
_ras.Initialize3(_buffer,__c.False);
_ras.WriteObject(_inobject,__c.True,(long) (0));
_retry = false;
 } 
       catch (java.nio.BufferOverflowException e8) {
			ba.setLastException(e8);
_bs = (int) (_bs*10);
_retry = true;
 }
// Reads back only after a write that fit, starting at position 0 of the same buffer.
if (!_retry) { 
_outobject = _ras.ReadObject((long) (0));}
// Closed on every pass, retries included, since each pass initializes the object over a fresh
// buffer.
_ras.Close();
 }
return _outobject;
}
/**
 * Appends spaces until _s is at least _l long, then cuts it to exactly _l characters: ("ab", 4)
 * gives "ab  " and ("abcdef", 3) gives "abc". _l must not be negative.
 */
public String  _padright(String _s,int _l) throws Exception{
while (_s.length()<_l) {
_s = _s+" ";
 }
return _s.substring((int) (0),_l);
}
/**
 * Mirror of _padright that keeps the rightmost _len characters: ("7", 3) gives "  7" and ("12345",
 * 3) gives "345".
 */
public String  _padleft(String _s,int _len) throws Exception{
while (_s.length()<_len) {
_s = " "+_s;
 }
return _s.substring((int) (_s.length()-_len));
}
/**
 * Builds the text from the year, month, day, hour, minute and second of _date, each zero-padded
 * without grouping to 4 or 2 digits. A _format that is not in the list returns an empty string.
 */
public String  _formatdate(long _date,String _format) throws Exception{
String _s = "";
// Pattern names must match exactly. The SQL and SQLMini results are wrapped in single quotes, and
// SQLMini keeps only the date part.
switch (BA.switchObjectToInt(_format,"YYYYMMDD","YYYYMMDD HHMMSS","YYYY-MM-DD HH:MM:SS","SQL","SQLMini","DD-MM-YYYY","DD-MM-YYYY HH:MM:SS","DD-MM-YYYY HH:MM","DD.MM.YYYY HH:MM","DD.MM.YYYY HH")) {
case 0: {
_s = __c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 1: {
_s = __c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False)+__c.NumberFormat2(__c.DateTime.GetSecond(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 2: {
_s = __c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetSecond(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 3: {
_s = "'"+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetSecond(_date),(int) (2),(int) (0),(int) (0),__c.False)+"'";
 break; }
case 4: {
_s = "'"+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"'";
 break; }
case 5: {
_s = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False);
 break; }
case 6: {
_s = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetSecond(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 7: {
_s = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"-"+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 8: {
_s = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"."+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"."+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False)+":"+__c.NumberFormat2(__c.DateTime.GetMinute(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
case 9: {
_s = __c.NumberFormat2(__c.DateTime.GetDayOfMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"."+__c.NumberFormat2(__c.DateTime.GetMonth(_date),(int) (2),(int) (0),(int) (0),__c.False)+"."+__c.NumberFormat2(__c.DateTime.GetYear(_date),(int) (4),(int) (0),(int) (0),__c.False)+" "+__c.NumberFormat2(__c.DateTime.GetHour(_date),(int) (2),(int) (0),(int) (0),__c.False);
 break; }
}
return _s;
}
/**
 * Returns the device's Wi-Fi address, or an empty string when the address cannot be read or is
 * only the loopback address.
 */
public String  _getwifiip() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
String _wifi_ip = "";
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
// A server socket is opened only to query the address, on port 5000 first and on 5001 if that
// initialization throws.
try {
if (__c.Not(_ss.IsInitialized())) { 
_ss.Initialize(ba,(int) (5000),"");
 }
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
if (__c.Not(_ss.IsInitialized())) { 
_ss.Initialize(ba,(int) (5001),"");
 }
 }
_wifi_ip = "";
try {
_wifi_ip = _ss.GetMyWifiIP();
 } 
       catch (Exception e19) {
			ba.setLastException(e19); }
// Loopback means there is no usable Wi-Fi address, so it is reported as empty.
if ((_wifi_ip).equals("127.0.0.1")) { 
_wifi_ip = "";}
_ss.Close();
return _wifi_ip;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * The external path is the fixed folder prefix plus _filename. If loading from it throws for any
 * reason, the asset of the same name is tried, and an error there propagates to the caller.
 */
public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper  _loadbitmap(String _filename) throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bw = null;
_bw = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
// Prefer the image from external storage, fall back to the bundled asset.
try {
_bw = __c.LoadBitmap(__c.File.getDirRootExternal(),"/Examplesoft/Restaurant/"+_filename);
 } 
       catch (Exception e4) {
			ba.setLastException(e4);
_bw = __c.LoadBitmap(__c.File.getDirAssets(),_filename);
 }
return _bw;
}
/**
 * Hashes the UTF-8 bytes of _cleartext with MD5 and returns the 16-byte digest as 32 hex
 * characters.
 */
public String  _md5hex(String _cleartext) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _converter = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md5 = null;
_converter = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_md5 = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
return _converter.HexFromBytes(_md5.GetMessageDigest(_converter.StringToBytes(_cleartext,"UTF8"),"MD5"));
}
/**
 * Decodes _encrypted from Base64, decrypts it with DES in CBC mode with PKCS5 padding and a fixed
 * 8-byte IV, and returns the plain bytes as UTF-8 text. _salt must have at least 8 characters, or
 * substring throws.
 */
public String  _decryptdes(String _encrypted,String _salt) throws Exception{
anywheresoftware.b4a.agraham.encryption.Base64 _base64_tool = null;
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _byteconverter_tool = null;
byte[] _base_salt = null;
byte[] _encryptedbytes = null;
byte[] _base_iv = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper _keygenerator = null;
anywheresoftware.b4a.agraham.encryption.CipherWrapper _cipher = null;
javax.crypto.SecretKey _sk = null;
byte[] _res = null;
_base64_tool = new anywheresoftware.b4a.agraham.encryption.Base64();
_byteconverter_tool = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
// The first 8 characters of the salt form the DES key.
_base_salt = _byteconverter_tool.StringToBytes(_salt.substring((int) (0),(int) (8)),"UTF8");
_encryptedbytes = _base64_tool.DecodeStoB(_encrypted);
// The IV is constant, so it must equal the IV that was used when the text was encrypted.
_base_iv = new byte[]{(byte)(18),(byte)(52),(byte)(86),(byte)(120),(byte)(-112),(byte)(-85),(byte)(-51),(byte)(-17)};
_keygenerator = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.KeyGeneratorWrapper();
_cipher = new anywheresoftware.b4a.agraham.encryption.CipherWrapper();
_cipher.Initialize("DES/CBC/PKCS5Padding");
_cipher.setInitialisationVector(_base_iv);
_keygenerator.Initialize("DES");
_keygenerator.KeyFromBytes(_base_salt);
_sk = _keygenerator.getKey();
_res = _cipher.Decrypt(_encryptedbytes,_sk,__c.True);
return _byteconverter_tool.StringFromBytes(_res,"UTF8");
}
public String  _gettitle(boolean _short_) throws Exception{
return "Examplesoft Order Assistant";
}
/**
 * The result depends only on the current date and hour, so it stays the same for a whole hour and
 * changes at the next one.
 */
public String  _generatecode() throws Exception{
String _s = "";
int _i = 0;
String _s1 = "";
String _md5 = "";
// Derives an 8-digit code from the MD5 of the current date and hour.
_s = _main._utilities._formatdate(__c.DateTime.getNow(),"DD.MM.YYYY HH");
{
final int step3 = 1;
final int limit3 = (int) (_s.length()-1);
_i = (int) (0) ;
// Follows each character with a zero character, so "ab" becomes a, NUL, b, NUL before hashing.
for (;_i <= limit3 ;_i = _i + step3 ) {
_s1 = _s1+_s.substring(_i,(int) (_i+1))+BA.ObjectToString(__c.Chr((int) (0)));
 }
}
_md5 = _md5hex(_s1);
_s1 = "";
{
final int step11 = 1;
final int limit11 = (int) (_md5.length()-1);
_i = (int) (0) ;
// Keeps the digits 0 to 9 in their order and stops once it has 8. If the 32-character hash holds
// fewer than 8 digits, the code comes out shorter.
for (;_i <= limit11 ;_i = _i + step11 ) {
if (__c.IsNumber(_md5.substring(_i,(int) (_i+1)))) { 
_s1 = _s1+_md5.substring(_i,(int) (_i+1));}
if (_s1.length()==8) { 
break;}
 }
}
return _s1;
}
/**
 * Busy-waits until more than 1000 ms have passed, calling DoEvents on each pass so that queued
 * messages are still processed.
 */
public String  _waitonesecond() throws Exception{
long _start = 0L;
_start = __c.DateTime.getNow();
while (__c.DateTime.getNow()<=_start+1000) {
__c.DoEvents();
 }
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
ba.sharedProcessBA.sender = sender;
return BA.SubDelegator.SubNotFound;
}
}
