/*
 * The game's MIDlet: creates the settings, the two canvases (GameView2 for the menus, GameView for
 * play), the forms and the score screen, reads the stored top scores back, starts the looped
 * background music and repaints the current canvas ten times a second, since both canvases
 * advance only when painted.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class MagicFingers extends MIDlet {

	/**
	 * the screen GameView2 draws; 0 is the loading screen
	 */
	static int state;

	Display display;
	GameView2 menu;
	GameView gameCanvas;
	Settings settings;
	Player player;
	/**
	 * 0 while the music is on, 1 while it is off
	 */
	int soundState;
	Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	int width, height;
	ScoreScreen scoreScreen;
	SubmitForm submitForm;
	NameForm nameForm;
	CodeForm codeForm;
	String message;
	Timer timer;

	protected void startApp() {
		if (display == null) {
			display = Display.getDisplay(this);
			// the class may stay loaded from an earlier run in the same host
			state = 0;
			settings = new Settings(this);
			MessageSender.number = getAppProperty("SMS-Number");
			menu = new GameView2(this);
			menu.setFullScreenMode(true);
			width = menu.getWidth();
			height = menu.getHeight();
			gameCanvas = new GameView(this);
			gameCanvas.setFullScreenMode(true);
			scoreScreen = new ScoreScreen(this);
			submitForm = new SubmitForm(this);
			nameForm = new NameForm(this);
			codeForm = new CodeForm(this);
			byte[] scores = Settings.read("scores");
			if (scores != null) {
				menu.loadScores(new String(scores));
			}
			try {
				player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
				player.setLoopCount(-1);
			} catch (Exception ex) {
				// no music on a device that cannot play it; every use of the player is guarded
				ex.printStackTrace();
			}
			display.setCurrent(menu);
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				refresh();
			}
		}, 0, 100);
	}

	/**
	 * repaints the current canvas, which advances it by one frame
	 */
	void refresh() {
		Displayable current = display.getCurrent();
		if (current == gameCanvas) {
			gameCanvas.refresh();
		} else if (current == menu) {
			menu.refresh();
		}
	}

	protected void pauseApp() {
		timer.cancel();
	}

	protected void destroyApp(boolean unconditional) {
		timer.cancel();
		if (player != null) {
			player.close();
		}
	}
}
