// Stand-in for CameraX's CameraX instance: what its shutdown touches.
package F;

import androidx.lifecycle.A_2;

import java.util.concurrent.Executor;

public final class w_2 {
    public interface Stoppable {
        void f();
    }

    public final L.N_2 a = new L.N_2();
    public final Executor d;
    public final Stoppable n;
    public final A_2 o;

    public w_2(Executor executor, Stoppable scheduler, A_2 rotationProvider) {
        d = executor;
        n = scheduler;
        o = rotationProvider;
    }
}
