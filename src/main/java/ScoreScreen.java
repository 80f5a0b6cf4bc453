/*
 * The global scorecard. When shown it asks the score server (Score-URL in the application
 * descriptor) for the list (mode 1), or sends the player's name, country and score and gets the
 * list back (mode 0); the reply is parsed by GameView2.loadScores. It shows progress, then the
 * names, scores and the server's message, or the connection error; any key leads back to the
 * main menu.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

final class ScoreScreen extends Canvas implements Runnable {

	MagicFingers midlet;
	/**
	 * 1 asks for the list, 0 sends the player's score first
	 */
	int mode;
	/**
	 * the progress or error line, null once the list has come
	 */
	String status;

	ScoreScreen(MagicFingers midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
	}

	protected void showNotify() {
		status = "Connecting...";
		new Thread(this).start();
	}

	public void run() {
		try {
			String body = null;
			if (mode == 0) {
				body = midlet.nameForm.playerName + "\n" + midlet.nameForm.country + "\n" + midlet.gameCanvas.score;
			}
			midlet.menu.loadScores(request(midlet.getAppProperty("Score-URL"), body));
			status = null;
		} catch (Exception ex) {
			status = "Error: " + ex;
		}
		repaint();
	}

	/**
	 * Sends body by POST, or a GET when it is null, and returns the reply's text.
	 */
	static String request(String url, String body) throws IOException {
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try {
			if (body != null) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write(body.getBytes());
				out.close();
			}
			if (connection.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				reply.write(b);
			}
			in.close();
			return new String(reply.toByteArray());
		} finally {
			connection.close();
		}
	}

	protected void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(255, 255, 255);
		g.setFont(midlet.font);
		int line = midlet.font.getHeight() + 2;
		g.drawString("Global Scorecard", getWidth() / 2, 5, Graphics.TOP | Graphics.HCENTER);
		if (status != null) {
			g.drawString(status, 5, 5 + 2 * line, Graphics.TOP | Graphics.LEFT);
		} else {
			for (int i = 0; i < 6; i++) {
				g.drawString((i + 1) + " " + midlet.menu.topNames[i], 5, 5 + (i + 2) * line, Graphics.TOP | Graphics.LEFT);
				g.drawString("" + midlet.menu.topScores[i], getWidth() - 5, 5 + (i + 2) * line, Graphics.TOP | Graphics.RIGHT);
			}
			g.drawString(midlet.message, 5, 5 + 9 * line, Graphics.TOP | Graphics.LEFT);
		}
		g.drawString("Any key: back", getWidth() / 2, getHeight() - line, Graphics.TOP | Graphics.HCENTER);
	}

	protected void keyPressed(int keyCode) {
		MagicFingers.state = 2;
		midlet.display.setCurrent(midlet.menu);
	}
}
