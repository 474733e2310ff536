/*
 * Exercises the setup screen under Robolectric, always starting from the launcher. A test launches
 * main and opens setup through its setup button. It changes one setting by clicking a skin or
 * language button, typing into the server box or answering a list dialog. It then checks the value
 * twice: in main._settings and in a configuration read back from the config file. A selected
 * option is told apart only by the accent colours that look() turns into strings. back() and
 * newProcess() let tests check what the launcher shows afterwards and what outlives the process;
 * the groups test first fetches groups from the test gateway.
 */
package valnovio.OrderAssistant;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.streams.File;

public class SetupTest extends AppTest {
	/**
	 * Controller of the setup activity opened last; back() pauses this one, so a test must call
	 * openSetup before back.
	 */
	ActivityController<setupscreen> setup;

	/**
	 * Clicks main's setup button, follows the activity it starts and returns it once it has been
	 * created.
	 */
	setupscreen openSetup(main m) {
		m._btnsetup.getObject().performClick();
		setup = follow(m, setupscreen.class);
		// Both conditions are needed: mostCurrent must be this instance and its _activity must be
		// set before tests touch its views.
		waitUntil(() -> setupscreen.mostCurrent == setup.get() && setup.get()._activity != null);
		return setup.get();
	}

	/** Leaves setup: its pause starts main, and the launcher comes back. */
	void back() {
		setup.pause();
		// Pausing setup is what starts main again; the assertion checks that the next started
		// activity is main.
		assertEquals(main.class.getName(), shadowOf(setup.get()).getNextStartedActivity().getComponent().getClassName());
		// Resuming the launcher lets main refresh its captions and refresh period, which tests
		// read after back().
		launcher.resume();
		idle(50);
	}

	/**
	 * Answers the next dialog by clicking row pos of its list, then clicks the label. The answer
	 * is set up first, since the click is what shows the list. pos is passed as both position and
	 * id.
	 */
	static void pick(View label, int pos) {
		answerDialog(d -> ((AlertDialog) d).getListView().performItemClick(null, pos, pos));
		label.performClick();
	}

	/** The settings as the config file holds them. */
	static configuration stored() throws Exception {
		configuration c = new configuration();
		// Initialising a fresh configuration reads the saved file. Comparing it with
		// main._settings therefore shows whether a change reached storage and not only memory.
		c._initialize(main.processBA);
		return c;
	}

	/** Text colour and the colours of the background in the view's current state. */
	static String look(View v) {
		// getCurrent() picks the drawable for the view's present state, so a selected button is
		// compared by what it actually shows.
		Drawable d = v.getBackground().getCurrent();
		// A view that is not a TextView adds no text colour, and a background that is not a
		// GradientDrawable adds no colours; two such views always look equal.
		return (v instanceof TextView ? ((TextView) v).getCurrentTextColor() : "")
				+ (d instanceof GradientDrawable ? Arrays.toString(((GradientDrawable) d).getColors()) : "");
	}

	/**
	 * Row 0 of _optionbuttons holds the skin buttons and row 1 the language buttons, as the tests
	 * below use them.
	 */
	static String look(setupscreen s, int row, int col) {
		return look(s._optionbuttons[row][col].getObject());
	}

	@Test
	public void skinButtonSavesSkinAndMovesAccent() throws Exception {
		setupscreen s = openSetup(launch());
		assertNotEquals(look(s, 0, 0), look(s, 0, 1));
		assertEquals(look(s, 0, 1), look(s, 0, 2));
		find(root(s), "Green").performClick();
		assertEquals(1, main._settings._getskinid());
		assertEquals(1, stored()._getskinid());
		assertNotEquals(look(s, 0, 1), look(s, 0, 0));
		assertEquals(look(s, 0, 0), look(s, 0, 2));
	}

	@Test
	public void languageButtonSavesItAndLauncherCaptionsFollow() throws Exception {
		main m = launch();
		setupscreen s = openSetup(m);
		find(root(s), "RU").performClick();
		assertEquals("RU", main._settings._getlangid());
		assertEquals("RU", stored()._getlangid());
		assertNotEquals(look(s, 1, 1), look(s, 1, 0));
		assertEquals(look(s, 1, 0), look(s, 1, 2));
		back();
		assertEquals("Монитор заказов", m._btnordermonitor.getText());
		assertEquals("Настройки", m._btnsetup.getText());
	}

	@Test
	public void typedServerAddressIsSaved() throws Exception {
		setupscreen s = openSetup(launch());
		for (char c : "127.0.0.1:8088".toCharArray())
			s._servereditbox.getObject().append(String.valueOf(c));
		assertEquals("127.0.0.1:8088", main._settings._getserver());
		assertEquals("127.0.0.1:8088", stored()._getserver());
	}

