/*
 * Talks to an HTTP database gateway: each request posts a query string whose job name is a table
 * tag, and _jobdone parses the JSON reply and stores rows through database, orders or the
 * settings, chosen by that tag. Reads are chained: _startread queues tags in _pendingreads, and
 * every reply, read or write, ends by calling _runpending to send the next one, so the first send
 * needs a call to _runpending after _startread. Writes (orders, logs, closing orders) are sent as
 * "BLOCK|" followed by "|"-separated statements. After each reply the callback registered by
 * _setcallback is invoked.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Sub calls arrive by name through callSub; only JOBDONE is dispatched, which is how replies from
 * the HTTP job reach _jobdone.
 */
public class sqlexchange extends B4AClass.ImplB4AClass implements BA.SubDelegator
{
    /**
     * Static, so it is filled once by loadHtSubs on the first initialization and shared by later
     * instances.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * The table tags serve as job names, so _jobdone and _runpending pick their branch by matching
     * a job name against these strings.
     */
    public String _table_gatewayinformation = "";
    public String _table_items = "";
    public String _table_itemgroups = "";
    public String _table_objects = "";
    public String _table_partners = "";
    public String _table_users = "";
    public String _table_operations = "";
    public String _table_insertsql = "";
    /**
     * Target, event name and parameter used by _notifyfinished; an empty event name turns the
     * notification off.
     */
    public Object _callbacktarget = null;
    public String _eventname = "";
    public String _eventparam = "";
/**
 * FIFO of table tags still to be read; _runpending removes the front entry.
 */
public List _pendingreads = null;
// The master data is queued by the first _startread of each opening of the monitor, and again after a failed read
public boolean _masterdataqueued = false;
    public httputils2service _httpservice = null;
    public main _main = null;
    public mainscreen _mainscreen = null;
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
 * The BA is created only once; a later call only reruns class_globals.
 */
private void innerInitialize(BA _ba) throws Exception{
 if (ba == null) {
     ba = new BA(_ba, this, htSubs, "valnovio.OrderAssistant.sqlexchange");
     if (htSubs == null) {
         ba.loadHtSubs(this.getClass());
         htSubs = ba.htSubs;
     }
     if (ba.getClass().getName().endsWith("ShellBA")) {
         ba.raiseEvent2(null, true, "CREATE", true, "valnovio.OrderAssistant.sqlexchange", ba);
     }
 }
 // Running class_globals resets every field, so reinitializing empties the queue and clears
 // _masterdataqueued.
 ba.raiseEvent2(null, true, "class_globals", false);
}
public String  _class_globals() throws Exception{
_table_gatewayinformation = "GatewayInformation";
_table_items = "Items";
_table_itemgroups = "ItemGroups";
_table_objects = "Objects";
_table_partners = "Partners";
_table_users = "Users";
_table_operations = "Operations";
_table_insertsql = "InsertSQL";
_callbacktarget = new Object();
_eventname = "";
_eventparam = "";
_pendingreads = new List();
_pendingreads.Initialize();
_masterdataqueued = false;
return "";
}
/**
 * Calls <event>_Finish on the target with _eventparam, only when the event name is non-empty and
 * that sub exists; for event "Refresh" it calls Refresh_Finish.
 */
public String  _notifyfinished() throws Exception{
 if (__c.Not(_eventname.equals(""))) { 
     if (__c.SubExists(getActivityBA(),_callbacktarget,_eventname + "_Finish")) { 
         __c.CallSubNew2(getActivityBA(),_callbacktarget,_eventname + "_Finish",_eventparam);};};
        return "";
        }
/**
 * The table tag becomes the job name, which routes the reply to the matching branch of _jobdone.
 */
public String  _runquery(String _query,String _table) throws Exception{
databasegatewayhttpjob _j = null;
String _jstring = "";
_j = new databasegatewayhttpjob();
logger._logdebug(getActivityBA(),"MRA Query: "+_query);
// Plus signs are percent-encoded as %2B, the form encoding for "+", before the string is posted.
_query = _query.replace("+","%2B");
_jstring = _query;
// A trailing statement separator is not sent
if ((_query.substring((int) (_query.length()-1),_query.length())).equals("|")) { 
_jstring = _query.substring((int) (0),(int) (_query.length()-1));
 };
_j._initialize(ba,_table,this);
// The server setting is read on every request, so a changed server applies from the next query.
_j._poststring("http://"+main._settings._getserver()+"/eMenuPro/Android/Gateway.php",_jstring);
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Handles every reply: stores the parsed rows by table tag, notifies the callback, releases the
 * job and sends the next queued read, on success and on failure alike.
 */
public String  _jobdone(databasegatewayhttpjob _job) throws Exception{
JSONParser _r = null;
String _str = "";
List _list = null;
int _i = 0;
int _id = 0;
Map _record = null;
database._tpartner _partner = null;
database._ttable _table = null;
database._tuser _user = null;
orders._torder _item = null;
database._titemgroup _titg = null;
database._titem _titem = null;
int _mintablecode = 0;
int _maxtablecode = 0;
try { 
logger._loginfo(getActivityBA(),"MRA Res: "+_job._jobname+" "+_job._getstring());
if (_job._success) { 
_str = _job._getstring();
_r = new JSONParser();
_r.Initialize(_str);
// The tag is mapped to its index in this argument order; a tag matching none of them stores
// nothing, though the callback and the next read still run.
switch (BA.switchObjectToInt(_job._jobname,_table_gatewayinformation,_table_itemgroups,_table_items,_table_objects,_table_partners,_table_users,_table_operations,_table_insertsql)) {
// Every record overwrites the same gatewayInfo fields, so with several records the last one wins.
case 0: {
_list = new List();
_list = _r.NextArray();
{
final int step16 = 1;
final int limit16 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16) ;_i = ((int)(0 + _i + step16))  ) {
_record = new Map();
// Each array element is a JSON object, wrapped as a Map for keyed access.
_record.setObject((Map.MyMap) (_list.Get(_i)));
main._settings.gatewayInfo.Version = BA.ObjectToString(_record.Get((Object)("Version")));
main._settings.gatewayInfo.IP = BA.ObjectToString(_record.Get((Object)("IP")));
main._settings.gatewayInfo.URL = BA.ObjectToString(_record.Get((Object)("URL")));
main._settings.gatewayInfo.DBHost = BA.ObjectToString(_record.Get((Object)("DBHost")));
main._settings.gatewayInfo.Server = BA.ObjectToString(_record.Get((Object)("Server")));
main._settings.gatewayInfo.Database = BA.ObjectToString(_record.Get((Object)("Database")));
main._settings.gatewayInfo.Registered = BA.ObjectToBoolean(_record.Get((Object)("Registered")));
 }
};
 break; }
case 1: {
_list = new List();
_list = _r.NextArray();
{
final int step51 = 1;
final int limit51 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51) ;_i = ((int)(0 + _i + step51))  ) {
_record = new Map();
_record.setObject((Map.MyMap) (_list.Get(_i)));
_titg = new database._titemgroup();
// The record ID is the key handed to the save call.
_id = (int) (BA.ObjectToNumber(_record.Get((Object)("ID"))));
_titg.Code = BA.ObjectToString(_record.Get((Object)("Code")));
_titg.Name = BA.ObjectToString(_record.Get((Object)("Name")));
database._saveitemgroup(getActivityBA(),_id,_titg);
 }
};
 break; }
case 2: {
_list = new List();
_list = _r.NextArray();
// A base item is saved under ID 1 first; the items query only returns ID>1, so server rows never
// replace it.
_titem = new database._titem();
_titem.Initialize();
_titem.Code = BA.NumberToString(1);
_titem.Name = "Base";
_titem.Name2 = "Base";
_titem.PriceOut = (double) (0);
_titem.GroupID = (int) (0);
database._saveitem(getActivityBA(),(int) (1),_titem);
{
final int step72 = 1;
final int limit72 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step72 > 0 && _i <= limit72) || (step72 < 0 && _i >= limit72) ;_i = ((int)(0 + _i + step72))  ) {
_record = new Map();
_record.setObject((Map.MyMap) (_list.Get(_i)));
_titem = new database._titem();
_id = (int) (BA.ObjectToNumber(_record.Get((Object)("ID"))));
_titem.Initialize();
_titem.Code = BA.ObjectToString(_record.Get((Object)("Code")));
_titem.Name = BA.ObjectToString(_record.Get((Object)("Name")));
_titem.Name2 = BA.ObjectToString(_record.Get((Object)("Name2")));
_titem.PriceOut = BA.ObjectToNumber(_record.Get((Object)("PriceOut")));
_titem.GroupID = (int) (BA.ObjectToNumber(_record.Get((Object)("GroupID"))));
database._saveitem(getActivityBA(),_id,_titem);
 }
};
 break; }
