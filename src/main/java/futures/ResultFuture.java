/*
 * A CompletableFuture with set-style names; only the first set or setException takes effect,
 * because complete ignores later calls.
 */
package futures;

import java.util.concurrent.CompletableFuture;

/** Holds a value or an exception for its getter. */
public final class ResultFuture extends CompletableFuture<Object> {
    public void set(Object value) {
        complete(value);
    }

    public void setException(Throwable error) {
        completeExceptionally(error);
    }
}
