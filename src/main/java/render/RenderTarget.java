/*
 * Pairs a session executor, fixed at construction, with a volatile opened flag that starts false.
 */
package render;

import java.util.concurrent.ExecutorService;

public final class RenderTarget {
    public final ExecutorService sessionHandler;
    public volatile boolean opened;

    public RenderTarget(ExecutorService sessionHandler) {
        this.sessionHandler = sessionHandler;
    }
}
