/*
 * Keeps the Android side of the Bluetooth peer link. A BLE scan filtered to the service UUID fills
 * devices and deviceNames, every change posts the listener to the main thread, and at most one
 * BluetoothPeerSession is held as activeSession. Sessions report failure through fail, and a start
 * call that waits for permissions keeps its reply in pendingResult until onPermissionResult
 * answers it.
 */
package nearby;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Finds peers over BLE and keeps the one active tunnel session; {@link #refresh()} tells the listener. */
public final class BluetoothPeerManager {
    public static final UUID SERVICE_UUID = UUID.fromString("7a3e1b40-5c2d-4f8e-9b61-0d4c2a9e5f10");
    /**
     * The characteristic inside the service that sessions write frames to and get notifications
     * from.
     */
    public static final UUID DATA_UUID = UUID.fromString("7a3e1b41-5c2d-4f8e-9b61-0d4c2a9e5f10");

    public final Activity activity;
    public final Runnable listener;
    public final BluetoothAdapter adapter;
    public final SharedPreferences preferences;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by device address; a later scan result for the same address replaces the earlier
     * entry.
     */
    public final Map<String, BluetoothDevice> devices = new ConcurrentHashMap<>();
    /**
     * A device that advertises no name is listed under its address.
     */
    public final Map<String, String> deviceNames = new ConcurrentHashMap<>();
    public volatile BluetoothPeerSession activeSession;
    public volatile String lastError;
    public volatile String remoteAddress;
    public volatile int localPort;
    public MethodChannel.Result pendingResult;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            ScanRecord record = result.getScanRecord();
            String name = record == null ? null : record.getDeviceName();
            devices.put(address, result.getDevice());
            deviceNames.put(address, name == null ? address : name);
            // Every scan result posts the listener, even a repeat for a known device.
            refresh();
        }
    };

    public BluetoothPeerManager(Activity activity, Runnable listener) {
        this.activity = activity;
        this.listener = listener;
        BluetoothManager system = activity.getSystemService(BluetoothManager.class);
        // The adapter is null on a device without Bluetooth, and startDiscovery and stopDiscovery
        // check for that.
        adapter = system == null ? null : system.getAdapter();
        preferences = activity.getSharedPreferences("nearby_bluetooth", Context.MODE_PRIVATE);
    }

    public boolean hasPermissions() {
        // From Android 12 (S) the runtime Bluetooth scan and connect permissions are needed, and
        // before that fine location; every one must be granted.
        String[] needed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        for (String permission : needed) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Scans for peers that advertise the service, and remembers that Bluetooth was turned on here. */
    public void startDiscovery() {
        if (adapter == null || !adapter.isEnabled()) {
            throw new IllegalStateException("\u8bf7\u5f00\u542f\u84dd\u7259");
        }
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
        adapter.getBluetoothLeScanner().startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
        // Reached only when starting the scan did not throw.
        preferences.edit().putBoolean("enabled", true).apply();
    }

    public void stopDiscovery() {
        if (adapter != null && adapter.isEnabled()) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
    }

    /** Tears the active session down, if any. */
    public synchronized void disconnect() {
        BluetoothPeerSession session = activeSession;
        // Clearing the field before close means a repeated or nested disconnect finds null and
        // closes nothing twice.
        activeSession = null;
        remoteAddress = null;
        if (session != null) {
            session.close();
        }
        refresh();
    }

    /** Ends {@code session} with {@code text} as the error, if it is still the active one. */
    public synchronized void fail(BluetoothPeerSession session, String text) {
        // A stale session, such as one that has been replaced, can't set lastError or end the
        // current session.
        if (session == activeSession) {
            lastError = text;
            disconnect();
        }
    }

    /** Tells the listener, on the main thread, that the state changed. */
    public void refresh() {
        handler.post(listener);
    }

    /** Answers the "start" call that waited for the permission request 772. */
    public void onPermissionResult(boolean granted) {
        MethodChannel.Result result = pendingResult;
        // Cleared before answering, so a second permission callback can't reply to the same call
        // again.
        pendingResult = null;
        if (result == null) {
            return;
        }
        if (!granted) {
            result.error("PERMISSION", "\u8bf7\u5141\u8bb8\u84dd\u7259\u9644\u8fd1\u8bbe\u5907\u6743\u9650", null);
            return;
        }
        try {
            startDiscovery();
            result.success(null);
        } catch (RuntimeException e) {
            result.error("BLUETOOTH", e.getMessage(), null);
        }
    }
}
