/*
 * Starts the game in MicroEmulator's headless host, with the descriptor the README's start uses,
 * and drives it one step at a time: the host pauses the MIDlet's own timer, and each frame is the
 * MIDlet's refresh of the current canvas; keys go in through the host's display.
 */
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

final class Host {

	static final int FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIVE = 53, STAR = 42, POUND = 35;

	static MagicFingers midlet;

	static MagicFingers start() throws Exception {
		return start("MagicFingers.jad");
	}

	static MagicFingers start(String descriptor) throws Exception {
		Headless.main(new String[] {"--propertiesjad", descriptor, "--appclassloader", "system", "MagicFingers"});
		midlet = (MagicFingers) MIDletBridge.getCurrentMIDlet();
		settle();
		MIDletBridge.getMIDletAccess().pauseApp();
		settle();
		return midlet;
	}

	/**
	 * waits until the events already queued, repaints among them, have been handled
	 */
	static void settle() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		midlet.display.callSerially(done::countDown);
		done.await(10, TimeUnit.SECONDS);
	}

	static void show(javax.microedition.lcdui.Displayable screen) throws InterruptedException {
		midlet.display.setCurrent(screen);
		settle();
	}

	static void frames(int count) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			midlet.refresh();
			settle();
		}
	}

	static void keys(int... codes) throws InterruptedException {
		for (int code : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
			settle();
			// a key may change the display, and the new screen shows on the next event
			settle();
		}
	}

	/**
	 * a command chosen on the given screen, as the host delivers it
	 */
	static void command(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable screen) throws InterruptedException {
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(command, screen);
		settle();
		settle();
	}

	/**
	 * types a name in the name form and chooses OK, which opens the country picker
	 */
	static void enterName(String name) throws InterruptedException {
		midlet.nameForm.nameField.setString(name);
		command(midlet.nameForm.ok, midlet.nameForm);
	}

	/**
	 * repaints until the menu view's state is the one given, at most the given number of frames
	 */
	static boolean frameUntil(int state, int limit) throws InterruptedException {
		for (int i = 0; i < limit && MagicFingers.state != state; i++) {
			frames(1);
		}
		return MagicFingers.state == state;
	}

	/**
	 * from the start to the main menu, through the loading screens and the intro
	 */
	static void toMenu() throws Exception {
		frameUntil(1, 100);
		keys(FIRE);
		frameUntil(2, 5);
	}

	/**
	 * from the story screen through the trial gate into the first level's play
	 */
	static GameView play() throws Exception {
		keys(FIRE);
		frames(3);
		keys(FIVE);
		frames(1);
		return midlet.gameCanvas;
	}

	/**
	 * waits for the arrow to be level with the red band, or not, then presses 5
	 */
	static void press(boolean onTheBand) throws Exception {
		GameView game = midlet.gameCanvas;
		for (int i = 0; i < 100; i++) {
			if (game.introFrames >= 15 && game.hitState == 0 && (72 - game.arrowOffset == game.targetY) == onTheBand) {
				break;
			}
			frames(1);
		}
		keys(FIVE);
	}
}
