/*
 * Runs each sqlexchange call against the test gateway and checks what arrives in memory or on the
 * server. connect() launches the app, starts the gateway, saves its address and builds a
 * sqlexchange whose callback is a Target. The Target's BA is wired by hand so that a finished job
 * raises rd_finish on it. Each test issues its call, waits for a count of finishes with await()
 * and then compares arrays such as database._itemtable and orders._orderrecords, or rows fetched
 * with gateway.query.
 */
package valnovio.OrderAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Each sqlexchange call against the gateway stand-in, as the monitor makes them. */
public class SqlExchangeTest extends AppTest {
	/** The callback target: each finished job notes its param, user 2's name and the free order index. */
	public static class Target extends B4AClass.ImplB4AClass {
		/**
		 * Grows by one entry per finished job; await() compares its size.
		 */
		public final List<String> done = new ArrayList<>();

		public String _rd_finish(String param) throws Exception {
			// Builds "param:name" followed by the free order index. "ReadData:0" means no users
			// are loaded yet, and "ReadData:Maria7" means user 2 is loaded and the index is 7.
			done.add(param + ":" + database._userrecords[2].Name + orders._getfreeorderindex(null));
			return "";
		}
	}

	/**
	 * One target per test instance, reused by both the callback and startread.
	 */
	private final Target target = new Target();
	private sqlexchange sql;

	/**
	 * launch() comes first so that main.processBA and main._settings exist. The gateway's port is
	 * saved before the exchange is built and used.
	 */
	private void connect() throws Exception {
		launch();
		startGateway();
		main._settings._setserver("127.0.0.1:" + gateway.port());
		main._settings._saveconfig();
		sql = new sqlexchange();
		sql._initialize(main.processBA);
		// The class-instance BA starts without subs. loadHtSubs then maps "_rd_finish" under its
		// lower-case name, so raising "rd_finish" invokes it on target.
		target.ba = new BA(main.processBA, target, null, "target");
		target.ba.loadHtSubs(Target.class);
		// The prefix "rd" is what turns a finished job into the _rd_finish call.
		sql._setcallback(target, "rd", "R");
	}

	/**
	 * Waits for at least jobs finishes, then requires exactly that many; an extra finish arriving
	 * by then fails the test.
	 */
	private void await(int jobs) {
		waitUntil(() -> target.done.size() >= jobs);
		assertEquals(jobs, target.done.size());
	}

	/**
	 * Row maps as text, e.g. "[{ID=1}]".
	 */
	private String rows(String query) throws Exception {
		return gateway.query(query).toString();
	}

	/**
	 * Slash-joined slot fields. For example "2/3/7/1.0/no onions/2/false" is object 2, partner 3,
	 * item 7, qty 1.0, comment, operation 2, not changed; an empty comment gives "//".
	 */
	private static String order(int i) {
		orders._torder o = orders._orderrecords[i];
		return o.ObjectID + "/" + o.PartnerID + "/" + o.ItemID + "/" + o.Qtty + "/" + o.Comment + "/" + o.OperationsID
				+ "/" + o.IsChanged;
	}

	/** Changed orders: slot 1 appended, slot 2 unchanged, slot 3 set by _setorderitem. */
	private static void changeOrders() throws Exception {
		// Starts from empty slots so the appends below land in slots 1 to 3.
		orders._initorders(null);
		orders._torder o = new orders._torder();
		o.Initialize();
		o.PartnerID = 2;
		o.ObjectID = 3;
		o.ItemID = 4;
		o.Qtty = 2;
		orders._appendorder(null, o);
		orders._appendorderunchanged(null, o);
		// The inner call appends the third slot and returns its index, which _setorderitem then
		// changes to item 6, qty 1.5.
		orders._setorderitem(null, orders._appendorderunchanged(null, o), 6, 1.5, "");
	}

