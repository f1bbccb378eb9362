/*
 * A small runnable that clears a flag on its target; the kind given at construction picks which
 * type the target is cast to.
 */
package app.tasks;

import nearby.WifiDirectManager;

/** Kind 0 stops a Wi-Fi Direct peer discovery; kind 4 lets a scanner take frames again. */
public final class ResetTask implements Runnable {
    private final int kind;
    private final Object target;

    public ResetTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((D5.r_2) target).n = false;
            return;
        }
        WifiDirectManager manager = (WifiDirectManager) target;
        // The flag is cleared even without Wi-Fi Direct support; only the system call is skipped
        // then.
        manager.discovering = false;
        if (manager.isSupported()) {
            manager.manager.stopPeerDiscovery(manager.channel, null);
        }
    }
}
