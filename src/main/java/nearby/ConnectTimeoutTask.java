/*
 * A runnable run after a connect attempt that ends the attempt only if the same session is still
 * active and setup never completed.
 */
package nearby;

/** Kind 2: the connect timeout, which fails a session that is still active and not connected. */
public final class ConnectTimeoutTask implements Runnable {
    private final int kind;
    private final BluetoothPeerManager manager;
    private final BluetoothPeerSession session;

    public ConnectTimeoutTask(int kind, BluetoothPeerManager manager, BluetoothPeerSession session) {
        this.kind = kind;
        this.manager = manager;
        this.session = session;
    }

    @Override
    public void run() {
        // A session replaced or disconnected in the meantime is left alone, and fail checks the
        // active session again under the manager's lock.
        if (manager.activeSession == session && !session.connected) {
            manager.fail(session, "\u84dd\u7259\u8fde\u63a5\u8d85\u65f6");
        }
    }
}
