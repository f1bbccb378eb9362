// Stand-in for CameraX's CameraInternal: a camera device whose release completes when the device says.
package L;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class E_2 {
    public final SettableFuture<Object> released = SettableFuture.create();

    public ListenableFuture<Object> release() {
        return released;
    }
}
