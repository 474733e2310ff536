/*
 * Walks the app from the launcher to setup, back to the launcher, then to the order monitor and
 * one order's checklist. Between steps it points the settings at the local gateway's port, clicks
 * buttons found by their translated captions and waits until each screen's activity is built. show
 * draws the window into a PNG file and prints every non-empty text it shows.
 */
package valnovio.OrderAssistant;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app in its host, Robolectric, against the gateway stand-in,
 * saves a screenshot of each screen under target/screens/ and prints the texts they show.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
	@Test
	public void start() throws Exception {
		startGateway();
		connectWifi();
		main m = launch();
		// The gateway listens on a port chosen at start, so the address is set afterwards and
		// saved for the screens that read the config.
		main._settings._setserver("127.0.0.1:" + gateway.port());
		main._settings._saveconfig();
		show(m, "launcher");
		find(root(m), main._localization._translate("btnSetup")).performClick();
		setupscreen setup = follow(m, setupscreen.class).get();
		waitUntil(() -> setupscreen.mostCurrent != null && setupscreen.mostCurrent._activity != null);
		show(setup, "setup");
		// Brings the launcher back to the front, as leaving setup does, so that its buttons can be
		// clicked again.
		launcher.resume();
		idle(50);
		find(root(m), main._localization._translate("btnOrderMonitor")).performClick();
		mainscreen monitor = follow(m, mainscreen.class).get();
		ListView orders = (ListView) monitor._incompletelist.getObject();
		waitUntil(() -> orders.getCount() > 0);
		show(monitor, "monitor");
		// Position 1 is the second row of the list.
		orders.performItemClick(null, 1, 1);
		show(monitor, "checklist");
	}

	private static void show(Activity a, String name) throws Exception {
		idle(100);
		View v = root(a);
		// Bitmap.createBitmap throws on a zero width or height, so the view must be laid out by
		// this point.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		java.io.File f = new java.io.File("target/screens/" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== " + name + " (" + f + ")");
		for (String t : texts(v))
			if (!t.isEmpty())
				System.out.println("   " + t);
	}
}
