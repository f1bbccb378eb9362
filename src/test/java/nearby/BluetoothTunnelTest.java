/*
 * Drives the "nearby/bluetooth" method channel from the Dart side of the activity's engine, with
 * Robolectric's Bluetooth adapter, LE scanner and GATT shadows as the remote device. The first
 * test finds a peer and connects. It then checks that bytes written to the session's local server
 * socket leave as characteristic writes, and that frames notified by the peer reach the loopback
 * server whose port was given to start. The second test walks the error replies: no Bluetooth,
 * permission waiting, busy and denied, an unknown device, and a connect that never completes.
 */
package nearby;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.localsend.localsend_app.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "nearby/bluetooth" channel and the tunnel, with Robolectric's Bluetooth shadows as the peer. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTunnelTest {
    /**
     * The remote device's address, also used as the peer id in snapshots and connect arguments.
     */
    private static final String PEER = "11:22:33:44:55:66";
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final BinaryMessenger dart = activity.getFlutterEngine().getDartExecutor();
    private final BluetoothPeerManager manager = activity.bluetoothManager;

    private U5.r_2 send(String method, Object arguments) {
        // Replies may be posted to the main looper, so it is idled before the reply is returned
        // for inspection.
        U5.r_2 reply = dart.send("nearby/bluetooth", method, arguments);
        shadowOf(Looper.getMainLooper()).idle();
        return reply;
    }

    private Map peer() {
        // Takes the first peer from a fresh snapshot's peers list. It throws
        // IndexOutOfBoundsException when no peer is listed.
        return (Map) ((List) ((Map) send("snapshot", null).result).get("peers")).get(0);
    }

    private void allowAndFindPeer(int port) {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // Permissions are granted and the adapter is enabled first, so start answers instead of
        // waiting or failing.
        shadowOf(manager.adapter).setEnabled(true);
        assertTrue(send("start", Map.of("port", port)).answered);
        BluetoothDevice device = manager.adapter.getRemoteDevice(PEER);
        // Hands a scan result for the peer straight to the first LE scan callback that start
        // registered.
        shadowOf(manager.adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next()
                .onScanResult(1, new ScanResult(device, null, -40, 0));
    }

    private static void waitFor(List<?> list, int size) throws InterruptedException {
        // Polls for at most 500 times 10 ms, about five seconds, and returns quietly on timeout,
        // leaving the caller's assertions to fail.
        for (int i = 0; i < 500 && list.size() < size; i++) {
            Thread.sleep(10);
        }
    }

    @Test
    public void tunnelCarriesAStreamEachWay() throws Exception {
        // A loopback server on a free port with a backlog of 1. Its port goes to start, and the
        // tunnel is expected to connect to it when frames arrive from the peer.
        ServerSocket local = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        local.setSoTimeout(5000);
        allowAndFindPeer(local.getLocalPort());
        assertEquals(PEER, peer().get("id"));
        assertNull(send("connect", Map.of("id", PEER)).errorCode);
        BluetoothPeerSession session = manager.activeSession;
        BluetoothGattService service = new BluetoothGattService(BluetoothPeerManager.SERVICE_UUID, 0);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(BluetoothPeerManager.DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        service.addCharacteristic(data);
        // The service and its writable, notifying data characteristic are made discoverable before
        // the connection is reported, so discovery can find them.
        shadowOf(session.gatt).addDiscoverableService(service);
        shadowOf(session.gatt).notifyConnection(PEER);
        // Once connected, the peer's snapshot lists the session's own server socket port, and the
        // manager records the peer as its remote address.
        assertEquals(session.serverSocket.getLocalPort(), peer().get("port"));
        assertEquals(PEER, manager.remoteAddress);

        List<byte[]> sent = new CopyOnWriteArrayList<>();
        shadowOf(session.gatt).setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic c, int status) {
                // Cloned, so a later value set on the characteristic cannot alter the record. The
                // write is then handed on to the session's own callback.
                sent.add(c.getValue().clone());
                session.gattCallback.onCharacteristicWrite(gatt, c, status);
            }
        });
        Socket client = new Socket(InetAddress.getLoopbackAddress(), session.serverSocket.getLocalPort());
        client.setSoTimeout(5000);
        client.getOutputStream().write("hi".getBytes());
        waitFor(sent, 2);
        assertArrayEquals(new byte[]{1, 0, 1}, sent.get(0));
        // Two writes come out: {1,0,1} before any data, then 2 followed by the same 0,1 and the
        // bytes of "hi".
        assertArrayEquals(new byte[]{2, 0, 1, 'h', 'i'}, sent.get(1));

        // Frames from the peer are fed straight into the session's callback. They use 0,2 where
        // the outgoing frames used 0,1.
        data.setValue(new byte[]{1, 0, 2});
        session.gattCallback.onCharacteristicChanged(session.gatt, data);
        data.setValue(new byte[]{2, 0, 2, 'y', 'o'});
        session.gattCallback.onCharacteristicChanged(session.gatt, data);
        // The tunnel is expected to open a connection to the loopback server and write "yo" to it.
        InputStream fromPeer = local.accept().getInputStream();
        assertEquals('y', fromPeer.read());
        assertEquals('o', fromPeer.read());

        send("disconnect", null);
        // After disconnect, the client's read sees end of stream, and the peer's port is gone from
        // the snapshot.
        assertEquals(-1, client.getInputStream().read());
        assertNull(peer().get("port"));
        // The first message sent to Dart is on the changed channel.
        assertEquals(List.of("nearby/bluetooth/changed"), dart.toDart.subList(0, 1));
    }

    @Test
    public void errorPaths() throws Exception {
        // Before permissions are granted or the adapter is enabled, start with port 0 fails with
        // BLUETOOTH.
        assertEquals("BLUETOOTH", send("start", Map.of("port", 0)).errorCode);
        // With port 9, start instead waits on a permission request made with code 772, and a
        // second start in the meantime is answered BUSY.
        U5.r_2 waiting = send("start", Map.of("port", 9));
        assertEquals(772, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals("BUSY", send("start", Map.of("port", 9)).errorCode);
        // Denying the request completes the waiting reply with PERMISSION.
        activity.onRequestPermissionsResult(772, new String[0], new int[]{-1});
        assertEquals("PERMISSION", waiting.errorCode);

        allowAndFindPeer(9);
        // An address that was never scanned is refused with BLUETOOTH.
        assertEquals("BLUETOOTH", send("connect", Map.of("id", "00:00:00:00:00:01")).errorCode);
        send("connect", Map.of("id", PEER));
        // No connection is ever reported for this connect. After 20 idle seconds the snapshot
        // carries an error and no session remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals("\u84dd\u7259\u8fde\u63a5\u8d85\u65f6", ((Map) send("snapshot", null).result).get("error"));
        assertNull(manager.activeSession);
    }
}
