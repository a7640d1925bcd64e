package app.listener;

/**
 * Told when a sent command got no complete response in time.
 */
public interface TimeoutListener {
	void onTimeout();
}