	@Test
	public void soundListSavesChoiceAndShowsIt() throws Exception {
		setupscreen s = openSetup(launch());
		// The default shows two choices joined by ';'. Picking row 2 stores 2 and narrows the
		// label to one choice.
		assertEquals("New order;New item in an order", s._lblsound.getText());
		pick(s._lblsound.getObject(), 2);
		assertEquals(2, main._settings._getsoundnotification());
		assertEquals(2, stored()._getsoundnotification());
		assertEquals("New item in an order", s._lblsound.getText());
	}

	@Test
	public void checkPeriodListSavesChoiceShowsItAndLauncherFollows() throws Exception {
		// Row 5 stores 5 and shows "5 minutes". After back() main._refreshminutes is 5.0, so the
		// launcher reads the new period on resume.
		setupscreen s = openSetup(launch());
		pick(s._lblcheckperiod.getObject(), 5);
		assertEquals(5, main._settings._getrefreshperiod());
		assertEquals(5, stored()._getrefreshperiod());
		assertEquals("5 minutes", s._lblcheckperiod.getText());
		back();
		assertEquals(5.0, main._refreshminutes, 0);
	}

	@Test
	public void tableRangeListSavesChoiceAndShowsIt() throws Exception {
		setupscreen s = openSetup(launch());
		// Row 9 stores 9, shown as "001 - 1000"; other tests map row 4 to "401 - 500" and row 1 to
		// "101 - 200".
		pick(s._lbltablerange.getObject(), 9);
		assertEquals(9, main._settings._gettablerange());
		assertEquals(9, stored()._gettablerange());
		assertEquals("001 - 1000", s._lbltablerange.getText());
	}

	@Test
	public void visualStyleListSavesChoiceAndShowsIt() throws Exception {
		setupscreen s = openSetup(launch());
		pick(s._lblvisualstyle.getObject(), 1);
		assertEquals(1, main._settings._getvisualstyle());
		assertEquals(1, stored()._getvisualstyle());
		assertEquals("Compact", s._lblvisualstyle.getText());
	}

	@Test
	public void cancelledListsShowNotSelectedAndKeepTheSetting() throws Exception {
		main m = launch();
		main._settings._setsoundnotification(1);
		main._settings._setrefreshperiod(0);
		main._settings._settablerange(4);
		main._settings._setvisualstyle(1);
		// Saving makes the file hold the same starting values, so stored() can be compared at the
		// end as well.
		main._settings._saveconfig();
		setupscreen s = openSetup(m);
		View[] lists = { s._lblsound.getObject(), s._lblcheckperiod.getObject(), s._lbltablerange.getObject(),
				s._lblvisualstyle.getObject() };
		String[] shown = { "New order", "15 seconds", "401 - 500", "Compact" };
		for (int i = 0; i < lists.length; i++) {
			// Reset per list so the toast checked below can only come from this list's cancel.
			ShadowToast.reset();
			// An answer is registered before every click, one per dialog.
			answerDialog(d -> d.cancel());
			lists[i].performClick();
			assertEquals("Not selected", ShadowToast.getTextOfLatestToast());
			assertEquals(shown[i], ((TextView) lists[i]).getText().toString());
		}
		configuration c = stored();
		// Neither memory nor the file may change on cancel: {1, 0, 4, 1} in both.
		assertArrayEquals(new int[] { 1, 0, 4, 1 }, new int[] { main._settings._getsoundnotification(),
				main._settings._getrefreshperiod(), main._settings._gettablerange(), main._settings._getvisualstyle() });
		assertArrayEquals(new int[] { 1, 0, 4, 1 }, new int[] { c._getsoundnotification(), c._getrefreshperiod(),
				c._gettablerange(), c._getvisualstyle() });
	}

