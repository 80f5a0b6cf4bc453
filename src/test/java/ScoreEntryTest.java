/*
 * Checks that scores entered after a lost game go into the top-score table kept in the record
 * store "scores". A name and a country place the score in its sorted slot. '#' with a score below
 * the table stores nothing, and '#' with a high score saves it and returns to the main menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScoreEntryTest {

	/**
	 * Six entries in the format loadScores reads: NameForm.DELIMITERS taken in pairs, '@' after
	 * the first name and '/' after its score, then '*' and '~', and so on, with '&' before the
	 * last score.
	 */
	static final String TABLE = "Ann@500/Bob*400~Cy^300(Di)200!Ed#100%F&0";

	static MagicFingers midlet;

	@BeforeClass
	public static void start() throws Exception {
		midlet = Host.start();
		Host.toMenu();
		Host.keys(Host.FIRE);
		Host.play();
	}

	/**
	 * ends the game on a short bar with the given score and opens the submit prompt
	 */
	static void lose(int score) throws Exception {
		// Resets the level and forces phase 5, so two frames end the game with the given score;
		// FIRE then opens the prompt, state 13.
		GameView game = midlet.gameCanvas;
		game.resetLevel();
		game.state = 0;
		game.score = score;
		game.phase = 5;
		Host.show(game);
		Host.frames(2);
		Host.keys(Host.FIRE);
		assertEquals(13, MagicFingers.state);
	}

	/**
	 * the top-score table as the MIDlet reads it back from the record store at start
	 */
	static String[] stored() {
		GameView2 view = midlet.menu;
		view.loadScores(new String(Settings.read("scores")));
		// Only the first five rows are compared, since the sixth only holds whatever was pushed
		// down.
		String[] table = new String[5];
		for (int i = 0; i < 5; i++) {
			table[i] = view.topNames[i] + " " + view.topScores[i];
		}
		return table;
	}

	@Test
	public void aNameAndACountryPutTheScoreInItsPlaceInTheStoredTable() throws Exception {
		midlet.menu.loadScores(TABLE);
		// With 250 placed in slot 5, saveScore swaps it past 100 and 200 and stops at 300, which
		// leaves it at index 3.
		lose(250);
		Host.keys(Host.STAR);
		assertSame(midlet.nameForm, midlet.display.getCurrent());
		Host.enterName("Zoe");
		assertEquals(99999, MagicFingers.state);
		assertSame(midlet.menu, midlet.display.getCurrent());
		Host.frames(1);
		Host.keys(Host.RIGHT, Host.DOWN, Host.FIRE);
		assertEquals("Bangladesh", midlet.nameForm.country);
		// '*' chose to submit, so the submit form follows
		assertEquals(11, MagicFingers.state);
		assertArrayEquals(new String[] {"Ann 500", "Bob 400", "Cy 300", "Zoe 250", "Di 200"}, stored());
	}

	@Test
	public void poundWithAScoreBelowTheTableStoresNothing() throws Exception {
		midlet.menu.loadScores(TABLE);
		// Stores the known table itself, because the tests may run in any order and an earlier one
		// may have saved a different table.
		Settings.write("scores", TABLE.getBytes());
		lose(50);
		Host.keys(Host.POUND);
		assertFalse(midlet.menu.waitingSubmit);
		assertEquals(2, MagicFingers.state);
		assertSame(midlet.menu, midlet.display.getCurrent());
		assertEquals("Ed 100", stored()[4]);
	}

	@Test
	public void poundWithAHighScoreStoresItAndLeadsToTheMenu() throws Exception {
		midlet.menu.loadScores(TABLE);
		// 600 climbs past every entry to index 0, so Ed 100 drops to the sixth row and Di 200
		// becomes the fifth.
		lose(600);
		Host.keys(Host.POUND);
		assertSame(midlet.nameForm, midlet.display.getCurrent());
		Host.enterName("Max");
		Host.frames(1);
		// With '#' no submit form follows the country choice, so the game goes straight to the
		// main menu.
		Host.keys(Host.FIRE);
		assertEquals(2, MagicFingers.state);
		assertEquals("Max 600", stored()[0]);
		assertEquals("Di 200", stored()[4]);
	}
}
