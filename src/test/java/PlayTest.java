/*
 * Starts one game for the whole class, and each test puts it back at the start of a level through
 * playing. The tests cover hits and misses, combos, the timer's phases, the level chain up to the
 * win screen and the lose screen. They drive frames and keys directly, so their outcomes do not
 * depend on wall-clock time.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayTest {

	/**
	 * Shared by every test, so each one calls playing first instead of relying on the state an
	 * earlier test left.
	 */
	static GameView game;

	@BeforeClass
	public static void startAGame() throws Exception {
		Host.start();
		Host.toMenu();
		Host.keys(Host.FIRE);
		assertEquals(20, MagicFingers.state);
		game = Host.play();
		assertSame(game, Host.midlet.display.getCurrent());
		// Reaching play through the trial gate counts one play.
		assertEquals(1, Host.midlet.settings.playCount);
	}

	/**
	 * the game canvas shown again, at the start of play on the given level
	 */
	static void playing(int level) throws Exception {
		// Resets the level, then forces play state 0, and shows the canvas again because an
		// earlier test may have left the menu view current.
		game.levelIndex = (byte) level;
		game.resetLevel();
		game.state = 0;
		Host.show(game);
	}

	@Test
	public void fiveScoresHitsAndMissesAndEveryFifthHitInARowPays() throws Exception {
		playing(1);
		int score = game.score;
		Host.press(true);
		assertEquals(1, game.hits);
		assertEquals(1, game.hitState);
		// A miss clears both the hit count and the combo.
		Host.press(false);
		assertEquals(0, game.hits);
		assertEquals(0, game.comboCount);
		for (int i = 0; i < 5; i++) {
			Host.press(true);
		}
		assertEquals(5, game.hits);
		// Five hits in a row add exactly 100.
		assertEquals(score + 100, game.score);
	}

	@Test
	public void theTimerCountsSecondsAndMovesThePhasesOn() throws Exception {
		playing(1);
		int count = Host.midlet.settings.playTime;
		// Settings counts playTime once per ten frames, so twenty frames should add at least two
		// seconds while the timer runs down from 121.
		game.timer = 121;
		Host.frames(20);
		assertEquals(1, game.phase);
		assertTrue(Host.midlet.settings.playTime >= count + 2);
		Host.frames(20);
		assertEquals(2, game.phase);
		game.timer = 61;
		Host.frames(40);
		assertEquals(3, game.phase);
		Host.frames(100);
		assertEquals(4, game.phase);
	}

	@Test
	public void aFullBarLeadsToTheNextLevelAndOnLevelThreeToTheWinScreen() throws Exception {
		playing(1);
		for (int level = 1; level <= 3; level++) {
			assertEquals(level, game.levelIndex);
			// Phase 4 with timer 1, the intro over and a full bar ends the level within the next
			// twelve frames.
			game.phase = 4;
			game.timer = 1;
			game.introFrames = 15;
			game.hits = game.maxHits;
			Host.frames(12);
			if (level < 3) {
				assertEquals(2, game.state);
				// FIVE moves on to the next level; a second FIVE after a frame starts its play.
				Host.keys(Host.FIVE);
				assertEquals(level + 1, game.levelIndex);
				Host.frames(1);
				assertEquals(1, game.state);
				Host.keys(Host.FIVE);
				Host.frames(1);
				assertEquals(0, game.state);
			}
		}
		assertSame(Host.midlet.menu, Host.midlet.display.getCurrent());
		Host.frames(1);
		// After level three, the menu view becomes current and shows state 10 on its first frame.
		assertEquals(10, MagicFingers.state);
	}

	@Test
	public void aPressOnLevelThreesFullBarBeforeThePaintAlsoWins() throws Exception {
		playing(3);
		game.phase = 5;
		game.hits = game.maxHits;
		// FIVE arrives before any frame is painted, and the full bar on level three still wins.
		Host.keys(Host.FIVE);
		Host.frames(1);
		assertEquals(10, MagicFingers.state);
	}

	@Test
	public void aShortBarGivesTheLoseScreen() throws Exception {
		playing(1);
		game.phase = 5;
		// One hit short of a full bar loses.
		game.hits = game.maxHits - 1;
		Host.frames(2);
		assertEquals(9, MagicFingers.state);
		Host.keys(Host.FIRE);
		assertEquals(13, MagicFingers.state);
	}
}
