/*
 * Extends BaseSession to pass incoming payloads to a SessionListener, dropping them once the
 * stopped flag is set. reset simply calls resetSession.
 */
package device.connection;

import protocol.BaseSession;

public class ProtocolSession extends BaseSession
{
    public static interface SessionListener extends BaseSession.Listener
    {

        public abstract void onDataReceived(byte data[]);
    }


    public ProtocolSession(SessionListener sessionListener)
    {
        super(sessionListener);
        listener = sessionListener;
    }

    public void reset()
    {
        resetSession();
    }

    @Override
    protected void handleData(byte data[])
    {
        if (stopped)
        {
            return;
        } else
        {
            listener.onDataReceived(data);
            return;
        }
    }

    /**
     * Kept with its SessionListener type so handleData can call onDataReceived.
     */
    private final SessionListener listener;
}
