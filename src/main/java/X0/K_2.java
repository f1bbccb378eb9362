package X0;

import nearby.BluetoothPeerManager;
import nearby.BluetoothPeerSession;

/** Kind 2: the connect timeout, which fails a session that is still active and not connected. */
public final class K_2 implements Runnable {
    private final int kind;
    private final BluetoothPeerManager manager;
    private final BluetoothPeerSession session;

    public K_2(int kind, BluetoothPeerManager manager, BluetoothPeerSession session) {
        this.kind = kind;
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        if (manager.activeSession == session && !session.connected) {
            manager.fail(session, "\u84dd\u7259\u8fde\u63a5\u8d85\u65f6");
        }
    }
}
