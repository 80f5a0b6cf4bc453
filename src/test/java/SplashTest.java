/*
 * Starts the game from a descriptor that sets launch mode 1 and checks that the splash comes
 * before the intro.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SplashTest {

	@Test
	public void launchModeOneFromTheDescriptorShowsTheSplashBeforeTheIntro() throws Exception {
		MagicFingers midlet = Host.start("src/test/resources/splash.jad");
		assertEquals(1, midlet.settings.launchMode);
		assertNotNull(midlet.settings.splashImage);
		// Frame 8888 must be reached before frame 1; splashCount then shows that the splash ran
		// exactly once.
		assertTrue(Host.frameUntil(8888, 30));
		assertTrue(Host.frameUntil(1, 30));
		assertEquals(1, midlet.settings.splashCount);
	}
}
