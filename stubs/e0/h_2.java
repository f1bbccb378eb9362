// Stand-in for AndroidX's CallbackToFutureAdapter.Completer: completes its future.
package e0;

import com.google.common.util.concurrent.SettableFuture;

public final class h_2 {
    public final SettableFuture<Object> future;

    public h_2(SettableFuture<Object> future) {
        this.future = future;
    }

    public boolean b(Object value) {
        return future.set(value);
    }

    public boolean d(Throwable error) {
        return future.setException(error);
    }
}
