/*
 * The same shape as RenderTarget: a session executor fixed at construction and a volatile opened
 * flag that starts false.
 */
package screen;

import java.util.concurrent.ExecutorService;

public final class ScreenCallback {
    public final ExecutorService sessionHandler;
    public volatile boolean opened;

    public ScreenCallback(ExecutorService sessionHandler) {
        this.sessionHandler = sessionHandler;
    }
}
