/*
 * Shows the score and name about to be sent to the global scorecard; Submit sends them through
 * the score screen (mode 0), Back returns to the main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

final class SubmitForm extends Form implements CommandListener {

	MagicFingers midlet;
	StringItem entry = new StringItem("Submit", "");
	Command submit = new Command("Submit", Command.OK, 1);

	SubmitForm(MagicFingers midlet) {
		super("Global Scorecard");
		this.midlet = midlet;
		append(entry);
		addCommand(submit);
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	void setScore(int score, String name) {
		entry.setText(name + ": " + score);
	}

	public void commandAction(Command c, Displayable d) {
		if (c == submit) {
			midlet.scoreScreen.mode = 0;
			midlet.display.setCurrent(midlet.scoreScreen);
		} else {
			MagicFingers.state = 2;
			midlet.display.setCurrent(midlet.menu);
		}
	}
}
