package app.listener;

import app.protocol.PacketFrame;

/**
 * Receives each whole stream packet, in arrival order, on the channel's reader thread.
 */
public interface CameraCallback {
	void onReceive(PacketFrame frame);
}
