// Stand-in for CameraX's Futures.immediateFuture(null).
package Q;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class h_2 {
    public static final ListenableFuture<Object> Z = Futures.immediateFuture(null);
}
