/*
 * Starts the game, runs its timer again through MIDletBridge, and waits for the static state to
 * become 1. It then presses fire and expects frame 2 with a menu background loaded.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {

	@Test
	public void theMidletsTimerLeadsFromTheLoadingBarToTheIntroAndConfirmOpensTheMainMenu() throws Exception {
		Host.start();
		assertSame(Host.midlet.menu, Host.midlet.display.getCurrent());
		assertEquals(0, Host.midlet.settings.launchMode);
		// the timer runs again: the loading bar (24 frames) and the second loading image (24) pass
		MIDletBridge.getMIDletAccess().startApp();
		// Polls every 100 ms for up to 15 seconds, so a timer that never reaches state 1 fails the
		// assertion below instead of hanging.
		long end = System.currentTimeMillis() + 15000;
		while (MagicFingers.state != 1 && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals(1, MagicFingers.state);
		MIDletBridge.getMIDletAccess().pauseApp();
		Host.keys(Host.FIRE);
		assertTrue(Host.frameUntil(2, 3));
		assertTrue(Host.midlet.menu.menuBg != null);
	}
}