case 3: {
_list = new List();
_list = _r.NextArray();
_table = new database._ttable();
_table.Initialize();
_table.Code = BA.NumberToString(1);
_table.Name = "Base";
_table.Name2 = "Base";
database._savetable(getActivityBA(),(int) (1),_table);
{
final int step91 = 1;
final int limit91 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91) ;_i = ((int)(0 + _i + step91))  ) {
_record = new Map();
// Only the minimum is reset per row; the maximum is always reassigned by the range switch, the
// default included.
_mintablecode = 0;
_record.setObject((Map.MyMap) (_list.Get(_i)));
_table = new database._ttable();
_id = (int) (BA.ObjectToNumber(_record.Get((Object)("ID"))));
_table.Initialize();
_table.Code = BA.ObjectToString(_record.Get((Object)("Code")));
_table.Name = BA.ObjectToString(_record.Get((Object)("Name")));
_table.Name2 = BA.ObjectToString(_record.Get((Object)("Name2")));
// Tables whose code is not numeric are skipped and not saved.
if (__c.IsNumber(_table.Code)) { 
// Each setup number only keeps the tables whose code falls in its range
switch (BA.switchObjectToInt(main._settings._gettablerange(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9))) {
case 0: {
_mintablecode = (int) (1);
_maxtablecode = (int) (100);
 break; }
case 1: {
_mintablecode = (int) (101);
_maxtablecode = (int) (200);
 break; }
case 2: {
_mintablecode = (int) (201);
_maxtablecode = (int) (300);
 break; }
case 3: {
_mintablecode = (int) (301);
_maxtablecode = (int) (400);
 break; }
case 4: {
_mintablecode = (int) (401);
_maxtablecode = (int) (500);
 break; }
case 5: {
_mintablecode = (int) (501);
_maxtablecode = (int) (600);
 break; }
case 6: {
_mintablecode = (int) (601);
_maxtablecode = (int) (700);
 break; }
case 7: {
_mintablecode = (int) (701);
_maxtablecode = (int) (800);
 break; }
case 8: {
_mintablecode = (int) (801);
_maxtablecode = (int) (900);
 break; }
case 9: {
_mintablecode = (int) (1);
_maxtablecode = (int) (1000);
 break; }
// Any other range leaves both bounds at 0, so only a code of 0 would be kept.
default: {
_maxtablecode = (int) (0);
 break; }
}
;
// Both bounds are inclusive: with range 2 (201 to 300), code "250" is saved and "301" is dropped.
if (Double.parseDouble(_table.Code) >= _mintablecode && Double.parseDouble(_table.Code) <= _maxtablecode) { 
database._savetable(getActivityBA(),_id,_table);
 };
 };
 }
};
 break; }
