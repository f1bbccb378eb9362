/*
 * Pumps one local TCP socket onto the BLE link on its own thread. Each frame goes through
 * session.write, which waits for the previous GATT write to finish, and the socket's entry in
 * session.streams decides at the end whether a close frame is still owed.
 */
package bluetooth;

import nearby.BluetoothPeerSession;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

/**
 * Reads one local stream and sends it to the peer: an open frame (type 1, mode 0 only), data frames
 * (type 2) cut to the link's size, and a close frame (type 3) unless the peer closed it first.
 */
public final class SocketPumpTask implements Runnable {
    private final BluetoothPeerSession session;
    private final int id;
    private final Socket socket;
    private final int mode;

    public SocketPumpTask(BluetoothPeerSession session, int id, Socket socket, int mode) {
        this.session = session;
        this.id = id;
        this.socket = socket;
        this.mode = mode;
    }

    @Override
    public void run() {
        // A write takes the link's MTU less 3 bytes of ATT header, and the frame's own 3-byte header.
        byte[] buffer = new byte[session.mtu - 6];
        try {
            if (mode == 0) {
                session.write(frame(1, buffer, 0));
            }
            InputStream input = socket.getInputStream();
            int count;
            // With the default MTU of 23 the buffer is 17 bytes, so each data frame is at most 20;
            // after an MTU of 517 it is 511, and frames reach 514.
            while ((count = input.read(buffer)) >= 0) {
                session.write(frame(2, buffer, count));
            }
        } catch (Exception ignored) {
            // The stream ends here; the peer is told below.
        } finally {
            try {
                // remove(id, socket) succeeds only while this socket is still the mapped one, so a
                // stream the peer already closed gets no second close frame.
                if (session.streams.remove(id, socket)) {
                    session.write(frame(3, buffer, 0));
                }
            } catch (Exception ignored) {
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private byte[] frame(int type, byte[] payload, int count) {
        byte[] frame = new byte[3 + count];
        frame[0] = (byte) type;
        // The id goes big-endian in two bytes, e.g. 300 gives 0x01, 0x2C; ids above 65535 lose
        // their high bits.
        frame[1] = (byte) (id >> 8);
        frame[2] = (byte) id;
        System.arraycopy(payload, 0, frame, 3, count);
        return frame;
    }
}
