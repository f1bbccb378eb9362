/*
 * Tracks Wi-Fi Direct through a broadcast receiver registered in the constructor: state changes
 * set enabled, peer changes replace peers, and connection changes set connected and ownerAddress.
 * refresh asks the system for the same peer and connection data and feeds it through the same
 * setters. ensureReady turns the first unmet condition into an IllegalStateException.
 */
package nearby;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.tasks.ResetTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;

/** Wi-Fi Direct peers and the group this app asked for, kept up to date from the system's broadcasts. */
public final class WifiDirectManager {
    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final WifiP2pManager manager;
    public final WifiP2pManager.Channel channel;
    /**
     * Built once with kind 0, so running it clears discovering and stops peer discovery through
     * ResetTask.
     */
    public final ResetTask stopDiscoveryTask = new ResetTask(0, this);
    /**
     * setPeers replaces the whole list instead of changing it in place, so a reader never sees a
     * half-updated list.
     */
    public volatile List<WifiP2pDevice> peers = new ArrayList<>();
    public volatile boolean enabled;
    public volatile boolean connected;
    /**
     * Set by ConnectActionListener when a connect that this app asked for succeeds.
     */
    public volatile boolean managed;
    public volatile boolean discovering;
    public volatile String ownerAddress;
    public MethodChannel.Result pendingResult;

    public WifiDirectManager(Activity activity) {
        this.activity = activity;
        manager = activity.getSystemService(WifiP2pManager.class);
        // Without a WifiP2pManager the channel stays null, which is what isSupported tests; this
        // channel's callbacks run on the main looper.
        channel = manager == null ? null : manager.initialize(activity, Looper.getMainLooper(), null);
        IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                    // A missing extra reads as 0 and counts as not enabled.
                    enabled = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, 0) == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
                } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                    setPeers(intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST));
                } else {
                    setInfo(intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO));
                }
            }
        }, filter);
    }

    /** Asks the system for the current peers and connection. */
    public void refresh() {
        if (isSupported() && hasPermissions()) {
            // Both answers arrive later on the main looper and go through the same setters as the
            // broadcasts.
            manager.requestPeers(channel, this::setPeers);
            manager.requestConnectionInfo(channel, this::setInfo);
        }
    }

    public boolean isSupported() {
        return channel != null;
    }

    public boolean hasPermissions() {
        // Android 13 (TIRAMISU) and later checks the nearby Wi-Fi devices permission; older
        // versions check fine location.
        return activity.checkSelfPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? "android.permission.NEARBY_WIFI_DEVICES"
                : "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /** Throws with the reason when Wi-Fi Direct can't be used now. */
    public void ensureReady() {
        // Checks run in this order, so a device without support reports that before a missing
        // permission or disabled WLAN.
        if (!isSupported()) {
            throw new IllegalStateException("\u6b64\u8bbe\u5907\u4e0d\u652f\u6301 Wi-Fi \u76f4\u8fde");
        }
        if (!hasPermissions()) {
            throw new IllegalStateException("\u8bf7\u5141\u8bb8\u9644\u8fd1\u8bbe\u5907\u6743\u9650");
        }
        if (!enabled) {
            throw new IllegalStateException("\u8bf7\u5f00\u542f WLAN");
        }
    }

    /** Answers the "authorize" call that waited for the permission request 771. */
    public void onPermissionResult(boolean granted) {
        MethodChannel.Result result = pendingResult;
        // Taken and cleared first, so a waiting call gets only one reply.
        pendingResult = null;
        if (result == null) {
            return;
        }
        if (granted) {
            result.success(null);
        } else {
            result.error("PERMISSION", "\u8bf7\u5141\u8bb8\u9644\u8fd1\u8bbe\u5907\u6743\u9650\uff1b\u65e7\u7cfb\u7edf\u8fd8\u9700\u8981\u5b9a\u4f4d\u6743\u9650", null);
        }
    }

    private void setPeers(WifiP2pDeviceList list) {
        // A null list keeps the previous peers.
        if (list != null) {
            peers = new ArrayList<>(list.getDeviceList());
        }
    }

    private void setInfo(WifiP2pInfo info) {
        // A null info leaves both fields as they were; a group with no owner address sets
        // ownerAddress to null.
        if (info != null) {
            connected = info.groupFormed;
            ownerAddress = info.groupOwnerAddress == null ? null : info.groupOwnerAddress.getHostAddress();
        }
    }
}