case 4: {
_list = new List();
_list = _r.NextArray();
// A base partner is saved under ID 1 before the rows, in the same way as the base item and table.
_partner = new database._tpartner();
_partner.Initialize();
_partner.Code = BA.NumberToString(1);
_partner.Name = "Base";
_partner.Name2 = "Base";
_partner.PriceGroup = (byte) (0);
_partner.Discount = (double) (0);
_partner.CardNumber = " ";
database._savepartner(getActivityBA(),(int) (1),_partner);
{
final int step116 = 1;
final int limit116 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step116 > 0 && _i <= limit116) || (step116 < 0 && _i >= limit116) ;_i = ((int)(0 + _i + step116))  ) {
_record = new Map();
_record.setObject((Map.MyMap) (_list.Get(_i)));
_partner = new database._tpartner();
_id = (int) (BA.ObjectToNumber(_record.Get((Object)("ID"))));
_partner.Initialize();
_partner.Code = BA.ObjectToString(_record.Get((Object)("Code")));
// The partner's Company and Company2 fields fill Name and Name2.
_partner.Name = BA.ObjectToString(_record.Get((Object)("Company")));
_partner.Name2 = BA.ObjectToString(_record.Get((Object)("Company2")));
// PriceGroup is narrowed to a byte.
_partner.PriceGroup = (byte) (int) (BA.ObjectToNumber(_record.Get((Object)("PriceGroup"))));
_partner.Discount = BA.ObjectToNumber(_record.Get((Object)("Discount")));
_partner.CardNumber = BA.ObjectToString(_record.Get((Object)("CardNumber")));
database._savepartner(getActivityBA(),_id,_partner);
 }
};
 break; }
