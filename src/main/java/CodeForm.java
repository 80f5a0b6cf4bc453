/*
 * Entry of the unlock code on the activation screen. OK asks the licence service (Licence-URL in
 * the application descriptor) whether the code unlocks the saved request code; only its "yes"
 * activates the game. Otherwise the form stays and says the code is not valid; Back returns to the
 * activation screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

final class CodeForm extends Form implements CommandListener, Runnable {

	MagicFingers midlet;
	TextField codeField = new TextField("Code", "", 20, TextField.ANY);
	StringItem status = new StringItem(null, "");
	Command ok = new Command("OK", Command.OK, 1);

	CodeForm(MagicFingers midlet) {
		super("Activation");
		this.midlet = midlet;
		append(codeField);
		append(status);
		addCommand(ok);
		addCommand(new Command("Back", Command.BACK, 1));
		setCommandListener(this);
	}

	void clear() {
		codeField.setString("");
		status.setText("");
	}

	public void commandAction(Command c, Displayable d) {
		if (c == ok) {
			new Thread(this).start();
		} else {
			midlet.display.setCurrent(midlet.menu);
		}
	}

	/**
	 * asks the licence service about the entered code
	 */
	public void run() {
		String answer;
		try {
			answer = ScoreScreen.request(midlet.getAppProperty("Licence-URL"), midlet.settings.activationCode + "\n" + codeField.getString()).trim();
		} catch (Exception ex) {
			answer = ex.toString();
		}
		if (answer.equals("yes")) {
			midlet.settings.activated = 1;
			midlet.settings.save();
			MagicFingers.state = 20;
			midlet.display.setCurrent(midlet.menu);
		} else {
			status.setText("The code is not valid.");
		}
	}
}
