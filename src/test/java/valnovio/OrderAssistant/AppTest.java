/*
 * Base for the app tests, run under Robolectric. Before each test it clears main's static state,
 * so the next launch behaves like a fresh process. Subclasses then start the gateway, give the
 * device Wi-Fi, launch main and follow each activity it starts. The helpers advance the main
 * looper in small steps, because the layout polling and the gateway's answers both arrive through
 * it, and they search the window's views by their text.
 */
package valnovio.OrderAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

import gateway.GatewayServer;

/** Runs the app as a user does: a fresh process, the launcher first, screens opened by its clicks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected GatewayServer gateway;
	protected ActivityController<main> launcher;

	@Before
	public void newProcess() throws Exception {
		// processGlobalsRun is private, so it is reset by reflection; without this, a second test
		// in the same JVM would skip process setup.
		java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
		run.setAccessible(true);
		run.set(null, false);
		// With processBA null, onCreate builds a new one for this test.
		main.processBA = null;
		// These static fields would otherwise carry over from the previous test in the same JVM.
		main.isFirst = mainscreen.isFirst = setupscreen.isFirst = true;
		main.previousOne = mainscreen.previousOne = setupscreen.previousOne = null;
		// Every media source reports a 400 ms duration and no preparation delay, so sound playback
		// can run under the test.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
	}

	@After
	public void stopGateway() throws Exception {
		if (gateway != null)
			gateway.stop();
	}

	/** Starts the gateway stand-in and sets the server address in the settings file, as setup does. */
	protected void startGateway() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through gateway.port().
		gateway = GatewayServer.start(0);
	}

	/** Gives the device a Wi-Fi connection with an address, as a device on Wi-Fi has it. */
	protected static void connectWifi() throws Exception {
		WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.15"));
		shadowOf(wm).setConnectionInfo(info);
	}

	/** Starts the app at its launcher and waits until its screen is built. */
	protected main launch() {
		// setup drives create, start and resume; the screen's views come later, after the layout
		// polling.
		launcher = Robolectric.buildActivity(main.class).setup();
		waitUntil(() -> main.mostCurrent != null && main.mostCurrent._activity != null);
		return launcher.get();
	}

	/** Follows the activity that {@code from} started, as Android would, and waits for its screen. */
	protected <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		// Takes the next intent that the activity started; the assertions fail when none was
		// started or when it names another class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		// Pausing the launcher here matches what Android does before a new screen appears, and
		// main then keeps it as previousOne.
		if (from == launcher.get())
			launcher.pause();
		c.setup();
		// Lets the new screen's layout polling run.
		idle(50);
		return c;
	}

	protected static void idle(long ms) {
		// Advances the looper's clock and runs every task due within that time, such as the 5 ms
		// layout retries.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper (and lets the gateway answer) until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		// The 20 second limit is measured in real time rather than looper time, because the
		// gateway answers on real threads.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle(10);
			try {
				// The short sleep gives the job's worker thread time to finish its request.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Answers the next modal dialog by running {@code answer} on it once it shows. */
	protected static void answerDialog(java.util.function.Consumer<Dialog> answer) {
		android.os.Handler h = new android.os.Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				Dialog d = ShadowDialog.getLatestDialog();
				// Re-posts itself until a dialog is showing, so it can be called before the code
				// that opens the dialog.
				if (d == null || !d.isShowing())
					h.post(this);
				else
					answer.accept(d);
			}
		});
	}

	/** Every text that the views below {@code v} show, in layout order. */
	protected static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** The first view below {@code v} that shows exactly this text. */
	protected static View find(View v, String text) {
		// Searches depth-first, so the first match in layout order is returned; returns null when
		// nothing matches.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	protected static View root(Activity a) {
		return a.getWindow().getDecorView();
	}
}
