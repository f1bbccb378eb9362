// Stand-in for CameraX's CameraRepository: cameras by id, those releasing, and the deinit future.
package L;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class N_2 {
    public final Object a = new Object();
    public final Map<String, E_2> b = new LinkedHashMap<>();
    public final Set<E_2> c = new HashSet<>();
    public ListenableFuture<?> d;
    public e0.h_2 e;
}