	@Test
	public void gatewayInfoFillsSettings() throws Exception {
		connect();
		sql._requestgatewayinfo();
		await(1);
		configuration._tgatewayinfo g = main._settings.gatewayInfo;
		assertEquals("1.0 127.0.0.1 http://127.0.0.1:" + gateway.port() + "/eMenuPro/Android/Gateway.php 127.0.0.1",
				g.Version + " " + g.IP + " " + g.URL + " " + g.DBHost);
		assertTrue(g.Server.startsWith("H2") && g.Database.startsWith("gateway"));
		// The gateway reports itself as not registered.
		assertFalse(g.Registered);
	}

	@Test
	public void startReadFillsMasterDataOnceThenOrdersLast() throws Exception {
		connect();
		orders._initorders(null);
		sql._startread(target, "rd", "ReadData");
		sql._runpending();
		// Six finishes arrive. The first four have no users and index 0, the users come fifth
		// ("Maria0") and the orders last ("Maria7").
		await(6);
		// users arrive fifth, the orders last (slots 1..7)
		assertEquals("[ReadData:0, ReadData:0, ReadData:0, ReadData:0, ReadData:Maria0, ReadData:Maria7]",
				target.done.toString());
		assertEquals("001 002001 Salads", database._grouprecords[2].Code + " " + database._grouprecords[4].Code + " "
				+ database._grouprecords[4].Name);
		database._titem it = database._itemtable[7];
		assertEquals("Base 2101 Shopska salad Шопска салата 6.4 4",
				database._itemtable[1].Name + " " + it.Code + " " + it.Name + " " + it.Name2 + " " + it.PriceOut + " " + it.GroupID);
		StringBuilder tables = new StringBuilder();
		for (int i = 2; i <= 6; i++)
			tables.append(database._objecttable[i].Code).append(' ').append(database._objecttable[i].Name).append(';');
		// Slots 5 and 6 hold code 0 and an empty name, so only three tables were sent.
		assertEquals("5 Table 5;12 Table 12;40 Table 40;0 ;0 ;", tables.toString());
		database._tpartner p = database._partnertable[4];
		assertEquals("P03 Sofia Tours Ltd София Турс ООД 3 10.0 1000003",
				p.Code + " " + p.Name + " " + p.Name2 + " " + p.PriceGroup + " " + p.Discount + " " + p.CardNumber);
		database._tuser u = database._userrecords[3];
		assertEquals("U02 Georgi 2222 2000002", u.Code + " " + u.Name + " " + u.Password + " " + u.CardNumber);
		// Slot 8 stays empty: partner and object ids are both zero.
		assertEquals(0, orders._orderrecords[8].PartnerID + orders._orderrecords[8].ObjectID);
		assertEquals("2/3/2/2.0//1/false", order(1));
		assertEquals("2/3/7/1.0/no onions/2/false", order(2));
		assertEquals("5/4/4/3.0//7/false", order(7));
		assertEquals("2025-01-15 12:05:00.000", orders._orderrecords[1].UserRealTime);
		// a later read fetches the orders alone, as the server has them now
		gateway.query("UPDATE Operations SET SrcDocID = -1 WHERE ID = 7");
		orders._initorders(null);
		sql._startread(target, "rd", "ReadData");
		sql._runpending();
		await(7);
		assertEquals("ReadData:Maria6", target.done.get(6));
	}

	@Test
	public void sendOrdersInsertsChangedOnesAndClearsTheirFlag() throws Exception {
		connect();
		changeOrders();
		sql._sendorders();
		await(1);
		// Only the two changed slots are inserted, as IDs 9 and 10 after the eight existing rows;
		// the unchanged slot 2 is not sent.
		assertEquals("[{ID=9, OperType=33, GoodID=4, PartnerID=2, ObjectID=3, Qtty=2.0, Note=Бележка, SrcDocID=0}, "
				+ "{ID=10, OperType=33, GoodID=6, PartnerID=2, ObjectID=3, Qtty=1.5, Note=Бележка, SrcDocID=0}]",
				rows("SELECT ID, OperType, GoodID, PartnerID, ObjectID, Qtty, Note, SrcDocID FROM Operations WHERE ID > 8 ORDER BY ID"));
		// Once sent, slots 1 and 3 have IsChanged false and OperationsID 0.
		assertEquals("3/2/4/2.0//0/false", order(1));
		assertEquals("3/2/6/1.5//0/false", order(3));
	}

