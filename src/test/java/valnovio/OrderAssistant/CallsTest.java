/*
 * Robolectric tests that call the app's helper code directly after a normal launch. They cover the
 * password keyboard, the utilities module's formatting, copy, hashing, decryption and device
 * helpers, and the configuration module's skins, skin file and screen checks. Modules are reached
 * through static fields such as main._utilities and main._settings, so each call sees the state
 * the launch left behind. The helpers key, hex, name, kind, look and skinned reduce views to short
 * strings, so a whole skin is compared as one string.
 */
package valnovio.OrderAssistant;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Random;
import java.util.function.BiFunction;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

/**
 * Native graphics mode gives bitmaps real pixel data. The pixel comparison in name and the PNG
 * written to storage in the bitmap test both depend on it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsTest extends AppTest {
	/** A class instance with the sub that Enter calls back; it reads the box, as a caller does. */
	public static class Login extends B4AClass.ImplB4AClass implements BA.SubDelegator {
		/**
		 * Set by the test before any key is pressed; callSub reads it when the sub is called.
		 */
		EditTextWrapper box;
		/**
		 * Null until a sub is called, then the sub name and the box text joined by '=', for
		 * example password_entered=42.
		 */
		String entered;

		/**
		 * Records whatever sub name arrives, so the assert also checks which sub the keyboard
		 * named.
		 */
		public Object callSub(String sub, Object sender, Object[] args) {
			entered = sub + "=" + box.getText();
			return "";
		}
	}

	private static View key(ViewGroup panel, String caption) {
		for (int i = 0; i < panel.getChildCount(); i++)
			if (panel.getChildAt(i) instanceof Button && ((Button) panel.getChildAt(i)).getText().toString().equals(caption))
				return panel.getChildAt(i);
		throw new AssertionError("no key " + caption);
	}

	@Test
	public void keyboardInSetupTypesClearsAndCallsBackWithSkin2Keys() throws Exception {
		main m = launch();
		find(root(m), "Setup").performClick();
		follow(m, setupscreen.class);
		waitUntil(() -> setupscreen.mostCurrent != null && setupscreen.mostCurrent._activity != null);
		// The option button at row 0, column 2 is expected to select skin id 2, which the next
		// line checks; the key backgrounds asserted at the end are skin 2's.
		setupscreen.mostCurrent._optionbuttons[0][2].getObject().performClick();
		assertEquals(2, main._settings._getskinid());
		Login login = new Login();
		login.ba = new BA(setupscreen.mostCurrent.activityBA, login, null, "login");
		// the README's example
		BA activityBA = setupscreen.mostCurrent.activityBA;
		PanelWrapper panel = new PanelWrapper();
		panel.Initialize(activityBA, "");
		setupscreen.mostCurrent._activity.AddView(panel.getObject(), 0, 0, 300, 480);
		EditTextWrapper box = new EditTextWrapper();
		box.Initialize(activityBA, "");
		panel.AddView(box.getObject(), 0, 0, 300, 60);
		passwordkeyboard keyboard = new passwordkeyboard();
		// The captions "C" and "OK" passed here are the texts key() looks up later. The last two
		// arguments name the object and sub that OK calls, as the recorded entered value shows.
		keyboard._initialize(activityBA, panel, box, 0, 70, 300, 400, "C", "OK", login, "password_entered");
		login.box = box;
		ViewGroup p = panel.getObject();
		// Thirteen children: the box added first, then ten digit keys, the clear key and the OK
		// key.
		assertEquals(13, p.getChildCount());
		for (String k : "1234567890".split(""))
			key(p, k).performClick();
		assertEquals("1234567890", box.getText());
		// The clear key empties the whole box rather than deleting one character.
		key(p, "C").performClick();
		assertEquals("", box.getText());
		key(p, "4").performClick();
		key(p, "2").performClick();
		key(p, "OK").performClick();
		// The OK click does not call the sub at once; the call lands only after the main looper
		// runs its queued work in idle(0).
		assertNull(login.entered);
		idle(0);
		assertEquals("password_entered=42", login.entered);
		// Index 0 is the box, so 1 to 12 are the keys. Each key must have black text and a state
		// list whose images, in stored order, are the skin 2 keyboard drawables.
		for (int i = 1; i < 13; i++) {
			Button b = (Button) p.getChildAt(i);
			StateListDrawable d = (StateListDrawable) b.getBackground();
			List<String> names = new ArrayList<>();
			for (int s = 0; s < d.getStateCount(); s++)
				names.add(name(d.getStateDrawable(s)));
			assertEquals("000000 keyboard_focuseddisabled keyboard_disabled keyboard_pressed keyboard_focused keyboard_background",
					hex(b.getCurrentTextColor()) + " " + String.join(" ", names));
		}
	}

	@Test
	public void utilitiesFormatDatesPadAndDeepCopy() throws Exception {
		launch();
		utilities u = main._utilities;
		// Calendar months count from zero, so month 2 here appears as 03 in every expected string.
		long t = new GregorianCalendar(2024, 2, 7, 21, 5, 4).getTimeInMillis();
		StringBuilder s = new StringBuilder();
		for (String f : new String[] { "YYYYMMDD", "YYYYMMDD HHMMSS", "YYYY-MM-DD HH:MM:SS", "SQL", "SQLMini", "DD-MM-YYYY",
				"DD-MM-YYYY HH:MM:SS", "DD-MM-YYYY HH:MM", "DD.MM.YYYY HH:MM", "DD.MM.YYYY HH" })
			s.append(u._formatdate(t, f)).append('|');
		assertEquals("20240307|20240307 210504|2024-03-07 21:05:04|'2024-03-07 21:05:04'|'2024-03-07'|07-03-2024|"
				+ "07-03-2024 21:05:04|07-03-2024 21:05|07.03.2024 21:05|07.03.2024 21|", s.toString());
		// Both helpers pad with spaces to the width, but they cut differently: padright keeps the
		// first three characters of abcdef (abc) and padleft keeps the last three (def).
		assertEquals("ab   |abc|   ab|def", u._padright("ab", 5) + "|" + u._padright("abcdef", 3) + "|"
				+ u._padleft("ab", 5) + "|" + u._padleft("abcdef", 3));
		orders._torder o = new orders._torder();
		o.Initialize();
		o.PartnerID = 7;
		o.ObjectID = 12;
		o.ItemID = 301;
		o.Qtty = 2.5;
		o.Comment = "no ice";
		o.UserRealTime = "2024-03-07 21:05:04";
		orders._torder c = (orders._torder) u._deepcopy(o);
		assertNotSame(o, c);
		assertEquals(o.toString(), c.toString());
		c.Comment = "changed";
		assertEquals("no ice", o.Comment);
		// A fixed seed gives the same 1500-character comment on each run; a field this large must
		// also survive the copy intact.
		Random r = new Random(5);
		StringBuilder big = new StringBuilder();
		while (big.length() < 1500)
			big.append((char) ('!' + r.nextInt(90)));
		o.Comment = big.toString();
		c = (orders._torder) u._deepcopy(o);
		assertNotSame(o, c);
		assertEquals(o.toString(), c.toString());
	}

	/**
	 * Recomputes the expected hourly code: MD5 over the date formatted to the hour in UTF-16LE,
	 * written as 32 hex digits with leading zeros, then only the digits are kept and at most eight
	 * returned. For example, hex starting 3a9f0b keeps 390.
	 */
	private static String code(Date d) throws Exception {
		byte[] h = MessageDigest.getInstance("MD5")
				.digest(new SimpleDateFormat("dd.MM.yyyy HH").format(d).getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
		String digits = String.format("%032x", new BigInteger(1, h)).replaceAll("\\D", "");
		return digits.substring(0, Math.min(8, digits.length()));
	}

	@Test
	public void utilitiesHashDecryptAndMakeTheHourlyCode() throws Exception {
		launch();
		utilities u = main._utilities;
		assertEquals("900150983cd24fb0d6963f7d28e17f72", u._md5hex("abc").toLowerCase());
		Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("Kitchen7".getBytes(UTF_8), "DES"), new IvParameterSpec(
				new byte[] { 0x12, 0x34, 0x56, 0x78, (byte) 0x90, (byte) 0xab, (byte) 0xcd, (byte) 0xef }));
		String data = Base64.getEncoder().encodeToString(c.doFinal("Table 12: 2 x Espresso €".getBytes(UTF_8)));
		// The helper is given a longer key string that starts with the encryption key. The assert
		// holds only if it keys DES with those first eight bytes and the same IV and reads the
		// result as UTF-8, which the euro sign tests.
		assertEquals("Table 12: 2 x Espresso €", u._decryptdes(data, "Kitchen7 and the rest"));
		// Codes are taken just before and after the call, so a call that crosses an hour boundary
		// still matches one of them. The regex also demands exactly eight digits.
		String before = code(new Date()), got = u._generatecode(), after = code(new Date());
		assertTrue(got, got.matches("\\d{8}") && (got.equals(before) || got.equals(after)));
	}

	@Test
	public void utilitiesReadWifiBitmapsTitleAndWaitASecond() throws Exception {
		launch();
		utilities u = main._utilities;
		assertEquals("", u._getwifiip());
		connectWifi();
		assertEquals("192.0.2.15", u._getwifiip());
		assertEquals(32, u._loadbitmap("button.png").getObject().getWidth());
		File f = new File(Environment.getExternalStorageDirectory(), "Examplesoft/Restaurant/button.png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// A 3 by 5 PNG is written under the bundled image's name. The width of 3 on the next
			// load shows that the file in storage is read before the bundled one.
			Bitmap.createBitmap(3, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(3, u._loadbitmap("button.png").getObject().getWidth());
		// a skin image found in no folder and no format is an empty bitmap
		assertEquals(1, main._settings._loadskinbitmap("nothing").getObject().getWidth());
		assertEquals("Examplesoft Order Assistant", u._gettitle(false));
		long t = System.currentTimeMillis();
		u._waitonesecond();
		t = System.currentTimeMillis() - t;
		// The wait must last at least one second; the five-second bound only stops a hang from
		// passing.
		assertTrue("" + t, t >= 1000 && t < 5000);
	}

	/**
	 * Drops the alpha byte and prints the low 24 bits as six lowercase hex digits, for example
	 * 0xff0078d5 gives 0078d5.
	 */
	private static String hex(int c) {
		return String.format("%06x", c & 0xffffff);
	}

	/** The name of the app's drawable resource that shows this bitmap. */
	private static String name(Drawable d) throws Exception {
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		Context ctx = RuntimeEnvironment.getApplication();
		for (java.lang.reflect.Field f : R.drawable.class.getFields())
			if (b.sameAs(((BitmapDrawable) ctx.getDrawable(f.getInt(null))).getBitmap()))
				return f.getName();
		return "?";
	}

	/**
	 * Encodes a drawable as follows: S before a state list's current drawable, C before a clip
	 * drawable's inner one, a bitmap's drawable name, a gradient's first two colours as start-end,
	 * or # and the solid colour when there is no colour array. For example, a state list over a
	 * gradient from 0078d5 to 07528c gives S0078d5-07528c.
	 */
	private static String kind(Drawable d) throws Exception {
		if (d instanceof StateListDrawable)
			return "S" + kind(d.getCurrent());
		if (d instanceof ClipDrawable)
			return "C" + kind(((ClipDrawable) d).getDrawable());
		if (d instanceof BitmapDrawable)
			return name(d);
		int[] c = ((GradientDrawable) d).getColors();
		return c == null ? "#" + hex(((GradientDrawable) d).getColor().getDefaultColor()) : hex(c[0]) + "-" + hex(c[1]);
	}

	private static String look(View v) throws Exception {
		return (v instanceof TextView ? hex(((TextView) v).getCurrentTextColor()) + " " : "") + kind(v instanceof ProgressBar
				? ((LayerDrawable) ((ProgressBar) v).getProgressDrawable()).findDrawableByLayerId(android.R.id.progress)
				: v.getBackground());
	}

	/** The ten button kinds (keyboard key last), label, header, master panel, splitter line, progress bar, styled now. */
	private static String skinned() throws Exception {
		configuration s = main._settings;
		Context ctx = main.mostCurrent;
		int[] ids = { s._skin_buttons, s._skin_buttonsaccent, s._skin_buttonslogin, s._skin_partners, s._skin_tables,
				s._skin_groups, s._skin_subgroups, s._skin_items, s._skin_action, s._skin_menu, s._skin_keyboard,
				s._skin_labels, s._skin_headers, s._skin_masterpanel, s._skin_splitterlines, s._skin_progressbar };
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < ids.length; i++) {
			// Indices 0 to 10 become buttons, 11 and 12 text views, 13 and 14 BALayout panels and
			// 15 a horizontal progress bar. The ids list and the expected strings must keep this
			// order.
			View v = i < 11 ? new Button(ctx) : i < 13 ? new TextView(ctx) : i < 15 ? new BALayout(ctx)
					: new ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal);
			s._applyskin(v, ids[i]);
			out.append(look(v)).append('|');
		}
		return out.toString();
	}

	/**
	 * Skins 0 and 1 use gradients and colours throughout; skin 2 gives the eleven buttons image
	 * backgrounds and keeps gradients for labels and panels.
	 */
	@Test
	public void applySkinStylesEachViewKindInSkins0To2() throws Exception {
		launch();
		String[] want = {
				"ffffff S0078d5-07528c|1e1e1e Sc2f83e-91cc00|ffffff S00668f-00445f|ffffff S000000-002c50|"
						+ "ffffff S0078d5-07528c|ffffff S0078d5-07528c|000000 S33b0ff-258dcf|ffffff S0078d5-07528c|"
						+ "ffffff S7ac611-4e9000|101010 Sc2f83e-91cc00|101010 Sffffff-c3d1d7|798fa4 S000000-000000|"
						+ "ffffff S056ed0-056ed0|S000000-000000|#003455|C00fcff-00bdd0|",
				"000000 Sb4f200-91cc00|ffffff Sd842ae-b01285|ffffff S494949-121212|ffffff S545454-313131|"
						+ "000000 Sb4f200-91cc00|000000 Sb4f200-91cc00|ffffff S80bd00-529306|000000 Sb4f200-91cc00|"
						+ "ffffff Sdc4cb4-b5268e|ffffff S8a0967-5e0345|101010 Sffffff-c3d1d7|a6a6a6 S161616-161616|"
						+ "ffffff S81ad00-81ad00|S161616-161616|#000000|C00fcff-00bdd0|",
				"ffffff Sbutton_background|000000 Sbuttonaccent_background|ffffff Sbuttonlogin_background|"
						+ "ffffff Spartners_background|ffffff Stables_background|ffffff Sgroups_background|"
						+ "000000 Ssubgroups_background|ffffff Sitems_background|000000 Saction_background|"
						+ "000000 Smenu_background|000000 Skeyboard_background|"
						+ "92a7ae S000000-000000|ffffff S0042d7-0042d7|S000000-000000|#0f0f0f|C00baff-0079c9|" };
		for (int k = 0; k < 3; k++) {
			main._settings._setskinid(k);
			assertEquals("skin " + k, want[k], skinned());
		}
	}

	/**
	 * Writes a skin file of 21 rows before the launch, so its colours are read at start. Each
	 * colour spells its own row and field, e.g. row 1, field 2 is 0102c0.
	 */
	@Test
	public void skinCsvColoursWinOverEverySkinAndABadIndexLogsBlack() throws Exception {
		BiFunction<Integer, Integer, String> c = (row, field) -> String.format("%02x%02x%02x", row, field, 0xc0);
		StringBuilder csv = new StringBuilder();
		for (int r = 0; r <= 20; r++) {
			csv.append("row").append(r);
			for (int f = 1; f <= 7; f++)
				csv.append(';').append(c.apply(r, f));
			csv.append('\n');
		}
		File f = new File(Environment.getExternalStorageDirectory(), "Examplesoft/Order Assistant/Skin.csv");
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), csv.toString().getBytes(UTF_8));
		main m = launch();
		// The launcher's Setup button already takes row 1: text colour from field 1, gradient from
		// fields 2 and 3.
		assertEquals("0101c0 S0102c0-0103c0", look(find(root(m), "Setup")));
		String want = "";
		// The eleven buttons use rows 1 to 11 and the two labels rows 14 and 15. The rest follow:
		// master panel row 12, splitter solid colour row 13, progress bar row 17.
		for (int r : new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 14, 15 })
			want += c.apply(r, 1) + " S" + c.apply(r, 2) + "-" + c.apply(r, 3) + "|";
		want += "S" + c.apply(12, 1) + "-" + c.apply(12, 2) + "|#" + c.apply(13, 1) + "|C" + c.apply(17, 1) + "-" + c.apply(17, 2) + "|";
		// Getting the same string for all three skins shows that the file's colours replace each
		// skin's own.
		for (int k = 0; k < 3; k++) {
			main._settings._setskinid(k);
			assertEquals("skin " + k, want, skinned());
		}
		// Row 0 and field 0 both count as out of range, even though the file has a row 0 and a
		// name in the first column. Each returns opaque black and logs its indexes.
		assertEquals(0xff000000, main._settings._getskincolor(0, 1));
		assertEquals(0xff000000, main._settings._getskincolor(3, 0));
		List<String> log = new ArrayList<>();
		for (int i = 0; i < logger._logindex; i++)
			log.add(logger._logentries[i].Event);
		assertTrue(log.toString(), log.contains("Skin Index Error: 0:1") && log.contains("Skin Index Error: 3:0"));
	}

	@Test
	public void deviceInfoFontSizesAndMinimumResolutionFollowTheDevice() throws Exception {
		launch();
		configuration s = main._settings;
		// Widths of 1024 and 1025 dp fall on either side of the step from category 1 to 2.
		String[][] screens = { { "w1024dp-h1280dp-mdpi", "1 12 16 18 15" }, { "w1025dp-h1920dp-mdpi", "2 13 16 18 18" },
				{ "w1280dp-h800dp-mdpi", "3 13 16 18 18" } };
		for (String[] q : screens) {
			RuntimeEnvironment.setQualifiers(q[0]);
			assertEquals(q[0], q[1], s._getscreensizecategory() + " " + s._getfontsize(s._fs_small) + " "
					+ s._getfontsize(s._fs_medium) + " " + s._getfontsize(s._fs_big) + " " + s._getfontsize(s._fs_action));
		}
		RuntimeEnvironment.setQualifiers("w480dp-h800dp-mdpi");
		assertTrue(s._hasminimumresolution());
		// Being one dp short in width or height fails, and so does 800 by 480, so the check needs
		// 480 by 800 in the current orientation.
		for (String q : new String[] { "w479dp-h800dp-mdpi", "w480dp-h799dp-mdpi", "w800dp-h480dp-mdpi" }) {
			RuntimeEnvironment.setQualifiers(q);
			assertFalse(q, s._hasminimumresolution());
		}
		// Arguments are total, free and available blocks. With Robolectric's 4096-byte blocks, the
		// 10 and 5 available blocks give the 40960 and 20480 expected, so the report counts
		// available blocks.
		ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 20, 10);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 20, 5);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 123456789;
		org.robolectric.Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
		String info = s._getdeviceinfo();
		assertTrue(info, info.startsWith("--------------------------------------------------Internal Memory: 40960\n"
				+ "External Memory: 20480\nAvailable Memory: 123456789\nOSHost: " + Build.HOST
				+ "\n-------------------------------------\n"));
		String cpu = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")), UTF_8).split("\n")[0];
		assertTrue(info, !cpu.isEmpty() && info.contains(cpu));
	}
}
