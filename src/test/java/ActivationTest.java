/*
 * Checks the activation gate end to end. After seven recorded plays, starting a game stops in
 * state 7777. Confirming there sends the request SMS and saves the request code. The code form,
 * answered by the local HTTP server from ScoreServer, refuses an empty and a wrong code. With the
 * server stopped, a detour through state 24 still comes back to the gate, and no play is counted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Command;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class ActivationTest {

	@Test
	public void afterSevenPlaysTheRequestIsSentAndSavedEveryCodeIsRefusedOnTheFormAndTheGateHolds() throws Exception {
		HttpServer server = ScoreServer.start();
		MagicFingers midlet = Host.start();
		// Set in memory only; the closing assertion shows that reaching the gate does not raise
		// it.
		midlet.settings.playCount = 7;
		Host.toMenu();
		Host.keys(Host.FIRE, Host.FIRE);
		assertEquals(7777, MagicFingers.state);
		assertSame(midlet.menu, midlet.display.getCurrent());

		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush makes each print reach the buffer at once, so the polling loop sees it; the
		// finally block restores the real stream even if a step fails.
		System.setOut(new PrintStream(printed, true));
		try {
			Host.keys(Host.FIRE);
			// MessageSender sends on its own thread, so this waits at most 100 × 50 ms = 5 s,
			// stopping as soon as anything is printed.
			for (int i = 0; i < 100 && printed.size() == 0; i++) {
				Thread.sleep(50);
			}
		} finally {
			System.setOut(out);
		}
		// A fresh Settings reads the record store back, so this proves the code was saved and not
		// only kept in memory.
		String code = new Settings(midlet).activationCode;
		assertEquals(25, code.length());
		assertTrue(code.startsWith("CHECKGAME 0000"));
		assertEquals("SMS sms://5555 " + code, printed.toString().trim());

		for (String entered : new String[] {"", "0000"}) {
			Host.keys(Host.DOWN, Host.FIRE);
			assertSame(midlet.codeForm, midlet.display.getCurrent());
			assertEquals("", midlet.codeForm.codeField.getString());
			midlet.codeForm.codeField.setString(entered);
			Host.command(midlet.codeForm.ok, midlet.codeForm);
			// CodeForm.run sets the status from its own thread; poll for up to 5 s.
			for (int i = 0; i < 100 && midlet.codeForm.status.getText().isEmpty(); i++) {
				Thread.sleep(50);
			}
			assertEquals("The code is not valid.", midlet.codeForm.status.getText());
			assertSame(midlet.codeForm, midlet.display.getCurrent());
			// A new Back command is enough, since CodeForm treats every command except its own ok
			// as Back.
			Host.command(new Command("Back", Command.BACK, 1), midlet.codeForm);
			assertSame(midlet.menu, midlet.display.getCurrent());
			assertEquals(0, midlet.settings.activated);
			assertEquals(7777, MagicFingers.state);
			// Undoes the DOWN, so each pass opens the form from the same menu item.
			Host.keys(Host.UP);
		}
		server.stop(0);

		Host.keys(Host.DOWN, Host.DOWN, Host.FIRE);
		assertEquals(24, MagicFingers.state);
		Host.keys(Host.POUND, Host.FIRE, Host.FIRE);
		assertEquals(7777, MagicFingers.state);
		assertEquals(7, midlet.settings.playCount);
	}
}
