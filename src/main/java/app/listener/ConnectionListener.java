/*
 * Callback contract that reports when a connection is established, with a name, and when it is
 * lost.
 */
package app.listener;

public interface ConnectionListener {
	void onConnected(String name);

	void onDisconnected();
}