	@Test
	public void sendLogsInsertsEntriesAndResetsIndex() throws Exception {
		connect();
		logger._log(null, "It's the first");
		logger._log(null, "second");
		sql._sendlogs();
		// _logindex is back to 0 right after _sendlogs returns, before the job finishes; the
		// assertion is placed before await for that reason.
		assertEquals(0, logger._logindex);
		await(1);
		assertEquals("[{ID=1, Message=It's the first, MessageSource=Acme Ordering Client}, "
				+ "{ID=2, Message=second, MessageSource=Acme Ordering Client}]",
				rows("SELECT ID, Message, MessageSource FROM ApplicationLog ORDER BY ID"));
	}

	@Test
	public void synchronizeSendsOrdersAndLogs() throws Exception {
		connect();
		changeOrders();
		logger._log(null, "before");
		sql._synchronize();
		// One finish for the orders and one for the logs. The log also gains a "Synchronization "
		// entry, after "before".
		await(2);
		assertEquals("[{GoodID=4}, {GoodID=6}]", rows("SELECT GoodID FROM Operations WHERE ID > 8 ORDER BY ID"));
		assertEquals("[{Message=before}, {Message=Synchronization }]", rows("SELECT Message FROM ApplicationLog ORDER BY ID"));
		assertEquals(0, logger._logindex);
	}

	@Test
	public void runBlockQueryRunsEachStatement() throws Exception {
		connect();
		// Statements are split on '|'; the trailing '|' leaves an empty last part. The whole block
		// gives a single finish, and both updates apply: Qtty rises to 3.0 and the note changes.
		sql._runblockquery("UPDATE Operations SET Qtty = Qtty + 1 WHERE ID = 4|UPDATE Operations SET Note = 'Без лук' WHERE ID = 4|");
		await(1);
		assertEquals("[{Qtty=3.0, Note=Без лук}]", rows("SELECT Qtty, Note FROM Operations WHERE ID = 4"));
	}

	@Test
	public void closeOrdersClosesSelectedTablePartnerPendingOrders() throws Exception {
		connect();
		active._selectedpartnerid = 4;
		active._selectedobjectid = 5;
		// The extra filter is appended to the condition for table 5 and partner 4. Only ID 6
		// closes, while ID 7, slot 7's order for object 5 and partner 4, stays open.
		sql._closeorders(" AND ID in (6)");
		await(1);
		active._selectedpartnerid = 3;
		active._selectedobjectid = 2;
		// With no filter, every pending operation of table 2 and partner 3 is closed.
		sql._closeorders("");
		await(2);
		assertEquals("[{ID=1}, {ID=2}, {ID=3}, {ID=6}, {ID=8}]", rows("SELECT ID FROM Operations WHERE SrcDocID = -1 ORDER BY ID"));
	}

	@Test
	public void failingStatementShowsMessageAndLogsError() throws Exception {
		connect();
		// An array so the lambda can hand the dialog back to the test.
		AlertDialog[] shown = { null };
		answerDialog(d -> {
			shown[0] = (AlertDialog) d;
			// Pressing OK closes the message, letting the job go on to its finish.
			shown[0].getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		sql._runblockquery("UPDATE NoSuchTable SET X = 1");
		await(1);
		assertEquals("The server is not responding", shadowOf(shown[0]).getMessage().toString());
		// The newest log entry sits at _logindex - 1.
		String logged = logger._logentries[logger._logindex - 1].Event;
		assertTrue(logged, logged.startsWith("SQL Error: ") && logged.contains("NoSuchTable"));
	}
}
