/*
 * Stand-in for the Wireless Messaging API (JSR 120), which no package registry serves: only the
 * members the game calls, with the "sms" protocol in org.microemu.cldc.sms.Connection.
 */
package javax.wireless.messaging;

public interface Message {

	String getAddress();
}
