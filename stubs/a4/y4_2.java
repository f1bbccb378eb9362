// Stand-in for CameraX's CameraXExecutors.directExecutor().
package a4;

import java.util.concurrent.Executor;

public final class y4_2 {
    public static Executor a() {
        return Runnable::run;
    }
}
