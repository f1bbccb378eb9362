/*
 * Turns a Wi-Fi Direct ActionListener callback into one method-channel reply: success with null,
 * or the error code UNAVAILABLE.
 */
package nearby;

import android.net.wifi.p2p.WifiP2pManager;

import io.flutter.plugin.common.MethodChannel;

/** Answers the waiting reply with success, or with an error that gives the system's reason. */
public class ResultActionListener implements WifiP2pManager.ActionListener {
    private final MethodChannel.Result result;

    public ResultActionListener(MethodChannel.Result result) {
        this.result = result;
    }

    @Override
    public void onSuccess() {
        result.success(null);
    }

    @Override
    public void onFailure(int reason) {
        // The system's reason number ends the message in parentheses, e.g. reason 2 gives (2).
        result.error("UNAVAILABLE", "Wi-Fi \u76f4\u8fde\u5931\u8d25 (" + reason + ")", null);
    }
}
