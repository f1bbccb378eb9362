/*
 * A Wi-Fi Direct connect listener that records the group as this app's own before replying;
 * failures take the parent's error reply unchanged.
 */
package nearby;

import io.flutter.plugin.common.MethodChannel;

/** Marks the group as made by this app once the connect succeeds, then answers like its parent. */
public final class ConnectActionListener extends ResultActionListener {
    private final WifiDirectManager manager;

    public ConnectActionListener(WifiDirectManager manager, MethodChannel.Result result) {
        super(result);
        this.manager = manager;
    }

    @Override
    public void onSuccess() {
        // Set before the reply, so the flag is already true when the caller hears of success.
        manager.managed = true;
        super.onSuccess();
    }
}
