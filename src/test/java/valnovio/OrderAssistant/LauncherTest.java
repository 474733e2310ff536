package valnovio.OrderAssistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LauncherTest extends AppTest {
	@Test
	public void startOpensMonitorAndSetup() throws Exception {
		main m = launch();
		assertTrue(new java.io.File(m.getFilesDir(), "Examplesoft Order Assistant.config").exists());
		assertEquals("EN", main._settings._getlangid());
		find(root(m), "Order monitor").performClick();
		mainscreen monitor = follow(m, mainscreen.class).get();
		waitUntil(() -> mainscreen.mostCurrent != null && mainscreen.mostCurrent._activity != null);
		System.out.println(texts(root(monitor)));
		find(root(m), "Setup").performClick();
		setupscreen setup = follow(m, setupscreen.class).get();
		waitUntil(() -> setupscreen.mostCurrent != null && setupscreen.mostCurrent._activity != null);
		System.out.println(texts(root(setup)));
	}
}
