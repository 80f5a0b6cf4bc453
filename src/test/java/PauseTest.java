/*
 * Drives the pause controls during play. '#' freezes and resumes the game, and '*' opens the pause
 * menu, whose Continue, Main Menu, New Game and Exit items are each checked in turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

	@Test
	public void poundPausesStarOpensThePauseMenuAndItsItemsAndTheMainMenuContinueWork() throws Exception {
		MagicFingers midlet = Host.start();
		Host.toMenu();
		Host.keys(Host.FIRE);
		GameView game = Host.play();

		Host.keys(Host.POUND);
		assertTrue(game.paused);
		// While paused, three frames leave the frame counter where it was.
		int frame = game.frameCounter;
		Host.frames(3);
		assertEquals(frame, game.frameCounter);
		Host.keys(Host.POUND);
		assertFalse(game.paused);

		// Continue
		Host.keys(Host.STAR);
		Host.frames(1);
		assertEquals(100, MagicFingers.state);
		assertEquals("Continue", midlet.menu.mainMenuItems[0]);
		assertTrue(game.paused);
		Host.keys(Host.FIRE);
		assertSame(game, midlet.display.getCurrent());
		assertFalse(game.paused);
		// The canvas still has its background layer after returning from the pause menu.
		assertNotNull(game.bgLayer1);

		// Main Menu, then the main menu's Continue
		Host.keys(Host.STAR);
		Host.frames(1);
		Host.keys(Host.DOWN, Host.DOWN, Host.FIRE);
		assertEquals(2, MagicFingers.state);
		Host.frames(1);
		Host.keys(Host.FIRE);
		assertEquals(999, MagicFingers.state);
		assertSame(game, midlet.display.getCurrent());
		assertFalse(game.paused);

		// New Game: the story, the trial gate and a fresh first level
		game.score = 500;
		Host.keys(Host.STAR);
		Host.frames(1);
		Host.keys(Host.DOWN, Host.FIRE);
		assertEquals(20, MagicFingers.state);
		Host.play();
		assertSame(game, midlet.display.getCurrent());
		assertEquals(0, game.score);
		assertEquals(1, game.levelIndex);
		// The game from setup and this New Game are both counted.
		assertEquals(2, midlet.settings.playCount);

		// Exit
		Host.keys(Host.STAR);
		Host.frames(1);
		// UP from the first item wraps to Exit.
		Host.keys(Host.UP, Host.FIRE);
		assertEquals(26, MagicFingers.state);
	}
}