	/** The checklist once laid out: each item with its tick, e.g. "Drinks=true". */
	static String items(Dialog d) {
		// Lets the list be laid out first; reading it earlier would give no items or stale ticks.
		idle(50);
		ListView lv = ((AlertDialog) d).getListView();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lv.getCount(); i++)
			sb.append(lv.getItemAtPosition(i)).append('=').append(lv.isItemChecked(i)).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void groupsChecklistShowsGroupsReadInAnEarlierProcessAndSavesCheckedIds() throws Exception {
		startGateway();
		connectWifi();
		main m = launch();
		main._settings._setserver("127.0.0.1:" + gateway.port());
		main._settings._saveconfig();
		m._btnordermonitor.getObject().performClick();
		ActivityController<mainscreen> monitor = follow(m, mainscreen.class);
		waitUntil(() -> database._userrecords[3].Code.equals("U02"));
		monitor.pause().stop().destroy();
		// the app starts anew: setup lists the groups before the monitor is opened again
		newProcess();
		m = launch();
		setupscreen s = openSetup(m);
		// "All" is shown while no subset of groups is stored.
		assertEquals("All", s._lblgroups.getText());
		String[] seen = new String[2];
		// Records the items, unticks row 0 (Drinks) and presses OK.
		answerDialog(d -> {
			seen[0] = items(d);
			((AlertDialog) d).getListView().performItemClick(null, 0, 0);
			((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		});
		s._lblgroups.getObject().performClick();
		// At first every group is ticked; Salads is listed with a "+--" prefix.
		assertEquals("Drinks=true Food=true +--Salads=true", seen[0]);
		// Unticking Drinks leaves the other two ids, "3,4", both in memory and in the file.
		assertEquals("3,4", main._settings._getgroups());
		assertEquals("3,4", stored()._getgroups());
		back();
		s = openSetup(m);
		// With a subset stored the label reads "Custom". The second answer only records the ticks
		// and cancels, so Drinks is expected false.
		assertEquals("Custom", s._lblgroups.getText());
		answerDialog(d -> {
			seen[1] = items(d);
			d.cancel();
		});
		s._lblgroups.getObject().performClick();
		assertEquals("Drinks=false Food=true +--Salads=true", seen[1]);
	}

	@Test
	public void settingsSurviveANewProcess() throws Exception {
		setupscreen s = openSetup(launch());
		find(root(s), "Fashion").performClick();
		find(root(s), "RU").performClick();
		// setText replaces the text in one step here instead of typing it.
		s._servereditbox.getObject().setText("127.0.0.1:8088");
		pick(s._lblsound.getObject(), 0);
		pick(s._lblcheckperiod.getObject(), 0);
		pick(s._lbltablerange.getObject(), 1);
		pick(s._lblvisualstyle.getObject(), 1);
		newProcess();
		main m = launch();
		assertEquals("Настройки", m._btnsetup.getText());
		assertEquals(0.25, main._refreshminutes, 0);
		assertEquals(2, main._settings._getskinid());
		s = openSetup(m);
		assertEquals("127.0.0.1:8088", s._servereditbox.getText());
		assertEquals(Arrays.asList("Без звука", "15 секунд", "101 - 200", "Компактный"), Arrays.asList(s._lblsound.getText(),
				s._lblcheckperiod.getText(), s._lbltablerange.getText(), s._lblvisualstyle.getText()));
		// The skin accent is expected on column 2 and the language accent on column 1.
		assertNotEquals(look(s, 0, 2), look(s, 0, 0));
		assertNotEquals(look(s, 1, 1), look(s, 1, 0));
	}

	@Test
	public void skinCsvOnExternalStorageColoursTheSetupScreen() throws Exception {
		// Skin.csv under the external storage root replaces the built-in colours while it exists.
		java.io.File f = new java.io.File(File.getDirRootExternal() + "/Examplesoft/Order Assistant/Skin.csv");
		f.getParentFile().mkdirs();
		StringBuilder csv = new StringBuilder();
		// Writes rows 0 to 20. In row r the first three colours start with r in two hex digits, so
		// each asserted colour names the row it came from. For example 0xff0e3456 is row 14's
		// first colour with full alpha, used for the "Skin" caption.
		for (int row = 0; row <= 20; row++)
			csv.append(String.format("%d;%02x3456;%02xaa00;%02xbb00;000000;000000;000000;000000\n", row, row, row, row));
		java.nio.file.Files.writeString(f.toPath(), csv);
		try {
			setupscreen s = openSetup(launch());
			assertEquals(0xff0e3456, ((TextView) find(root(s), "Skin")).getCurrentTextColor());
			// Skin button 1 takes row 1's colours and button 0 row 2's; the sound label's parent
			// takes row 12's.
			assertEquals(0xff013456 + Arrays.toString(new int[] { 0xff01aa00, 0xff01bb00 }), look(s, 0, 1));
			assertEquals(0xff023456 + Arrays.toString(new int[] { 0xff02aa00, 0xff02bb00 }), look(s, 0, 0));
			assertEquals(Arrays.toString(new int[] { 0xff0c3456, 0xff0caa00 }), look((View) s._lblsound.getObject().getParent()));
		} finally {
			// Deleted even on failure, so later tests see the default skin.
			f.delete();
		}
	}
}
