/*
 * Keeps gateway master data in five fixed arrays and mirrors the item groups into a SQLite table.
 * _process_globals must run before anything else here: it sizes the arrays, fills every slot, sets
 * the two query selectors and opens the database file. The save methods put a record at its ID.
 * Item groups are written to both the array and the table, and are read back one row per call
 * through _executequery, which keeps its cursor in _groupcursor between calls.
 */
package valnovio.OrderAssistant;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

/**
 * The master data read from the gateway, held in arrays indexed by record ID. Every slot holds a
 * fresh record, so an ID that was never read gives empty names. The item groups are kept in a local
 * database in the app's internal storage too, so that setup lists them after a restart.
 */
public class database {
	public static class _titemgroup {
		public boolean IsInitialized;
		public String Code;
		public String Name;
		public void Initialize() {
			IsInitialized = true;
			Code = "";
			Name = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _titem {
		public boolean IsInitialized;
		public String Code;
		public String Name;
		public String Name2;
		public double PriceOut;
		public int GroupID;
		public void Initialize() {
			IsInitialized = true;
			Code = "";
			Name = "";
			Name2 = "";
			PriceOut = 0;
			GroupID = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _ttable {
		public boolean IsInitialized;
		public String Code;
		public String Name;
		public String Name2;
		public void Initialize() {
			IsInitialized = true;
			Code = "";
			Name = "";
			Name2 = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _tpartner {
		public boolean IsInitialized;
		public String Code;
		public String Name;
		public String Name2;
		public byte PriceGroup;
		public double Discount;
		public String CardNumber;
		public void Initialize() {
			IsInitialized = true;
			Code = "";
			Name = "";
			Name2 = "";
			PriceGroup = (byte) 0;
			Discount = 0;
			CardNumber = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _tuser {
		public boolean IsInitialized;
		public String Code;
		public String Name;
		public String Name2;
		public String Password;
		public String CardNumber;
		public void Initialize() {
			IsInitialized = true;
			Code = "";
			Name = "";
			Name2 = "";
			Password = "";
			CardNumber = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

/**
 * Size of every record array, so valid IDs run from 0 to maxRecords - 1; an ID outside that range
 * throws ArrayIndexOutOfBoundsException in the save methods.
 */
public static int maxRecords = 0;
public static _titemgroup[] _grouprecords = null;
public static _titem[] _itemtable = null;
public static _ttable[] _objecttable = null;
public static _tpartner[] _partnertable = null;
public static _tuser[] _userrecords = null;
/**
 * These selectors tell _executequery what to do, and their values 0 and 1 match the case order in
 * its switch.
 */
public static int _rid_firstitemgroup = 0;
public static int _rid_nextitemgroup = 0;
public static SQLiteDatabase _sql = null;
/**
 * Stays open from the first-group call until a next-group call finds no more rows and closes it.
 */
public static Cursor _groupcursor = null;
/**
 * Stores the caller's own record object in the slot, so later changes to that object show in the
 * array. INSERT OR REPLACE overwrites any stored row with the same ID, so saving an ID twice keeps
 * one row.
 */
public static String  _saveitemgroup(BA _ba,int _id,_titemgroup _record) throws Exception{
_grouprecords[_id] = _record;
_sql.execSQL("INSERT OR REPLACE INTO ItemGroups (ID, Code, Name) VALUES (?, ?, ?)",new Object[] {_id,_record.Code,_record.Name});
return "";
}
/**
 * Items, tables, partners and users are kept only in these arrays, and _process_globals rebuilds
 * the arrays empty on each process start.
 */
public static String  _saveitem(BA _ba,int _id,_titem _record) throws Exception{
_itemtable[_id] = _record;
return "";
}
public static String  _savetable(BA _ba,int _id,_ttable _record) throws Exception{
_objecttable[_id] = _record;
return "";
}
public static String  _savepartner(BA _ba,int _id,_tpartner _record) throws Exception{
_partnertable[_id] = _record;
return "";
}
public static String  _saveuser(BA _ba,int _id,_tuser _record) throws Exception{
_userrecords[_id] = _record;
return "";
}
/**
 * _rid_firstitemgroup starts the query of the stored groups and returns 0. _rid_nextitemgroup reads
 * the next row into _grouprecords at its ID and returns that ID; 0 after the last row.
 */
public static int  _executequery(BA _ba,int _rid) throws Exception{
int _id = 0;
// switchObjectToInt gives the index of the matching selector, so case 0 is _rid_firstitemgroup and
// case 1 is _rid_nextitemgroup; any other value falls through and returns 0.
switch (BA.switchObjectToInt(_rid,_rid_firstitemgroup,_rid_nextitemgroup)) {
case 0: {
// Rows come in ascending ID order, and the cursor starts before the first row, so the first
// moveToNext lands on it.
_groupcursor = _sql.rawQuery("SELECT ID, Code, Name FROM ItemGroups ORDER BY ID",null);
 break; }
case 1: {
// Worked example: with stored IDs 3 and 7, the following calls return 3, then 7, then 0.
if (_groupcursor.moveToNext()) { 
_id = _groupcursor.getInt(0);
// Changes the fields of the existing slot rather than replacing the record, so any other reference
// to that record sees the stored names.
_grouprecords[_id].Code = _groupcursor.getString(1);
_grouprecords[_id].Name = _groupcursor.getString(2);
return _id;
 };
_groupcursor.close();
 break; }
}
;
return 0;
}
public static String  _process_globals() throws Exception{
// 10000 slots in each of five arrays, so 50000 records are built up front.
maxRecords = (int) (10000);
_grouprecords = new _titemgroup[maxRecords];
_itemtable = new _titem[maxRecords];
_objecttable = new _ttable[maxRecords];
_partnertable = new _tpartner[maxRecords];
_userrecords = new _tuser[maxRecords];
// Every slot gets an initialized record, so a read by any ID in range never meets null, and
// _executequery can write the fields of any slot.
for (int _i = 0; _i < maxRecords; _i++) {
_grouprecords[_i] = new _titemgroup();
_grouprecords[_i].Initialize();
_itemtable[_i] = new _titem();
_itemtable[_i].Initialize();
_objecttable[_i] = new _ttable();
_objecttable[_i].Initialize();
// An empty table reads code 0, which lies outside every table range.
_objecttable[_i].Code = "0";
_partnertable[_i] = new _tpartner();
_partnertable[_i].Initialize();
_userrecords[_i] = new _tuser();
_userrecords[_i].Initialize();
}
_rid_firstitemgroup = (int) (0);
_rid_nextitemgroup = (int) (1);
// Opens the same file on every process start; the CREATE below is skipped when the table already
// exists, so stored groups survive.
_sql = SQLiteDatabase.openOrCreateDatabase(new java.io.File(File.getDirInternal(),"OrderAssistant.db"),null);
_sql.execSQL("CREATE TABLE IF NOT EXISTS ItemGroups (ID INTEGER PRIMARY KEY, Code TEXT, Name TEXT)");
return "";
}
}
