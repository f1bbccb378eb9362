// Stand-in for CameraX's Futures.propagateTransform: passes a future's outcome to a completer.
package Q;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class f_2 {
    /**
     * Ignores propagateCancel, which in CameraX cancels future along with the completer.
     */
    public static void e(boolean propagateCancel, ListenableFuture<?> future, e0.h_2 completer, Executor executor) {
        future.addListener(() -> {
            try {
                completer.b(future.get());
            } catch (Exception e) {
                completer.d(e.getCause() == null ? e : e.getCause());
            }
        }, executor);
    }
}
