// Stand-in for CameraX's shutdown steps: kind 16, a camera is released; kind 9, deinit is done.
package A;

public final class l_2 implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public l_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (kind == 9) {
            ((e0.h_2) second).b(null);
            return;
        }
        L.N_2 repository = (L.N_2) first;
        synchronized (repository.a) {
            repository.c.remove(second);
            if (repository.c.isEmpty()) {
                repository.e.b(null);
                repository.e = null;
                repository.d = null;
            }
        }
    }
}
