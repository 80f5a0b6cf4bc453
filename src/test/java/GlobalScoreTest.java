/*
 * Walks the global scorecard through the local server: the menu path fetches the list, a finished
 * game submitted with '*', a name and a country comes back in the table, and with the server
 * stopped the screen shows the connection error. Any key then returns to the main menu in every
 * case.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class GlobalScoreTest {

	/**
	 * waits for the score screen's connection to end
	 */
	static void loaded(ScoreScreen screen) throws InterruptedException {
		// showNotify sets "Connecting..." before the thread starts, and run replaces it with null
		// or an "Error: " line, so this ends when the request is over or after 5 s.
		for (int i = 0; i < 100 && "Connecting...".equals(screen.status); i++) {
			Thread.sleep(50);
		}
	}

	@Test
	public void theScorecardShowsTheServersListTakesASubmittedScoreAndShowsAnError() throws Exception {
		HttpServer server = ScoreServer.start();
		MagicFingers midlet = Host.start();
		ScoreScreen screen = midlet.scoreScreen;
		// a list without a message section leaves the message as it was
		midlet.menu.loadScores(ScoreEntryTest.TABLE);
		assertNull(midlet.message);
		Host.toMenu();
		Host.keys(Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE);
		assertEquals(24, MagicFingers.state);
		Host.keys(Host.FIRE);
		assertSame(screen, midlet.display.getCurrent());
		// The menu path only asks for the list; nothing is sent.
		assertEquals(1, screen.mode);
		loaded(screen);
		assertNull(screen.status);
		// The server's reply carries a message section, which loadScores stores in midlet.message.
		assertEquals("Global top six", midlet.message);

		// a finished game, sent with '*', a name and a country
		Host.keys(Host.FIRE);
		assertEquals(2, MagicFingers.state);
		Host.keys(Host.UP, Host.UP, Host.UP, Host.UP, Host.FIRE);
		// Score 700 and phase 5 end the game within the next two frames.
		Host.play().score = 700;
		midlet.gameCanvas.phase = 5;
		Host.frames(2);
		Host.keys(Host.FIRE, Host.STAR);
		Host.enterName("Bob");
		// One frame draws the country picker before FIRE chooses from it.
		Host.frames(1);
		Host.keys(Host.FIRE);
		assertSame(midlet.submitForm, midlet.display.getCurrent());
		Host.command(midlet.submitForm.submit, midlet.submitForm);
		assertEquals(0, screen.mode);
		loaded(screen);
		// The server's reply, parsed by loadScores, puts the sent entry first.
		assertEquals("Bob", midlet.menu.topNames[0]);
		assertEquals(700, midlet.menu.topScores[0]);
		assertEquals("Score received", midlet.message);

		server.stop(0);
		Host.keys(Host.FIRE);
		Host.frames(1);
		Host.keys(Host.DOWN, Host.DOWN, Host.DOWN, Host.DOWN, Host.FIRE, Host.FIRE);
		assertSame(screen, midlet.display.getCurrent());
		loaded(screen);
		// The failed request leaves the exception's text in status.
		assertTrue(screen.status.startsWith("Error"));
		Host.keys(Host.FIRE);
		assertEquals(2, MagicFingers.state);
		assertSame(midlet.menu, midlet.display.getCurrent());
	}
}
