/*
 * Keeps order lines in memory in a fixed array of records, held in static fields that every caller
 * shares. Slot 0 is not scanned for orders, so 0 also serves as the "not found" or "no room"
 * result. One cursor, _currentorderindex, is moved by the search methods and also sets where the
 * free-slot scan begins, so the results of appending and removing depend on its current value. The
 * searches work as iterators: call once with the first-order mode to reset the cursor, then call
 * with a next mode until 0 comes back.
 */
package valnovio.OrderAssistant;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class orders {
	/**
	 * One order line. The free-slot scan treats a record as empty when PartnerID or ObjectID is 0,
	 * and several searches stop at the first record whose PartnerID is 0.
	 */
	public static class _torder {
		public boolean IsInitialized;
		public int PartnerID;
		public int ObjectID;
		public int ItemID;
		public double Qtty;
		public String Modifier;
		/**
		 * Set to true by append and by _setorderitem; the changed-only search modes skip records
		 * where this is false.
		 */
		public boolean IsChanged;
		public String Comment;
		public int OperationsID;
		public String UserRealTime;
		public void Initialize() {
			IsInitialized = true;
			
			PartnerID = 0;
			ObjectID = 0;
			ItemID = 0;
			Qtty = 0;
			Modifier = "";
			IsChanged = false;
			Comment = "";
			OperationsID = 0;
			UserRealTime = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	/**
	 * Used here only to reach mainModule's deep-copy utility.
	 */
	private static orders mostCurrent = new orders();

/**
 * Array length, set to 5000 in _process_globals. Neither append nor _setorderitem ever writes the
 * last slot, maxOrders-1.
 */
public static int maxOrders = 0;
public static _torder[]  _orderrecords = null;
/**
 * Search modes for _findorder and _findorderitem; _process_globals gives them the values 0 to 3.
 */
public static int _fo_firstorder = 0;
public static int _fo_nextorder = 0;
public static int _fo_nextchangedorder = 0;
public static int _fo_firstfoundorder = 0;
public static int _currentorderindex = 0;
public Common __c = null;
public httputils2service httpService = null;
public main mainModule = null;
public mainscreen mainScreen = null;
public database databaseModule = null;
public databasegatewayservice databaseGatewayService = null;
public active activeModule = null;
public logger logger = null;
public setupscreen setupScreen = null;
public version versionModule = null;
public aboutscreen aboutScreen = null;
public informationscreen informationScreen = null;
public licensescreen licenseScreen = null;
public static Object  getObject() {
throw new RuntimeException ("Code module does not support this method.");}
/**
 * The order goes into the slot just after the last occupied one, found by scanning from the
 * cursor. Example: with the cursor at 0 and slots 1 and 2 filled, the free index is 2, so the copy
 * lands in slot 3 and 3 is returned. Returns 0 when that slot would be maxOrders-1 or later.
 */
public static int  _appendorder(BA _ba,_torder _order) throws Exception{
int _ne = 0;
_ne = (int) (_getfreeorderindex(_ba)+1);
if (_ne<orders.maxOrders-1) { 
// Store a copy of the order, not the caller's instance
orders._orderrecords[_ne] = (orders._torder)(mostCurrent.mainModule._utilities._deepcopy(_order));
orders._orderrecords[_ne].IsChanged = Common.True;
 }else {
_ne = (int) (0);
 };
return _ne;
}
public static int  _appendorderunchanged(BA _ba,_torder _order) throws Exception{
int _ne = 0;
_ne = (int) (_appendorder(_ba,_order));
// If append returned 0, this clears the flag on slot 0.
orders._orderrecords[_ne].IsChanged = Common.False;
return _ne;
}
/**
 * Every slot gets a fresh record. The cursor is left at 0, so the next free-slot scan starts at
 * slot 1.
 */
public static String  _initorders(BA _ba) throws Exception{
// Records are built with new rather than Initialize, so their string fields start as null and
// IsInitialized starts as false.
orders._orderrecords = new orders._torder[orders.maxOrders];
{
int d4 = orders._orderrecords.length;
for (int i4 = 0;i4 < d4;i4++) {
orders._orderrecords[i4] = new orders._torder();
}
}
;
orders._currentorderindex = (int) (0);
return "";
}
/**
 * Removes a record by shifting the later ones down. Example: with slots 1 to 4 filled, removing 2
 * copies slots 3, 4 and 5 into 2, 3 and 4, then clears slot 4. Clearing resets the keys, item,
 * quantity, modifier and changed flag only. An index above maxOrders-1 is ignored.
 */
public static String  _removeorder(BA _ba,int _index) throws Exception{
int _gf = 0;
int _i = 0;
_gf = 0;
_i = 0;
if (_index<orders.maxOrders-1) { 
_gf = (int) (_getfreeorderindex(_ba));
// Shift the following records down by one and clear the last occupied one
{
final int step3 = +1;
final int limit3 = _gf;
_i = _index ;
for (;_i <= limit3 ;_i = _i + step3 ) {
orders._orderrecords[_i] = (orders._torder)(mostCurrent.mainModule._utilities._deepcopy(orders._orderrecords[(int) (_i+1)]));
 }
};
orders._orderrecords[_gf].PartnerID = (int) (0);
orders._orderrecords[_gf].ObjectID = (int) (0);
orders._orderrecords[_gf].ItemID = (int) (0);
orders._orderrecords[_gf].Qtty = 0;
orders._orderrecords[_gf].Modifier = "";
orders._orderrecords[_gf].IsChanged = Common.False;
 }else if(_index==orders.maxOrders-1) { 
orders._orderrecords[_index].PartnerID = (int) (0);
orders._orderrecords[_index].ObjectID = (int) (0);
orders._orderrecords[_index].ItemID = (int) (0);
orders._orderrecords[_index].Qtty = 0;
orders._orderrecords[_index].Modifier = "";
orders._orderrecords[_index].IsChanged = Common.False;
 };
return "";
}
/**
 * BA.switchObjectToInt maps the mode to its position among the four constants. A mode that matches
 * none falls through to a result of 0. Each hit moves the cursor onto the matching record, so the
 * next call carries on after it.
 */
public static int  _findorder(BA _ba,int _partner,int _obj,int _mode) throws Exception{
int _oi = 0;
_oi = 0;
switch (BA.switchObjectToInt(_mode,orders._fo_firstorder,orders._fo_nextorder,orders._fo_nextchangedorder,orders._fo_firstfoundorder)) {
case 0:
orders._currentorderindex = (int) (0);
_oi = (int) (0);
break;
// Scans to the end of the array without stopping at empty records. When nothing matches, the
// cursor stays where it was.
case 1:
{
final int step5 = 1;
final int limit5 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit5 ;_oi = _oi + step5 ) {
if (orders._orderrecords[_oi].PartnerID==_partner && orders._orderrecords[_oi].ObjectID==_obj) { 
orders._currentorderindex = _oi;
if (true) return _oi;
 };
 }
};
_oi = (int) (0);
break;
// Stops and resets the cursor at the first record whose PartnerID is 0. Matching records whose
// IsChanged is false are skipped.
case 2:
{
final int step12 = 1;
final int limit12 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit12 ;_oi = _oi + step12 ) {
if (orders._orderrecords[_oi].PartnerID==0) { 
orders._currentorderindex = (int) (0);
_oi = (int) (0);
if (true) return _oi;
}else if(orders._orderrecords[_oi].PartnerID==_partner && orders._orderrecords[_oi].ObjectID==_obj) { 
if (orders._orderrecords[_oi].IsChanged==Common.True) { 
orders._currentorderindex = _oi;
if (true) return _oi;
 };
 };
 }
};
_oi = (int) (0);
break;
// Ignores the partner and object arguments and returns the next record with both keys set.
case 3:
{
final int step19 = 1;
final int limit19 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit19 ;_oi = _oi + step19 ) {
if (orders._orderrecords[_oi].PartnerID>0 && orders._orderrecords[_oi].ObjectID>0) { 
orders._currentorderindex = _oi;
if (true) return _oi;
 };
 }
};
_oi = (int) (0);
break;
}
;
return _oi;
}
/**
 * Works like _findorder but also needs ItemID to match and accepts only modes 0 to 2. In this
 * method mode 1 also stops at the first record whose PartnerID is 0.
 */
