/*
 * Wraps the caller's font callback so that the executor that ran one load is shut down after
 * either outcome.
 */
package emoji;

import fonts.FontCallback;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the outcome of a font load to the caller's callback, then shuts the load's executor down. */
public final class EmojiLoadCallback {
    private final FontCallback callback;
    private final ThreadPoolExecutor executor;

    public EmojiLoadCallback(FontCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onLoaded(byte[] font) {
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