case 5: {
_list = new List();
_list = _r.NextArray();
// A base user is saved under ID 1; the users query returns only ID>1.
_user = new database._tuser();
_user.Initialize();
_user.Code = BA.NumberToString(1);
_user.Name = "Base";
_user.Name2 = "Base";
_user.Password = "<BASE_USER_PASSWORD>";
_user.CardNumber = " ";
database._saveuser(getActivityBA(),(int) (1),_user);
{
final int step141 = 1;
final int limit141 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step141 > 0 && _i <= limit141) || (step141 < 0 && _i >= limit141) ;_i = ((int)(0 + _i + step141))  ) {
_record = new Map();
_record.setObject((Map.MyMap) (_list.Get(_i)));
_user = new database._tuser();
_id = (int) (BA.ObjectToNumber(_record.Get((Object)("ID"))));
_user.Initialize();
_user.Code = BA.ObjectToString(_record.Get((Object)("Code")));
_user.Name = BA.ObjectToString(_record.Get((Object)("Name")));
_user.Name2 = BA.ObjectToString(_record.Get((Object)("Name2")));
_user.Password = BA.ObjectToString(_record.Get((Object)("Password")));
_user.CardNumber = BA.ObjectToString(_record.Get((Object)("CardNumber")));
database._saveuser(getActivityBA(),_id,_user);
 }
};
 break; }
case 6: {
_list = new List();
_list = _r.NextArray();
// Each answer replaces the orders, so two refreshes in a row list each order once
orders._initorders(getActivityBA());
{
final int step153 = 1;
final int limit153 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;(step153 > 0 && _i <= limit153) || (step153 < 0 && _i >= limit153) ;_i = ((int)(0 + _i + step153))  ) {
_record = new Map();
_record.setObject((Map.MyMap) (_list.Get(_i)));
_item = new orders._torder();
// The server column GoodID fills ItemID.
_item.ObjectID = (int) (BA.ObjectToNumber(_record.Get((Object)("ObjectID"))));
_item.PartnerID = (int) (BA.ObjectToNumber(_record.Get((Object)("PartnerID"))));
_item.ItemID = (int) (BA.ObjectToNumber(_record.Get((Object)("GoodID"))));
_item.Qtty = BA.ObjectToNumber(_record.Get((Object)("Qtty")));
_item.Modifier = "";
// Rows read from the server are marked unchanged, so _sendorders does not insert them again.
_item.IsChanged = __c.False;
_item.Comment = BA.ObjectToString(_record.Get((Object)("Note")));
_item.OperationsID = (int) (BA.ObjectToNumber(_record.Get((Object)("OperationsID"))));
_item.UserRealTime = BA.ObjectToString(_record.Get((Object)("UserRealTime")));
// The literal that _sendorders writes as Note is stripped, leaving only the text added after it.
_item.Comment = _item.Comment.replace("Бележка","");
orders._appendorderunchanged(getActivityBA(),_item);
 }
};
 break; }
