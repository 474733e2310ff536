/*
 * Follows a first start from the launcher. The launch writes the config file into the app's files
 * directory with defaults of language EN, all groups as * and a one-minute refresh. The Order
 * monitor button then opens the monitor; after that monitor is destroyed and the launcher resumed,
 * the Setup button opens setup.
 */
package valnovio.OrderAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class LauncherTest extends AppTest {
	@Test
	public void firstStartWritesDefaultsAndOpensMonitorAndSetup() throws Exception {
		main m = launch();
		assertTrue(new java.io.File(m.getFilesDir(), "Examplesoft Order Assistant.config").exists());
		assertEquals("EN", main._settings._getlangid());
		assertEquals("*", main._settings._getgroups());
		assertEquals(1.0, main._refreshminutes, 0);
		find(root(m), "Order monitor").performClick();
		ActivityController<mainscreen> monitor = follow(m, mainscreen.class);
		waitUntil(() -> mainscreen.mostCurrent != null && mainscreen.mostCurrent._activity != null);
		assertNotNull(find(root(monitor.get()), "Orders"));
		monitor.pause().stop().destroy();
		launcher.resume();
		idle(50);
		find(root(m), "Setup").performClick();
		ActivityController<setupscreen> setup = follow(m, setupscreen.class);
		waitUntil(() -> setupscreen.mostCurrent != null && setupscreen.mostCurrent._activity != null);
		assertNotNull(find(root(setup.get()), "Skin"));
		setup.pause();
		// Pausing setup alone is enough for it to start the launcher activity again.
		assertEquals(main.class.getName(), org.robolectric.Shadows.shadowOf(setup.get()).getNextStartedActivity().getComponent().getClassName());
	}
}
