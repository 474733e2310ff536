/*
 * Robolectric tests of the order monitor screen against a gateway server that each test starts and
 * fills through gateway.query. open points the saved settings at that server, applies the test's
 * own settings and presses the launcher's Order monitor button, optionally after stopping the
 * server. The helpers read the screen back as text: order lines, checklist items, whether a sound
 * played and whether the last refresh's orders were read. State is shared through static module
 * fields such as mainscreen.mostCurrent, orders._orderrecords and the logger entries.
 */
package valnovio.OrderAssistant;

import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import gateway.GatewayServer;

public class MonitorTest extends AppTest {
	/**
	 * Settings hook run on the live configuration before it is saved; unlike a plain Consumer, it
	 * may throw.
	 */
	interface Cfg {
		void set(configuration c) throws Exception;
	}

	/**
	 * Read by the dialog-answering thread in the error test; volatile so that clearing it after
	 * each test ends that loop.
	 */
	private volatile boolean watching;

	@After
	public void stopWatching() {
		watching = false;
	}

	/** From the launcher: server set to the stand-in, the given settings, then the "Order monitor" button. */
	private mainscreen open(Cfg cfg, boolean up) throws Exception {
		startGateway();
		connectWifi();
		main m = launch();
		main._settings._setserver("127.0.0.1:" + gateway.port());
		cfg.set(main._settings);
		main._settings._saveconfig();
		// The gateway stops only after the address is saved, so the monitor starts against a port
		// where nothing answers.
		if (!up) {
			gateway.stop();
			gateway = null;
		}
		return monitor(m, up);
	}

	/** The launcher's "Order monitor" button: waits for the new monitor and, with the gateway up, its orders. */
	private mainscreen monitor(main m, boolean up) {
		// Remembering the previous instance makes the wait end only on the monitor this click
		// creates, even when an earlier one still exists.
		mainscreen before = mainscreen.mostCurrent;
		find(root(m), "Order monitor").performClick();
		follow(m, mainscreen.class);
		waitUntil(() -> mainscreen.mostCurrent != before && mainscreen.mostCurrent._activity != null);
		mainscreen ms = mainscreen.mostCurrent;
		if (up)
			waitUntil(() -> ms._completebutton.getObject().getVisibility() == View.VISIBLE);
		return ms;
	}

	/**
	 * Parameters map table to ObjectID, partner to PartnerID and item to GoodID. SrcDocID 0 marks
	 * the line open, and the complete test reads -1 back for the lines it closes.
	 */
	private void op(int table, int partner, int item) throws Exception {
		gateway.query("INSERT INTO Operations (OperType, GoodID, PartnerID, ObjectID, Qtty, Note, SrcDocID, UserRealTime) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", 33, item, partner, table, 1, "", 0, "2025-01-15 12:30:00");
	}

	/**
	 * Collapses runs of whitespace, so "Table 5  X" compares as "Table 5 X".
	 */
	private static String norm(CharSequence s) {
		return s.toString().replaceAll("\\s+", " ").trim();
	}

	private static List<String> lines(mainscreen ms) {
		ListView lv = ms._incompletelist.getObject();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			out.add(norm(((TextView) lv.getAdapter().getView(i, null, lv)).getText()));
		return out;
	}

	private static List<CheckBox> boxes(mainscreen ms) {
		ViewGroup p = ms._scrollview.getPanel().getObject();
		List<CheckBox> out = new ArrayList<>();
		for (int i = 0; i < p.getChildCount(); i++)
			if (p.getChildAt(i) instanceof CheckBox)
				out.add((CheckBox) p.getChildAt(i));
		return out;
	}

	private static List<String> items(mainscreen ms) {
		List<String> out = new ArrayList<>();
		for (CheckBox c : boxes(ms))
			out.add(norm(c.getText()));
		return out;
	}

