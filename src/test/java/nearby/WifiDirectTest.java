/*
 * Drives the "nearby/wifi_direct" channel as Dart would and feeds Wi-Fi P2P state and peer lists
 * to MainActivity as broadcasts. Every call and broadcast idles the main looper before returning,
 * so whatever was posted there has run before a test asserts. Discover and connect need an enabled
 * P2P state as well as the permission, so allowAndTurnOn supplies both. Results are read from the
 * replies and from the activity's wifiManager flags.
 */
package nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.localsend.localsend_app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiP2pManager;

/** The "nearby/wifi_direct" channel, with a shadow playing the system's Wi-Fi P2P service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WifiDirectTest.P2pService.class)
public class WifiDirectTest {
    /** Answers the calls that Robolectric's shadow lacks; peers arrive by broadcast. */
    @Implements(WifiP2pManager.class)
    public static class P2pService extends ShadowWifiP2pManager {
        /**
         * Reports success at once, so the discover call is answered within its own send.
         */
        @Implementation
        protected void discoverPeers(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
            listener.onSuccess();
        }

        /**
         * Leaves listener uncalled, so the peers a snapshot reports can only come from the device
         * list carried in a broadcast.
         */
        @Implementation
        protected void requestPeers(WifiP2pManager.Channel channel, WifiP2pManager.PeerListListener listener) {
        }

        /**
         * This and cancelConnect never call listener, so the stopped discovery and the answered
         * disconnect below show that the channel does not wait on these callbacks.
         */
        @Implementation
        protected void stopPeerDiscovery(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        }

        @Implementation
        protected void cancelConnect(WifiP2pManager.Channel channel, WifiP2pManager.ActionListener listener) {
        }
    }

    /**
     * JUnit builds a new instance for each test, so each test gets its own created, started and
     * resumed activity and engine.
     */
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();

    /**
     * Idling runs the work the channel posted to the main thread; a call answered later, as
     * authorize is, keeps answered false until then.
     */
    private U5.r_2 send(String method, Object arguments) {
        U5.r_2 reply = dart.send("nearby/wifi_direct", method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private void broadcast(Intent intent) {
        activity.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * errorPaths shows the permission alone still leaves discover UNAVAILABLE until this enabled
     * state arrives.
     */
    private void allowAndTurnOn() {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        broadcast(new Intent(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION)
                .putExtra(WifiP2pManager.EXTRA_WIFI_STATE, WifiP2pManager.WIFI_P2P_STATE_ENABLED));
    }

    @Test
    public void discoverSnapshotConnect() {
        allowAndTurnOn();
        assertTrue(send("discover", null).answered);
        assertTrue(activity.wifiManager.discovering);
        WifiP2pDevice device = new WifiP2pDevice();
        device.deviceAddress = "aa:bb:cc:dd:ee:ff";
        device.deviceName = "Tablet";
        // The snapshot turns each device into id = deviceAddress and name = deviceName, as the
        // expected list shows.
        broadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST,
                new WifiP2pDeviceList(new ArrayList<>(List.of(device)))));
        assertEquals(List.of(Map.of("id", "aa:bb:cc:dd:ee:ff", "name", "Tablet")),
                ((Map) send("snapshot", null).result).get("peers"));
        assertNull(send("connect", Map.of("id", "aa:bb:cc:dd:ee:ff")).errorCode);
        assertEquals(true, ((Map) send("snapshot", null).result).get("managed"));
        // Advances the main looper's clock by 45 s, running the delayed tasks due by then;
        // discovery must have ended within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertFalse(activity.wifiManager.discovering);
        assertTrue(send("disconnect", null).answered);
        assertFalse(activity.wifiManager.managed);
    }

    @Test
    public void errorPaths() {
        U5.r_2 waiting = send("authorize", null);
        // The channel asked for the permission with request code 771; the result below is
        // delivered with that same code.
        assertEquals(771, shadowOf(activity).getLastRequestedPermission().requestCode);
        // A second authorize while one is pending is refused with BUSY and leaves the first one
        // waiting.
        assertEquals("BUSY", send("authorize", null).errorCode);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED; it answers the first authorize
        // with no error.
        activity.onRequestPermissionsResult(771, new String[0], new int[]{0});
        assertTrue(waiting.answered);
        assertNull(waiting.errorCode);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.NEARBY_WIFI_DEVICES");
        assertEquals("UNAVAILABLE", send("discover", null).errorCode);
        allowAndTurnOn();
        // An address never seen in a peers broadcast is refused with UNAVAILABLE.
        assertEquals("UNAVAILABLE", send("connect", Map.of("id", "00:00:00:00:00:01")).errorCode);
    }
}
