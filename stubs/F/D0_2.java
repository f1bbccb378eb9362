// Stand-in for CameraX's SurfaceRequest: the size the camera wants, and the surface it is given.
package F;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

public final class D0_2 {
    public final Size b;
    public volatile Surface surface;

    public D0_2(Size resolution) {
        b = resolution;
    }

    /**
     * executor and resultListener are ignored; CameraX reports the surface's release to
     * resultListener.
     */
    public void a(Surface surface, Executor executor, Consumer<Object> resultListener) {
        this.surface = surface;
    }
}
