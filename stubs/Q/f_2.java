// Stand-in for CameraX's Futures.propagateTransform: passes a future's outcome to a completer.
package Q;

import java.util.concurrent.Executor;

public final class f_2 {
    public static void e(boolean propagateCancel, F4.b_2 future, e0.h_2 completer, Executor executor) {
        future.a(() -> {
            try {
                completer.b(future.join());
            } catch (Exception e) {
                completer.d(e.getCause() == null ? e : e.getCause());
            }
        }, executor);
    }
}
