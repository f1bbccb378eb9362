/*
 * Carries one method-channel reply from the call handler to the import thread and the task that
 * answers it.
 */
package handlers;

import io.flutter.plugin.common.MethodChannel;

/** Holds the reply of an "importOriginal" call until the import ends. */
public final class ImportCallback {
    public final MethodChannel.Result result;

    public ImportCallback(MethodChannel.Result result) {
        this.result = result;
    }
}
