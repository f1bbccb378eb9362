// Stand-in for two AndroidX callbacks: kind 11, a preview surface producer's callback for a request;
// otherwise the compat content info whose Y holds the platform's.
package A;

import io.flutter.view.TextureRegistry;

public final class b_2 implements TextureRegistry.SurfaceProducer.Callback {
    public final int kind;
    public final Object Y;

    public b_2(int kind, Object value) {
        this.kind = kind;
        Y = value;
    }
}
