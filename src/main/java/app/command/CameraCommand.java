package app.command;

import app.listener.TimeoutListener;
import app.protocol.Response;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A request on the command channel and the responses it gets. It is written as a 12-byte
 * big-endian header, opcode (int32), session id (int32) and payload length (int32), then the
 * payload. Responses are matched to it by opcode; each one is kept, and the one flagged complete
 * ends it.
 */
public class CameraCommand {
    /**
     * Time allowed, from the write, for the complete response.
     */
    public static final long TIMEOUT_MILLIS = 5000;

    private static final Timer TIMER = new Timer("CameraCommandTimeout", true);

    private final int opcode;
    private final int sessionId;
    private final byte[] payload;

    private final List<Response> events = new ArrayList<>();
    private Response response;
    private boolean completed = false;
    private TimerTask timeoutTask;

    private OnResponseListener onResponse;
    private OnCompleteListener onComplete;
    private Event event;

    public CameraCommand(int opcode) {
        this(opcode, 0, null);
    }

    public CameraCommand(int opcode, int sessionId, byte[] payload) {
        this.opcode = opcode;
        this.sessionId = sessionId;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getOpcode() {
        return opcode;
    }

    public byte[] toBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(12 + payload.length);
        buffer.putInt(opcode);
        buffer.putInt(sessionId);
        buffer.putInt(payload.length);
        buffer.put(payload);
        return buffer.array();
    }

    public synchronized void setResponse(Response response) {
        this.response = response;
    }

    /**
     * Hands the latest response to the response listener. A complete response stops the timeout
     * and then reaches the complete listener.
     */
    public void notifyResponse() {
        Response current;
        boolean complete;
        synchronized (this) {
            current = response;
            if (current == null || completed) {
                return;
            }
            events.add(current);
            complete = current.isComplete();
            if (complete) {
                completed = true;
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
            }
        }
        OnResponseListener responseListener = onResponse;
        if (responseListener != null) {
            responseListener.onResponse(current);
        }
        OnCompleteListener completeListener = onComplete;
        if (complete && completeListener != null) {
            completeListener.onComplete(this);
        }
    }

    /**
     * Starts the wait for the complete response; the listener is told once if it does not come
     * within TIMEOUT_MILLIS. A command already complete starts nothing.
     */
    public synchronized void startTimeout(final TimeoutListener listener) {
        if (completed || listener == null) {
            return;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        timeoutTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (CameraCommand.this) {
                    if (completed || timeoutTask != this) {
                        return;
                    }
                    timeoutTask = null;
                }
                listener.onTimeout();
            }
        };
        TIMER.schedule(timeoutTask, TIMEOUT_MILLIS);
    }

    /**
     * The result code of the latest response, 0 before any.
     */
    public synchronized int errorCode() {
        return response == null ? 0 : response.getResultCode();
    }

    /**
     * The event attached to this command; null when none is attached.
     */
    public Event event() {
        return event;
    }

    /**
     * Every response received so far, in arrival order.
     */
    public synchronized List<Response> eventList() {
        return new ArrayList<>(events);
    }

    public void setOnResponse(OnResponseListener listener) {
        this.onResponse = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.onComplete = listener;
    }

    public synchronized String describe() {
        return "CameraCommand{opcode=" + opcode + ", sessionId=" + sessionId + ", payload="
                + payload.length + ", responses=" + events.size() + ", completed=" + completed
                + ", errorCode=" + errorCode() + "}";
    }

    @Override
    public String toString() {
        return describe();
    }

    public interface OnResponseListener {
        void onResponse(Response response);
    }

    public interface OnCompleteListener {
        void onComplete(CameraCommand command);
    }

    public interface Event {
        void process();
    }
}
