// Stand-in for CameraX's Futures.immediateFuture(null).
package Q;

public final class h_2 {
    public static final F4.b_2 Z = new F4.b_2();

    static {
        Z.complete(null);
    }
}
