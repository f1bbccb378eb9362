/*
 * Drives one GATT client connection through connect, MTU request, service discovery and
 * notification setup, then opens a loopback server socket whose accepted TCP streams are tunnelled
 * over the link. A one-permit semaphore released in onCharacteristicWrite keeps only one GATT
 * write in flight. Notifications are copied and handled in order on a single thread.
 */
package nearby;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothProfile;

import app.tasks.TaskRunnable;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One BLE link to a peer and the local TCP streams carried over it. Frames go out as writes of the
 * data characteristic and come in as its notifications.
 */
public final class BluetoothPeerSession {
    public final BluetoothPeerManager manager;
    public final String id;
    public final Runnable listener;
    /**
     * Runs the server-socket task and the stream pumps; shutdownNow in close interrupts them.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * Local sockets by stream id; a pump removes its own entry, and only the one that removes it
     * sends the close frame.
     */
    public final ConcurrentHashMap<Integer, Socket> streams = new ConcurrentHashMap<>();
    public final AtomicInteger pendingBytes = new AtomicInteger();
    public volatile int nextStreamId = 1;
    /**
     * Starts at 23, the BLE default ATT MTU, and onMtuChanged only raises it; SocketPumpTask sizes
     * its buffer from it.
     */
    public volatile int mtu = 23;
    public volatile boolean connected;
    public volatile BluetoothGatt gatt;
    public volatile ServerSocket serverSocket;
    private volatile boolean open = true;
    private volatile BluetoothGattCharacteristic data;
    private final ExecutorService inbound = Executors.newSingleThreadExecutor();
    private final Semaphore writing = new Semaphore(1);

    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // 517 is the largest ATT MTU; the answer arrives in onMtuChanged, which goes on to
                // service discovery.
                gatt.requestMtu(517);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                manager.fail(BluetoothPeerSession.this, "\u5bf9\u65b9\u5df2\u65ad\u5f00\u84dd\u7259\u8fde\u63a5");
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int size, int status) {
            mtu = Math.max(mtu, size);
            gatt.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            try {
                data = gatt.getService(BluetoothPeerManager.SERVICE_UUID).getCharacteristic(BluetoothPeerManager.DATA_UUID);
                gatt.setCharacteristicNotification(data, true);
                // If close already ran during setup, stop here: a server socket opened now would
                // miss the cleanup close has done.
                if (!open) {
                    return;
                }
                // Port 0 takes any free port, with a backlog of 4, bound to loopback so only local
                // connections reach it.
                serverSocket = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
                connected = true;
                executor.execute(new TaskRunnable(BluetoothPeerSession.this, serverSocket, manager, 11));
                manager.handler.post(new TaskRunnable(manager, BluetoothPeerSession.this, gatt.getDevice().getAddress(), 10));
            } catch (Exception e) {
                // Any failure, such as a missing service that makes the lookup null, ends the
                // session with a fixed message.
                manager.fail(BluetoothPeerSession.this, "\u84dd\u7259\u6682\u4e0d\u53ef\u7528");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Copied because the characteristic holds a single value that the next notification
            // overwrites.
            byte[] frame = characteristic.getValue().clone();
            pendingBytes.addAndGet(frame.length);
            // A single thread handles frames in the order they arrived.
            inbound.execute(new TaskRunnable(BluetoothPeerSession.this, frame, manager, 12));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // Released whatever the status, so a failed write doesn't block the ones after it.
            writing.release();
        }
    };

    public BluetoothPeerSession(BluetoothPeerManager manager, String id, Runnable listener) {
        this.manager = manager;
        this.id = id;
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Sends one frame to the peer once the previous write is done. */
    public void write(byte[] frame) throws IOException, InterruptedException {
        // Blocks while a write is in flight; data and gatt must already be set by service
        // discovery.
        writing.acquire();
        data.setValue(frame);
        if (!gatt.writeCharacteristic(data)) {
            // A refused write gets no callback, so the permit is given back here.
            writing.release();
            throw new IOException("GATT write refused");
        }
    }

    /** Says goodbye to the peer while the link is up, then closes the link, the streams and the threads. */
    void close() {
        // Set first, so a discovery callback that arrives later returns early.
        open = false;
        try {
            if (connected) {
                data.setValue(new byte[]{9});
                gatt.writeCharacteristic(data);
            }
            if (serverSocket != null) {
                serverSocket.close();
            }
            for (Socket socket : streams.values()) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        streams.clear();
        executor.shutdownNow();
        inbound.shutdownNow();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }
}
