/*
 * SFSppManager implements these events and hands itself to BtBRQueue when connecting, then relays
 * each event to SFSppManagerCallback.
 */
package com.lordanix.siflicore.btbr;

import com.lordanix.siflireadersdk.error.SFError;

public interface SocketCallback {
    void onConnectionEstablished();

    void onConnectionFail(SFError error);

    void onSocketRead(byte[] data);

    void onReadFail(SFError error);

    void onWriteFail(SFError error);
}
