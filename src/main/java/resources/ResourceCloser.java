/*
 * A static helper for closing at the end of a try block. Without a pending failure, a close error
 * propagates to the caller. With one, the close error is attached to that failure and swallowed,
 * so the original error stays the one thrown.
 */
package resources;

import java.io.Closeable;
import java.io.IOException;

public final class ResourceCloser {
    private ResourceCloser() {
    }

    /** Closes {@code closeable}; with a {@code thrown} failure, a close failure is added to it as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable thrown) throws IOException {
        // A null resource is skipped, so a caller may pass one that was never opened.
        if (closeable == null) {
            return;
        }
        if (thrown == null) {
            closeable.close();
            return;
        }
        // Catching Throwable also captures errors, not only IOException, so nothing from close
        // escapes and replaces the pending failure.
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            thrown.addSuppressed(closeFailure);
        }
    }
}
