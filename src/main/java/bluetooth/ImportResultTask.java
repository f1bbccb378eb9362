/*
 * A runnable that answers the held method-channel reply of an import with a fixed error code, a
 * fixed message and no details.
 */
package bluetooth;

import handlers.ImportCallback;

/** Runs on the UI thread and answers a failed import with the error "IMPORT". */
public final class ImportResultTask implements Runnable {
    public final ImportCallback callback;
    public final int result;

    public ImportResultTask(ImportCallback callback, int result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.result.error("IMPORT", "\u5bfc\u5165\u5931\u8d25", null);
    }
}
