/*
 * Stand-in for an SMS network (not a real one): the "sms" protocol for MicroEmulator's Connector,
 * which looks up org.microemu.cldc.<protocol>.Connection. It delivers each text message by
 * printing its address and text on standard output.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements MessageConnection, ConnectionImplementation {

	String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		if (!TEXT_MESSAGE.equals(type)) {
			throw new IllegalArgumentException(type);
		}
		return new TextMessage() {
			String text;

			public String getAddress() {
				return address;
			}

			public String getPayloadText() {
				return text;
			}

			public void setPayloadText(String text) {
				this.text = text;
			}
		};
	}

	public void send(Message message) throws IOException {
		System.out.println("SMS " + message.getAddress() + " " + ((TextMessage) message).getPayloadText());
	}

	public void close() {
	}
}
