/*
 * The game's settings. The launch mode comes from the application descriptor (Launch-Mode, absent
 * = 0); with 1 the distributor's splash image is shown at start. The counters, the activation
 * flag and the activation request code are kept in the record store "settings".
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

final class Settings {

	int launchMode;
	Image splashImage;
	int splashCount, playCount, activated;
	/**
	 * seconds played: GameView raises it every ten frames, which the MIDlet paints in a second
	 */
	int playTime;
	String activationCode = "";

	Settings(MIDlet midlet) {
		String mode = midlet.getAppProperty("Launch-Mode");
		if (mode != null) {
			launchMode = Integer.parseInt(mode.trim());
		}
		if (launchMode == 1) {
			try {
				splashImage = Image.createImage("/splash.png");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		byte[] data = read("settings");
		if (data != null) {
			try {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
				splashCount = in.readInt();
				playCount = in.readInt();
				activated = in.readInt();
				playTime = in.readInt();
				activationCode = in.readUTF();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	void save() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(splashCount);
			out.writeInt(playCount);
			out.writeInt(activated);
			out.writeInt(playTime);
			out.writeUTF(activationCode);
			write("settings", bytes.toByteArray());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * the single record of the named record store, or null if it holds none
	 */
	static byte[] read(String name) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			try {
				return store.getNumRecords() == 0 ? null : store.getRecord(1);
			} finally {
				store.closeRecordStore();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * replaces the single record of the named record store
	 */
	static void write(String name, byte[] data) {
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			if (store.getNumRecords() == 0) {
				store.addRecord(data, 0, data.length);
			} else {
				store.setRecord(1, data, 0, data.length);
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
