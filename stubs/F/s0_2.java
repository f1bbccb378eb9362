// Stand-in for CameraX's rotation provider: its orientation listener, its listeners and last rotation.
package F;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

public final class s0_2 {
    public final Object a = new Object();
    public final OrientationEventListener b;
    public final Map<Object, Object> c = new HashMap<>();
    public int d;

    public s0_2(OrientationEventListener listener) {
        b = listener;
    }
}
