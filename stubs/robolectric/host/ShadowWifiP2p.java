// Stand-in for the phone's Wi-Fi Direct (P2P) framework under Robolectric: Robolectric's WifiP2pManager shadow with
// the peer discovery and connection it leaves out. Devices in Wi-Fi Direct range (Peer, the glasses' P2P side among
// them) appear and vanish; discovery finds them, connect asks the chosen one to form a group, and the group's
// coming and going reach the app as the framework's broadcasts. Registered by robolectric.properties.
package host;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Handler;
import android.os.Looper;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowWifiP2pManager;

@Implements(WifiP2pManager.class)
public class ShadowWifiP2p extends ShadowWifiP2pManager {

    /** A device within Wi-Fi Direct range of the phone. */
    public interface Peer {
        /** The device as discovery finds it: its P2P name and address. */
        WifiP2pDevice device();

        /** The phone asks to connect (the app's config): the address of the group owner once the group is formed. */
        InetAddress join(WifiP2pConfig config);
    }

    private static final List<Peer> inRange = new ArrayList<>();
    private static final List<WifiP2pDevice> found = new ArrayList<>();
    /** The groups the phone is in, by channel, with the peer that formed each. */
    private static final Map<WifiP2pManager.Channel, Peer> groups = new HashMap<>();
    private static Handler handler;

    /** The peer turns its P2P on: the next discovery finds it. */
    public static synchronized void appear(Peer peer) {
        if (!inRange.contains(peer)) {
            inRange.add(peer);
        }
    }

    /** The peer turns its P2P off: discovery no longer finds it, and any group it formed with the phone ends. */
    public static synchronized void vanish(Peer peer) {
        inRange.remove(peer);
        found.remove(peer.device());
        for (WifiP2pManager.Channel channel : new ArrayList<>(groups.keySet())) {
            if (groups.get(channel) == peer) {
                ended(channel);
            }
        }
    }

    @Implementation
    @Override
    protected WifiP2pManager.Channel initialize(Context context, Looper looper, WifiP2pManager.ChannelListener listener) {
        handler = new Handler(looper);
        return super.initialize(context, looper, listener);
    }

    /** Finds the peers in range and tells of them with the peers-changed broadcast. */
    @Implementation
    protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        succeed(listener);
        handler.post(() -> {
            synchronized (ShadowWifiP2p.class) {
                found.clear();
                for (Peer peer : inRange) {
                    found.add(peer.device());
                }
            }
            broadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, peers()));
        });
    }

    @Implementation
    protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        WifiP2pDeviceList list = peers();
        handler.post(() -> listener.onPeersAvailable(list));
    }

    @Implementation
    protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        succeed(listener);
    }

    /** The request is taken; the peer with the config's address, if one is in range, forms the group. */
    @Implementation
    @Override
    protected void connect(WifiP2pManager.Channel channel, WifiP2pConfig config, WifiP2pManager.ActionListener listener) {
        super.connect(channel, config, listener);
        Peer peer = null;
        synchronized (ShadowWifiP2p.class) {
            for (Peer candidate : inRange) {
                if (candidate.device().deviceAddress.equalsIgnoreCase(config.deviceAddress)) {
                    peer = candidate;
                }
            }
        }
        if (peer == null) {
            return;
        }
        Peer owner = peer;
        handler.post(() -> {
            InetAddress address = owner.join(config);
            if (address == null) {
                return;
            }
            WifiP2pInfo info = new WifiP2pInfo();
            info.groupFormed = true;
            info.isGroupOwner = false;
            info.groupOwnerAddress = address;
            synchronized (ShadowWifiP2p.class) {
                groups.put(channel, owner);
            }
            setConnectionInfo(channel, info);
            broadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        });
    }

    @Implementation
    protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        succeed(listener);
    }

    /** The phone leaves its group. */
    @Implementation
    @Override
    protected void removeGroup(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        super.removeGroup(channel, listener);
        synchronized (ShadowWifiP2p.class) {
            if (groups.containsKey(channel)) {
                ended(channel);
            }
        }
    }

    private static void ended(WifiP2pManager.Channel channel) {
        groups.remove(channel);
        WifiP2pInfo info = new WifiP2pInfo();
        handler.post(() -> {
            shadowOfManager().setConnectionInfo(channel, info);
            broadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
        });
    }

    private static ShadowWifiP2p shadowOfManager() {
        return org.robolectric.shadow.api.Shadow.extract(
            RuntimeEnvironment.getApplication().getSystemService(WifiP2pManager.class));
    }

    private static synchronized WifiP2pDeviceList peers() {
        return new WifiP2pDeviceList(new ArrayList<>(found));
    }

    private static void succeed(WifiP2pManager.ActionListener listener) {
        if (listener != null) {
            handler.post(listener::onSuccess);
        }
    }

    private static void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    @Resetter
    public static synchronized void reset() {
        ShadowWifiP2pManager.reset();
        inRange.clear();
        found.clear();
        groups.clear();
        handler = null;
    }
}
