// Stand-in for the session base class of the vendor headset OTA library that FOtaMgr drives
// through device.connection (an AAR no registry serves). Written from its callers:
// DeviceConnection and ProtocolSession. The vendor's wire protocol is not known here, so this
// session carries the firmware image as plain slices:
// - sendPacket(image) starts a transfer and hands the first slice to handleData, which the
//   subclass delivers to the caller's transport;
// - resetSession() is called once the transport has written the last slice handed out, and hands
//   out the next one, with progress in percent; after the last slice the transfer is reported as
//   transferred and the session waits for the device (verifying);
// - sendData(reply) takes the device's bytes: while verifying, a reply whose first byte is 0
//   completes the update, any other first byte is an error the device reports with that code;
// - pause() holds the session: no slice is handed out until the next resetSession(); a transfer started while
//   held waits until resetSession() (FOtaMgr calls pause(), sendPacket(image) and restart() in a row), and
//   cancel() releases it too: the session reports ready (idle) and hands out the first slice. cancel() when not
//   held drops the transfer.
// The session has no TWS (left/right earbud) state and never asks for a restart.
package protocol;

import java.util.Arrays;

import logging.LogHook;

public abstract class BaseSession
{
    public interface Listener
    {
        void onIdle();

        void onStart();

        void onProgress(int progress);

        void onTransferred();

        void onVerifying();

        void onComplete();

        void onFailure();

        void onError(ErrorReason reason);

        void onLeftConnectionChanged(boolean connected);

        void onRightConnectionChanged(boolean connected);

        void onReceiveChannel(boolean channel);

        void onReceiveVersion(int version);
    }

    private static final String TAG = "BaseSession";
    private static final int SLICE_SIZE = 512;

    /** True when no slice may be handed out: before a transfer, when paused, cancelled or done. */
    protected boolean stopped = true;

    private final Listener listener;
    private byte[] image;
    /** Bytes of the image handed out so far. */
    private int sent;
    private boolean verifying;
    /** Set by pause(), cleared by resetSession() and cancel(). */
    private boolean held;

    protected BaseSession(Listener listener)
    {
        this.listener = listener;
    }

    /** Bytes for the device; the subclass hands them to the caller's transport. */
    protected abstract void handleData(byte[] data);

    public void sendPacket(byte[] image)
    {
        this.image = image;
        sent = 0;
        verifying = false;
        stopped = held;
        LogHook.log(LogHook.DEBUG, TAG, "start, " + image.length + " bytes", null);
        listener.onStart();
        nextSlice();
    }

    public void resetSession()
    {
        if (image == null || verifying)
            return;
        held = false;
        stopped = false;
        if (sent > 0)
            listener.onProgress(sent * 100 / image.length);
        if (sent == image.length)
        {
            verifying = true;
            listener.onTransferred();
            listener.onVerifying();
            return;
        }
        nextSlice();
    }

    public void sendData(byte[] data)
    {
        if (!verifying || data == null || data.length == 0)
            return;
        verifying = false;
        image = null;
        stopped = true;
        if (data[0] == 0)
        {
            listener.onComplete();
        } else
        {
            LogHook.log(LogHook.WARN, TAG, "device error " + (data[0] & 0xff), null);
            listener.onError(ErrorReason.fromDevice(data[0] & 0xff));
        }
    }

    public void pause()
    {
        stopped = true;
        held = true;
    }

    public void cancel()
    {
        if (held && image != null)
        {
            held = false;
            stopped = false;
            listener.onIdle();
            nextSlice();
            return;
        }
        stopped = true;
        image = null;
        verifying = false;
        listener.onIdle();
    }

    public boolean isLeftConnected()
    {
        return false;
    }

    public boolean isRightConnected()
    {
        return false;
    }

    public boolean needsRestart()
    {
        return false;
    }

    private void nextSlice()
    {
        if (stopped)
            return;
        int end = Math.min(image.length, sent + SLICE_SIZE);
        byte[] slice = Arrays.copyOfRange(image, sent, end);
        sent = end;
        handleData(slice);
    }
}