case 7: {
// A block insert reply is only logged; no rows are parsed.
logger._loginfo(getActivityBA(),"MRA: Block Insert Finished");
 break; }
}
;
 }else {
// A failed request takes the same reset path as a parse error below.
logger._log(getActivityBA(),"SQL Error: "+_job._errormessage);
// A failed read drops the reads queued behind it; the next refresh reads the master data again
_pendingreads.Clear();
_masterdataqueued = __c.False;
__c.Msgbox(main._localization._translate("msgSQLServerNotRespondingHeader"),main._localization._translate("msgTitleOrderAssistant"),getActivityBA());
 };
// The callback fires after a failed request as well as after a successful one.
_notifyfinished();
_job._release();
 } 
       catch (Exception e153) {
			ba.setLastException(e153);
_pendingreads.Clear();
_masterdataqueued = __c.False;
__c.Msgbox(main._localization._translate("msgSQLServerNotRespondingHeader"),main._localization._translate("msgTitleOrderAssistant"),getActivityBA());
logger._log(getActivityBA(),"JSON Parser Error:"+_job._errormessage);
_notifyfinished();
_job._release();
 };
// The next queued read is sent once this job's data is stored
_runpending();
return "";
}
public String  _requestgatewayinfo() throws Exception{
// INFO is sent as the query; its reply fills the gateway information in the settings.
_runquery("INFO",_table_gatewayinformation);
return "";
}
public String  _requestitemgroups() throws Exception{
_runquery("SELECT ID, Code, Name FROM GoodsGroups ORDER BY Code",_table_itemgroups);
return "";
}
public String  _requestitems() throws Exception{
_runquery("SELECT ID, Code, Name, Name2, PriceOut2 AS PriceOut, GroupID FROM Goods WHERE ID>1 AND IsVeryUsed<>0 AND Deleted=0 ORDER BY Name",_table_items);
return "";
}
public String  _requestoperations() throws Exception{
String _query = "";
_query = "";
// A groups setting of "*" means no filter; any other value is inserted as is, so "3,5" gives " AND
// G.GroupID in (3,5)".
if ((main._settings._getgroups()).equals("*") == false) { 
_query = " AND G.GroupID in ("+main._settings._getgroups()+")";
 };
// OperType 33 with SrcDocID 0 are the pending orders; once _closeorders sets SrcDocID to -1 they
// drop out of this read.
_runquery("SELECT o.ObjectID, o.PartnerID, o.GoodID, o.Qtty, o.Note,o.ID as OperationsID,o.UserRealTime FROM Operations o left join Goods g on o.GoodID = g.id WHERE o.OperType=33 AND o.SrcDocID = 0 "+_query+" ORDER BY o.ID",_table_operations);
return "";
}
public String  _requestpartners() throws Exception{
_runquery("SELECT ID, Code, Company, Company2, PriceGroup, Discount, CardNumber FROM Partners WHERE ID>1 AND IsVeryUsed<>0 AND Deleted=0 ORDER BY Company",_table_partners);
return "";
}
public String  _requestobjects() throws Exception{
_runquery("SELECT ID, Code, Name, Name2 FROM Objects WHERE ID>1 AND Deleted=0 ORDER BY Code",_table_objects);
return "";
}
public String  _requestusers() throws Exception{
// Only users with UserLevel 0 are read.
_runquery("SELECT ID, Code, Name, Name2, Password, CardNumber FROM Users WHERE ID>1 AND Deleted=0 AND UserLevel=0 ORDER BY IsVeryUsed, Name",_table_users);
return "";
}
/**
 * Builds one INSERT per log entry up to _logindex and sends them as a block; nothing is sent when
 * the first entry has an empty event.
 */
