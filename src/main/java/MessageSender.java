/*
 * Sends the activation request as an SMS through the Wireless Messaging API, to the number given
 * by SMS-Number in the application descriptor.
 */
import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

final class MessageSender implements Runnable {

	/**
	 * the number the requests go to, set by the MIDlet at start
	 */
	static String number;

	String text;

	/**
	 * sends text in the background, so the caller does not wait for the network
	 */
	static void send(String text) {
		MessageSender sender = new MessageSender();
		sender.text = text;
		new Thread(sender).start();
	}

	public void run() {
		try {
			MessageConnection connection = (MessageConnection) Connector.open("sms://" + number);
			try {
				TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
				message.setPayloadText(text);
				connection.send(message);
			} finally {
				connection.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