public static int  _findorderitem(BA _ba,int _partner,int _obj,int _item,int _mode) throws Exception{
int _oi = 0;
_oi = 0;
switch (BA.switchObjectToInt(_mode,orders._fo_firstorder,orders._fo_nextorder,orders._fo_nextchangedorder)) {
case 0:
orders._currentorderindex = (int) (0);
_oi = (int) (0);
break;
case 1:
{
final int step5 = 1;
final int limit5 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit5 ;_oi = _oi + step5 ) {
if (orders._orderrecords[_oi].PartnerID==0) { 
orders._currentorderindex = (int) (0);
_oi = (int) (0);
if (true) return _oi;
}else if(orders._orderrecords[_oi].PartnerID==_partner && orders._orderrecords[_oi].ObjectID==_obj && orders._orderrecords[_oi].ItemID==_item) { 
orders._currentorderindex = _oi;
if (true) return _oi;
 };
 }
};
_oi = (int) (0);
break;
case 2:
{
final int step16 = 1;
final int limit16 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit16 ;_oi = _oi + step16 ) {
if (orders._orderrecords[_oi].PartnerID==0) { 
orders._currentorderindex = (int) (0);
_oi = (int) (0);
if (true) return _oi;
}else if(orders._orderrecords[_oi].PartnerID==_partner && orders._orderrecords[_oi].ObjectID==_obj && orders._orderrecords[_oi].ItemID==_item) { 
if (orders._orderrecords[_oi].IsChanged==Common.True) { 
orders._currentorderindex = _oi;
if (true) return _oi;
 };
 };
 }
};
_oi = (int) (0);
break;
}
;
return _oi;
}
public static int  _getfreeorderindex(BA _ba) throws Exception{
int _oi = 0;
_oi = 0;
// Index of the last occupied record before the first empty slot; 0 if there is none
{
final int step2 = 1;
final int limit2 = (int) (orders.maxOrders-1);
_oi = (int) (orders._currentorderindex+1) ;
for (;_oi <= limit2 ;_oi = _oi + step2 ) {
if (orders._orderrecords[_oi].PartnerID==0 || orders._orderrecords[_oi].ObjectID==0) { 
_oi = (int) (_oi-1);
if (true) break;
 };
 }
};
// Reached when no empty slot turned up: the loop ran past the end and left _oi at maxOrders, so 0
// is returned.
if (_oi>orders.maxOrders-1) { 
_oi = (int) (0);
 };
if (_oi<0) { 
_oi = (int) (0);
 };
return _oi;
}
/**
 * Writes item, quantity and modifier in place and marks the record changed. An index of
 * maxOrders-1 or more is ignored.
 */
public static String  _setorderitem(BA _ba,int _indexn,int _item,double _quantity,String _modif) throws Exception{
if (_indexn<orders.maxOrders-1) { 
orders._orderrecords[_indexn].ItemID = _item;
orders._orderrecords[_indexn].Qtty = _quantity;
orders._orderrecords[_indexn].Modifier = _modif;
orders._orderrecords[_indexn].IsChanged = Common.True;
 };
return "";
}
public static String  _process_globals() throws Exception{
maxOrders = (int) (5000);
_orderrecords = new valnovio.OrderAssistant.orders._torder[maxOrders];
{
int d4 = _orderrecords.length;
for (int i4 = 0;i4 < d4;i4++) {
_orderrecords[i4] = new _torder();
}
}
;
_fo_firstorder = (int) (0);
_fo_nextorder = (int) (1);
_fo_nextchangedorder = (int) (2);
_fo_firstfoundorder = (int) (3);
_currentorderindex = (int) (0);
return "";
}
}