public String  _sendlogs() throws Exception{
int _i = 0;
String _query = "";
if (logger._logentries[(int) (0)].Event.equals("")) { 
if (true) return "";
 };
_i = 0;
_query = "";
{
final int step5 = 1;
final int limit5 = (int) (logger._logindex-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_query = _query+"INSERT INTO [ApplicationLog] "+"([Message]";
_query = _query+",[MessageSource]";
_query = _query+",[UserID]";
_query = _query+",[UserRealTime])";
_query = _query+" VALUES";
// Single quotes in the message are doubled so the text stays inside its SQL string literal.
_query = _query+"('"+String.valueOf(logger._logentries[_i].Event).replace("'","''")+"'";
_query = _query+",'Acme Ordering Client'";
_query = _query+","+BA.NumberToString(active._operator);
_query = _query+","+main._utilities._formatdate((long) (logger._logentries[_i].TimeStamp),"SQL")+")";
_query = _query+"|";
 }
};
// The index is reset before the server check, so the entries are not kept for a later send.
logger._logindex = (int) (0);
// A block is sent only when statements were built and the server setting has more than three
// characters.
if (_query.length()>0 && (main._settings._getserver()).length()>3) { 
_runquery("BLOCK|"+_query,_table_insertsql);
 };
return "";
}
/**
 * Builds an INSERT into Operations for each changed order record, with OperType 33 and SrcDocID 0
 * so the order is read back by _requestoperations.
 */
