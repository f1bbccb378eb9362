/*
 * Connects the Flutter side to the Android code. configureFlutterEngine creates the Bluetooth and
 * Wi-Fi Direct managers and gives each method channel a ChannelDispatcher, and
 * onRequestPermissionsResult routes requests 772 and 771 to those managers. Both managers must
 * exist before a permission result arrives, because they are used without a null check.
 */
package org.localsend.localsend_app;

import android.content.pm.PackageManager;
import android.net.Uri;

import app.bridge.ChannelDispatcher;
import app.tasks.TaskRunnable;

import handlers.ImportCallback;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import nearby.BluetoothPeerManager;
import nearby.WifiDirectManager;

/** The activity Android starts; registers the app's method channels on the Flutter engine. */
public class MainActivity extends FlutterActivity {
    public BluetoothPeerManager bluetoothManager;
    public WifiDirectManager wifiManager;

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        BinaryMessenger messenger = flutterEngine.getDartExecutor();
        MethodChannel bluetooth = new MethodChannel(messenger, "nearby/bluetooth");
        // The listener sends "changed" to Dart; the manager always posts it to the main thread
        // first.
        bluetoothManager = new BluetoothPeerManager(this, () -> bluetooth.invokeMethod("changed", null));
        wifiManager = new WifiDirectManager(this);
        new MethodChannel(messenger, "main").setMethodCallHandler(new ChannelDispatcher(26, this));
        bluetooth.setMethodCallHandler(new ChannelDispatcher(27, bluetoothManager));
        new MethodChannel(messenger, "nearby/wifi_direct").setMethodCallHandler(new ChannelDispatcher(28, wifiManager));
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        // An empty result, as when the request is cancelled, counts as denied; otherwise every
        // permission must be granted.
        boolean granted = grantResults.length > 0;
        for (int grant : grantResults) {
            granted &= grant == PackageManager.PERMISSION_GRANTED;
        }
        // Other request codes are left to the superclass call above.
        if (code == 772) {
            bluetoothManager.onPermissionResult(granted);
        } else if (code == 771) {
            wifiManager.onPermissionResult(granted);
        }
    }

    /** Answers a call on the "main" channel; an import runs off the main thread. */
    public static void handleMethodCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        if ("importOriginal".equals(call.method)) {
            Uri uri = Uri.parse(call.argument("uri"));
            // Each import gets its own thread, with the reply wrapped in ImportCallback, so the
            // thread that handles the call is not blocked.
            new Thread(new TaskRunnable(activity, uri, new ImportCallback(result), 9)).start();
        } else {
            result.notImplemented();
        }
    }
}
