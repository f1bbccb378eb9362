// Stand-in for Google Play services' task implementation, made complete with a result or a failure;
// each listener runs on its executor.
package f4;

import java.util.concurrent.Executor;

public final class n_2 extends i_2 {
    private final Object result;
    private final Exception failure;

    public n_2(Object result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public n_2 d(Executor executor, f_2 listener) {
        if (failure == null) {
            executor.execute(() -> listener.a(result));
        }
        return this;
    }

    public n_2 c(Executor executor, e_2 listener) {
        if (failure != null) {
            executor.execute(() -> listener.onFailure(failure));
        }
        return this;
    }

    public n_2 a(Executor executor, d_2 listener) {
        executor.execute(() -> listener.onComplete(this));
        return this;
    }
}
