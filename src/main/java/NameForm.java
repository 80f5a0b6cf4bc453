/*
 * Name entry after a game. OK keeps the typed name and opens the menu view's country picker
 * (state 99999), which writes country and, for a high enough score, calls saveScore.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

final class NameForm extends Form implements CommandListener {

	/**
	 * the delimiters of GameView2.loadScores's format, in order: after each name and after each
	 * score but the last
	 */
	static final String DELIMITERS = "@/*~^()!#%&";

	MagicFingers midlet;
	TextField nameField = new TextField("Name", "", 12, TextField.ANY);
	String playerName, country;
	Command ok = new Command("OK", Command.OK, 1);

	NameForm(MagicFingers midlet) {
		super("Your name");
		this.midlet = midlet;
		append(nameField);
		addCommand(ok);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d) {
		playerName = nameField.getString();
		MagicFingers.state = 99999;
		midlet.display.setCurrent(midlet.menu);
	}

	/**
	 * Sorts the score in slot 5 of the top-score table into its place, highest first, and keeps
	 * the table in the record store "scores", which the MIDlet reads back at start.
	 */
	void saveScore() {
		int[] scores = midlet.menu.topScores;
		String[] names = midlet.menu.topNames;
		for (int i = 5; i > 0 && scores[i] >= scores[i - 1]; i--) {
			int score = scores[i];
			scores[i] = scores[i - 1];
			scores[i - 1] = score;
			String name = names[i];
			names[i] = names[i - 1];
			names[i - 1] = name;
		}
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < 6; i++) {
			text.append(names[i]).append(DELIMITERS.charAt(2 * i)).append(scores[i]);
			if (i < 5) {
				text.append(DELIMITERS.charAt(2 * i + 1));
			}
		}
		Settings.write("scores", text.toString().getBytes());
	}
}