public String  _sendorders() throws Exception{
int _i = 0;
String _query = "";
_i = 0;
_query = "";
{
final int step2 = 1;
// The loop runs up to and including the index this call returns.
final int limit2 = orders._getfreeorderindex(getActivityBA());
_i = (int) (0) ;
for (;(step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2) ;_i = ((int)(0 + _i + step2))  ) {
if (orders._orderrecords[_i].IsChanged==__c.True) { 
_query = _query+"INSERT INTO [Operations] "+"([OperType]";
_query = _query+",[Acct]";
_query = _query+",[GoodID]";
_query = _query+",[PartnerID]";
_query = _query+",[ObjectID]";
_query = _query+",[OperatorID]";
_query = _query+",[Qtty]";
_query = _query+",[Sign]";
_query = _query+",[PriceIn]";
_query = _query+",[PriceOut]";
_query = _query+",[VATIn]";
_query = _query+",[VATOut]";
_query = _query+",[Discount]";
_query = _query+",[CurrencyID]";
_query = _query+",[CurrencyRate]";
_query = _query+",[Date]";
_query = _query+",[Lot]";
_query = _query+",[LotID]";
_query = _query+",[Note]";
_query = _query+",[SrcDocID]";
_query = _query+",[UserID]";
_query = _query+",[UserRealTime])";
_query = _query+" VALUES";
_query = _query+"(33";
_query = _query+",0";
_query = _query+","+BA.NumberToString(orders._orderrecords[_i].ItemID);
_query = _query+","+BA.NumberToString(orders._orderrecords[_i].PartnerID);
_query = _query+","+BA.NumberToString(orders._orderrecords[_i].ObjectID);
_query = _query+","+BA.NumberToString(active._operator);
_query = _query+","+BA.NumberToString(orders._orderrecords[_i].Qtty);
_query = _query+",0";
_query = _query+",0";
// PriceOut is looked up in the item table by the order's ItemID.
_query = _query+","+BA.NumberToString(database._itemtable[orders._orderrecords[_i].ItemID].PriceOut);
_query = _query+",0";
_query = _query+",0";
_query = _query+",0";
_query = _query+",1";
_query = _query+",0";
_query = _query+","+main._utilities._formatdate(DateTime.getNow(),"SQLMini");
// The partner's price group is written as the Lot text.
_query = _query+",'"+BA.NumberToString(database._partnertable[orders._orderrecords[_i].PartnerID].PriceGroup)+"'";
_query = _query+",1";
_query = _query+",'Бележка'";
_query = _query+",0";
_query = _query+","+BA.NumberToString(active._operator);
_query = _query+","+main._utilities._formatdate(DateTime.getNow(),"SQL")+")";
_query = _query+"|";
// The changed flag is cleared while the statement is built, not when the server replies.
orders._orderrecords[_i].IsChanged = __c.False;
 };
 }
};
if (_query.length()>0 && (main._settings._getserver()).length()>3) { 
_runquery("BLOCK|"+_query,_table_insertsql);
 };
return "";
}
// Marks the pending orders (OperType 33, SrcDocID 0) as processed on the server
public String  _closeorders(String _extracondition) throws Exception{
String _query = "";
_query = "Update Operations Set Srcdocid=-1 "+" where Srcdocid = 0 AND Opertype=33 ";
// In compact mode every pending order is closed; otherwise only those of the selected partner and
// object.
if (__c.Not(mainscreen._iscompactmode)) { 
_query = _query+" AND PartnerID = "+BA.NumberToString(active._selectedpartnerid)+" AND ObjectID = "+BA.NumberToString(active._selectedobjectid);
 };
// The extra condition is appended as given after the WHERE clause, so it must be empty or begin
// with a connective such as AND.
_query = _query+_extracondition;
_query = _query+"|";
// The query is never empty here, so only the server setting decides whether it is sent.
if (_query.length()>0 && (main._settings._getserver()).length()>3) { 
_runquery("BLOCK|"+_query,_table_insertsql);
 };
return "";
}
public String  _synchronize() throws Exception{
// The operator's user record supplies the name in the log line.
logger._log(getActivityBA(),main._localization._translate("msgSynchronization")+" "+database._userrecords[active._operator].Name);
// Orders and logs go out as two separate block jobs, orders first.
_sendorders();
_sendlogs();
return "";
}
// Sends statements separated by "|" as one block insert
public String  _runblockquery(String _query) throws Exception{
if (_query.length()>0 && (main._settings._getserver()).length()>3) { 
_runquery("BLOCK|"+_query,_table_insertsql);
 };
return "";
}
// Queues the master data reads (first time for this monitor, or after a failed read) and then the pending orders
public String  _startread(Object _callback,String _eventname1,String _eventparam1) throws Exception{
// Each call replaces the callback, so only the last caller is notified.
_setcallback(_callback,_eventname1,_eventparam1);
if (__c.Not(_masterdataqueued)) { 
_pendingreads.Add((Object)(_table_itemgroups));
_pendingreads.Add((Object)(_table_items));
_pendingreads.Add((Object)(_table_objects));
_pendingreads.Add((Object)(_table_partners));
_pendingreads.Add((Object)(_table_users));
_masterdataqueued = __c.True;
 };
// Operations are queued on every call, so two calls before the queue drains read them twice.
_pendingreads.Add((Object)(_table_operations));
return "";
}
// Sends the first queued read, if any
public String  _runpending() throws Exception{
String _table = "";
if (_pendingreads.getSize()==0) { 
if (true) return "";
 };
_table = BA.ObjectToString(_pendingreads.Get((int) (0)));
_pendingreads.RemoveAt((int) (0));
// Only tags queued by _startread are expected; any other tag is dropped without a request, so no
// reply arrives to send the next one.
switch (BA.switchObjectToInt(_table,_table_itemgroups,_table_items,_table_objects,_table_partners,_table_users,_table_operations)) {
case 0: {
_requestitemgroups();
 break; }
case 1: {
_requestitems();
 break; }
case 2: {
_requestobjects();
 break; }
case 3: {
_requestpartners();
 break; }
case 4: {
_requestusers();
 break; }
case 5: {
_requestoperations();
 break; }
}
;
return "";
}
public String  _setcallback(Object _callback,String _eventname1,String _eventparam1) throws Exception{
_callbacktarget = _callback;
_eventname = _eventname1;
_eventparam = _eventparam1;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is stored before dispatch so the called sub can read it.
ba.sharedProcessBA.sender = sender;
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((databasegatewayhttpjob) args[0]);
return BA.SubDelegator.SubNotFound;
}
}