	/** Runs the main looper for this long, so that answers still on their way come in. */
	private static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		waitUntil(() -> System.currentTimeMillis() > end);
	}

	private static void exit(mainscreen ms) {
		RoboMenu menu = new RoboMenu(ms);
		assertTrue(ms.onCreateOptionsMenu(menu));
		menu.findMenuItem("Exit").click();
	}

	/** Whether the player played since the last call (it is set back to prepared). */
	private static boolean played(MediaPlayerWrapper p) {
		// Half a second lets the shadow player's playback run to completion before its state is
		// read.
		idle(500);
		ShadowMediaPlayer s = shadowOf(p.getObject());
		boolean r = s.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED;
		s.setState(ShadowMediaPlayer.State.PREPARED);
		return r;
	}

	/** The orders of the last refresh are read (cleared by the refresh, filled from slot 1 by the read). */
	private static boolean read() {
		return orders._orderrecords[1].OperationsID > 0;
	}

	@Test
	public void opensWithClockProgressButtonsAndExitMenu_backDoesNothing() throws Exception {
		mainscreen ms = open(c -> {}, true);
		View r = root(ms);
		for (String t : new String[] { "Orders", "Items", "Examplesoft Order Assistant", "Refresh", "Complete" })
			assertNotNull(t, find(r, t));
		TextView clock = ms._datelabel.getObject();
		String time = "\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d";
		assertTrue(clock.getText().toString().matches(time));
		clock.setText("-");
		// The clock is rewritten within a second, so it ticks on its own.
		idle(1000);
		assertTrue(clock.getText().toString().matches(time));
		ProgressBar bar = ms._progressbar.getObject();
		find(r, "Refresh").performClick();
		assertEquals(0, bar.getProgress());
		waitUntil(MonitorTest::read);
		// Refresh empties the bar. With the one-minute default period, 30 s is half the bar, and
		// past 60 s the bar starts over as the next refresh is read.
		idle(30000);
		assertEquals(50, bar.getProgress(), 3);
		idle(29000);
		assertTrue(bar.getProgress() >= 94);
		idle(2000);
		assertTrue(bar.getProgress() < 5);
		waitUntil(MonitorTest::read);

		assertTrue((ms.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0);
		// Back is sent as both down and up. The monitor must stay open and close only through the
		// menu's Exit, which also clears keep-screen-on.
		ms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(50);
		assertFalse(ms.isFinishing());
		exit(ms);
		assertTrue(ms.isFinishing());
		assertEquals(0, ms.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void listsPendingOrdersInRangeSortedWithSound_refreshByPeriodButtonAndHeader() throws Exception {
		mainscreen ms = open(c -> {}, true);
		// Lines sort as text, so Table 12 comes before Table 5.
		assertEquals(Arrays.asList("Table 12 Walk-in customer", "Table 5 Ivan Petrov", "Table 5 Walk-in customer"), lines(ms));
		assertTrue(played(mainscreen._neworder));
		op(4, 2, 2);
		// A minute of idle runs the periodic refresh that picks up the new line.
		idle(60000);
		waitUntil(() -> lines(ms).size() == 4);
		assertEquals("Table 40 Walk-in customer", lines(ms).get(1));
		assertTrue(played(mainscreen._neworder));
		op(3, 3, 2);
		find(root(ms), "Refresh").performClick();
		waitUntil(() -> lines(ms).size() == 5);
		op(4, 4, 2);
		// A long press on the orders label refreshes just as the Refresh button does.
		ms._orderslabel.getObject().performLongClick();
		waitUntil(() -> lines(ms).size() == 6);
		assertEquals(Arrays.asList("Table 12 Ivan Petrov", "Table 12 Walk-in customer", "Table 40 Sofia Tours Ltd",
				"Table 40 Walk-in customer", "Table 5 Ivan Petrov", "Table 5 Walk-in customer"), lines(ms));
	}

	@Test
	public void eachOpeningReadsMasterDataWithTheSettingsOfThatMoment() throws Exception {
		exit(open(c -> {}, true));
		gateway.query("INSERT INTO Goods (ID, Code, Name, Name2, PriceOut2, GroupID, IsVeryUsed, Deleted) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
				9, "1004", "Lemonade", "Лимонада", 2.0, 2, 1, 0);
		op(5, 4, 9);
		// tables at the range's bounds: 100 lies below 101-200, 200 inside it
		for (int code : new int[] { 100, 200 }) {
			gateway.query("INSERT INTO Objects (ID, Code, Name, Name2, Deleted) VALUES (?, ?, ?, ?, ?)",
					code, "" + code, "Terrace " + code, "Тераса " + code, 0);
			op(code, 2, 2);
		}
		// The range is saved only after the first monitor has closed. The reopened monitor must
		// use it and must also see the goods and tables added in the meantime.
		main._settings._settablerange(1);
		main._settings._saveconfig();
		launcher.resume();
		idle(50);
		mainscreen ms = monitor(launcher.get(), true);
		assertEquals(Arrays.asList("Terrace 105 Sofia Tours Ltd", "Terrace 200 Walk-in customer"), lines(ms));
		// The object table is indexed by object ID, so slot 200 holds the row added after the
		// first opening.
		assertEquals("Terrace 200", database._objecttable[200].Name);
		ms._incompletelist.getObject().performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("3 x Pasta Bolognese", "3 x Mineral water", "1 x Lemonade"), items(ms));
	}

	@Test
	public void lineShowsChecklist_checksGoGreen_longPresses_completeClosesOnServer() throws Exception {
		mainscreen ms = open(c -> {}, true);
		assertTrue(played(mainscreen._neworder));
		ms._incompletelist.getObject().performItemClick(null, 1, 1);
		assertEquals("Orders - Table 5  Ivan Petrov", ms._orderslabel.getText());
		assertEquals(Arrays.asList("2 x Coffee", "1 x Shopska salad - no onions", "1 x Grilled chicken"), items(ms));
		op(2, 3, 4);
		// two refreshes in a row: each order is listed once
		find(root(ms), "Refresh").performClick();
		ms._orderslabel.getObject().performLongClick();
		waitUntil(() -> items(ms).size() >= 4);
		settle(1000);
		// Still four after a second of settling: the two refreshes did not list the new line
		// twice.
		assertEquals(4, items(ms).size());
		assertEquals("1 x Mineral water", items(ms).get(3));
		// The added line plays the new-item sound and not the new-order one.
		assertTrue(played(mainscreen._newitem));
		assertFalse(played(mainscreen._neworder));

		List<CheckBox> b = boxes(ms);
		b.get(0).performClick();
		idle(300);
		assertEquals(Color.GREEN, b.get(0).getCurrentTextColor());
		assertEquals(Color.WHITE, b.get(1).getCurrentTextColor());
		// A long press on the Items label inverts every box: the first clears and the other three
		// become checked, each colour following its state.
		find(root(ms), "Items").performLongClick();
		idle(300);
		assertFalse(b.get(0).isChecked());
		assertEquals(Color.WHITE, b.get(0).getCurrentTextColor());
		for (CheckBox c : b.subList(1, 4))
			assertTrue(c.isChecked() && c.getCurrentTextColor() == Color.GREEN);
		b.get(0).performLongClick();
		assertEquals("Table 5  Ivan Petrov - 2025-01-15 12:05:00", ShadowToast.getTextOfLatestToast());

		// Complete closes only the checked lines on the server and leaves the unchecked coffee in
		// the checklist.
		find(root(ms), "Complete").performClick();
		assertEquals("Table 5  Ivan Petrov", ShadowToast.getTextOfLatestToast());
		waitUntil(() -> items(ms).equals(Arrays.asList("2 x Coffee")));
		List<Integer> src = new ArrayList<>();
		for (Map<String, Object> row : gateway.query("SELECT SrcDocID FROM Operations WHERE ID IN (1, 2, 3, 5, 9) ORDER BY ID"))
			src.add(((Number) row.get("SrcDocID")).intValue());
		// Operations 2, 3 and 9 now hold -1; operations 1 and 5 stay at 0.
		assertEquals(Arrays.asList(0, -1, -1, 0, -1), src);
		// The order keeps its unchecked line, so all three orders stay listed.
		assertEquals(3, lines(ms).size());
	}

	@Test
	public void compactStyleListsEveryOrderInOneChecklistIncludingTheLast() throws Exception {
		// Style 1 with table range 9 shows the items of every listed order in one checklist, with
		// no order list attached and no Items label.
		mainscreen ms = open(c -> {
			c._setvisualstyle(1);
			c._settablerange(9);
		}, true);
		waitUntil(() -> !items(ms).isEmpty());
		assertEquals(Arrays.asList("2 x Coffee", "1 x Shopska salad - no onions", "1 x Grilled chicken", "2 x Orange juice",
				"1 x Caesar salad", "3 x Pasta Bolognese", "3 x Mineral water"), items(ms));
		assertNull(ms._incompletelist.getObject().getParent());
		assertNull(find(root(ms), "Items"));
	}

	@Test
	public void groupFilterListsAndReadsOnlyChosenGroups() throws Exception {
		mainscreen ms = open(c -> c._setgroups("4"), true);
		// Only the two Table 5 lines remain, and the records hold operations 2 and 5 alone, so the
		// group filter already applies while reading.
		assertEquals(Arrays.asList("Table 5 Ivan Petrov", "Table 5 Walk-in customer"), lines(ms));
		List<Integer> ids = new ArrayList<>();
		for (orders._torder o : orders._orderrecords)
			if (o.OperationsID > 0)
				ids.add(o.OperationsID);
		assertEquals(Arrays.asList(2, 5), ids);
		ms._incompletelist.getObject().performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("1 x Shopska salad - no onions"), items(ms));
	}

	@Test
	public void gatewayDownOrGarbageShowsMessageBoxAndLogsError() throws Exception {
		List<AlertDialog> shown = new CopyOnWriteArrayList<>();
		Handler h = new Handler(Looper.getMainLooper());
		watching = true;
		// Message boxes are modal: a thread keeps posting an answer, which wakes their nested message loop.
		new Thread(() -> {
			while (watching) {
				// Each pass answers the newest showing dialog once and records it, so it is
				// neither clicked nor counted twice.
				h.post(() -> {
					AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
					if (d != null && d.isShowing() && !shown.contains(d)) {
						shown.add(d);
						d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
					}
				});
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
					return;
				}
			}
		}).start();
		// The gateway is down from the start, so the opening itself gives the first box.
		mainscreen ms = open(c -> {}, false);
		// one message box a failed refresh: the reads queued behind the failed one are dropped
		for (int boxes = 1; boxes <= 2; boxes++) {
			if (boxes == 2)
				find(root(ms), "Refresh").performClick();
			final int n = boxes;
			waitUntil(() -> shown.size() >= n);
			settle(1000);
			assertEquals(boxes, shown.size());
		}
		assertEquals("Order Assistant", shadowOf(shown.get(0)).getTitle().toString());
		assertEquals("The server is not responding", shadowOf(shown.get(1)).getMessage().toString());
		assertEquals(2, logger._logindex);
		assertTrue(logger._logentries[0].Event.startsWith("SQL Error: "));
		// the gateway is back: the next refresh reads the master data and lists the orders
		String server = main._settings._getserver();
		// The server restarts on the port saved after the colon, so the monitor's address needs no
		// change.
		gateway = GatewayServer.start(Integer.parseInt(server.substring(server.indexOf(':') + 1)));
		find(root(ms), "Refresh").performClick();
		waitUntil(() -> lines(ms).size() == 3);

		// A server on a free port answers every path with status 200 and the seven bytes of
		// "garbage", so a reply arrives but cannot be parsed.
		HttpServer junk = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		junk.createContext("/", x -> {
			x.sendResponseHeaders(200, 7);
			x.getResponseBody().write("garbage".getBytes());
			x.close();
		});
		junk.start();
		try {
			main._settings._setserver("127.0.0.1:" + junk.getAddress().getPort());
			find(root(ms), "Refresh").performClick();
			waitUntil(() -> shown.size() == 3);
		} finally {
			// Stopped in finally so that its port is freed even when the wait fails.
			junk.stop(0);
		}
		assertEquals("The server is not responding", shadowOf(shown.get(2)).getMessage().toString());
		// A reply that cannot be parsed shows the same message as a dead server but logs a JSON
		// parser error as entry 2.
		assertTrue(logger._logentries[2].Event.startsWith("JSON Parser Error"));
	}
}
