// Stand-in for the SiFli watch-face library's com.lordanix.watchfacelibrary.OnWFListener (a vendor AAR no
// registry serves): what LordanixWFService reports to its one listener. State 0 means success for both the
// connection and a sent file; any other value is a failure.
package com.lordanix.watchfacelibrary;

public interface OnWFListener {

    void onConnectionState(int state);

    void onFileSend(int state);
}
