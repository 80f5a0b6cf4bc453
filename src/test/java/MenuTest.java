/*
 * Opens each main menu item that leads to a screen and checks that the way back reaches state 2.
 * It then toggles the sound twice and exits, checking that the play count was saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	@Test
	public void everyMainMenuItemOpensItsScreenAndLeadsBack() throws Exception {
		MagicFingers midlet = Host.start();
		Host.toMenu();
		// Target state per menu item; 0 marks the sound toggle, which opens no screen, and item 0
		// is never chosen.
		int[] screens = {0, 21, 0, 23, 24, 25};
		for (int item = 1; item < screens.length; item++) {
			Host.keys(Host.DOWN);
			if (screens[item] == 0) {
				continue;
			}
			Host.keys(Host.FIRE);
			assertEquals(screens[item], MagicFingers.state);
			Host.frames(1);
			// the notice goes back with '#', the others with confirm
			Host.keys(item == 4 ? Host.POUND : Host.FIRE);
			assertEquals(2, MagicFingers.state);
		}

		// From item 5, three UPs reach item 2, the sound toggle.
		Host.keys(Host.UP, Host.UP, Host.UP, Host.FIRE);
		assertEquals("Sound Off", midlet.menu.mainMenuItems[2]);
		assertEquals(1, midlet.soundState);
		Host.keys(Host.FIRE);
		assertEquals("Sound On", midlet.menu.mainMenuItems[2]);
		assertEquals(0, midlet.soundState);

		midlet.settings.playCount = 3;
		Host.keys(Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE);
		assertEquals(26, MagicFingers.state);
		Host.frames(1);
		// The exit screen saved the in-memory count of 3, and the host is no longer running this
		// MIDlet.
		assertEquals(3, new Settings(midlet).playCount);
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
