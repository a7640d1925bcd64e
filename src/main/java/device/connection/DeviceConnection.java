/*
 * Turns ProtocolSession callbacks into numeric status updates for one ConnectionListener and raw
 * data for one DataListener. It forwards control calls (send, pause, cancel, restart) to the
 * session it creates and registers itself with. Both listeners are optional and can be replaced at
 * any time, and each notification is skipped while its listener is null.
 */
package device.connection;

import protocol.ErrorReason;

public class DeviceConnection implements ProtocolSession.SessionListener
{

    public DeviceConnection()
    {
        protocol = new ProtocolSession(this);
    }

    /**
     * Ignores which side changed and reports the current state of both sides, read from the
     * session.
     */
    private void notifyTwsInfo()
    {
        if (statusListener != null)
            statusListener.onReceiveTwsInfo(protocol.isLeftConnected(), protocol.isRightConnected());
    }

    /**
     * Status values used here are 0 idle, 1 started, 2 progress (the code carries the progress
     * value), 3 transferred and 4 verifying. Completion gives 5, or 6 when protocol.needsRestart()
     * is true, and errors give 7 with a code.
     */
    private void notifyStatus(int status, int code)
    {
        if (statusListener != null)
            statusListener.onStatusChanged(status, code);
    }

    @Override
    public void onFailure()
    {
        notifyStatus(7, 4100);
    }

    @Override
    public void onIdle()
    {
        notifyStatus(0, 0);
    }

    @Override
    public void onStart()
    {
        notifyStatus(1, 0);
    }

    @Override
    public void onComplete()
    {
        if (protocol.needsRestart())
        {
            notifyStatus(6, 0);
            return;
        } else
        {
            notifyStatus(5, 0);
            return;
        }
    }

    @Override
    public void onLeftConnectionChanged(boolean connected)
    {
        notifyTwsInfo();
    }

    @Override
    public void onRightConnectionChanged(boolean connected)
    {
        notifyTwsInfo();
    }

    @Override
    public void onError(ErrorReason reason)
    {
        // A reason of REPORT_FROM_DEVICE passes its own code through. Other reasons map to fixed
        // codes: REFUSED_BY_DEVICE 4097, TIMEOUT_RECEIVE_RESPONSE 4099 and anything else 4352,
        // while onFailure uses 4100.
        if (reason == ErrorReason.REPORT_FROM_DEVICE)
        {
            notifyStatus(7, reason.getCode());
            return;
        }
        int code;
        switch (reason)
        {
        case REFUSED_BY_DEVICE:
            code = 4097;
            break;

        case TIMEOUT_RECEIVE_RESPONSE:
            code = 4099;
            break;

        default:
            code = 4352;
            break;
        }
        notifyStatus(7, code);
    }

    @Override
    public void onVerifying()
    {
        notifyStatus(4, 0);
    }

    @Override
    public void onDataReceived(byte data[])
    {
        if (dataListener != null)
            dataListener.onData(data);
    }

    @Override
    public void onTransferred()
    {
        notifyStatus(3, 0);
    }

    @Override
    public void onProgress(int progress)
    {
        notifyStatus(2, progress);
    }

    public void sendData(byte data[])
    {
        protocol.sendData(data);
    }

    public void restart()
    {
        protocol.reset();
    }

    @Override
    public void onReceiveChannel(boolean channel)
    {
        if (statusListener != null)
            statusListener.onReceiveChannel(channel);
    }

    @Override
    public void onReceiveVersion(int version)
    {
        if (statusListener != null)
            statusListener.onReceiveVersion(version);
    }

    public void pause()
    {
        protocol.pause();
    }

    public void setStatusListener(ConnectionListener listener)
    {
        statusListener = listener;
    }

    public void sendPacket(byte data[])
    {
        protocol.sendPacket(data);
    }

    public void setDataListener(DataListener listener)
    {
        dataListener = listener;
    }

    public void cancel()
    {
        protocol.cancel();
    }

    /**
     * Created in the constructor and kept for this object's lifetime, and every control call goes
     * through it.
     */
    private final ProtocolSession protocol;
    private DataListener dataListener;
    private ConnectionListener statusListener;

    public interface ConnectionListener
    {

        public abstract void onReceiveChannel(boolean channel);

        public abstract void onReceiveTwsInfo(boolean leftConnected, boolean rightConnected);

        public abstract void onReceiveVersion(int version);

        public abstract void onStatusChanged(int status, int code);
    }

    public interface DataListener
    {

        public abstract void onData(byte data[]);
    }

}
