// Stand-in for AndroidX's CallbackToFutureAdapter.Completer: completes its future.
package e0;

public final class h_2 {
    public final F4.b_2 future;

    public h_2(F4.b_2 future) {
        this.future = future;
    }

    public boolean b(Object value) {
        return future.complete(value);
    }

    public boolean d(Throwable error) {
        return future.completeExceptionally(error);
    }
}
