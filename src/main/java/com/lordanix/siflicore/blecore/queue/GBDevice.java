package com.lordanix.siflicore.blecore.queue;

/**
 * The remote device of one link: its address and connection state. Both queues (BLE and SPP) and
 * their managers set the state from their own threads.
 */
public class GBDevice {
    public enum State {
        NOT_CONNECTED,
        WAITING_FOR_RECONNECT,
        CONNECTING,
        CONNECTED
    }

    private final String address;
    private volatile State state = State.NOT_CONNECTED;

    public GBDevice(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isConnected() {
        return state == State.CONNECTED;
    }

    @Override
    public String toString() {
        return "GBDevice " + address + " " + state;
    }
}
