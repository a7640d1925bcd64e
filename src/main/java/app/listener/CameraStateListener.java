package app.listener;

/**
 * Connection state of a channel. state: 0 disconnected, 1 connecting, 2 connected, 3
 * disconnecting; reason: 0 none, 2 connect failed, 3 connection lost or command timeout.
 */
public interface CameraStateListener {
	void onStateChanged(int newState, int reason);
}
