// Stand-in for AndroidX's CallbackToFutureAdapter.getFuture: hands a completer to the resolver.
package a4;

public final class e6_2 {
    public static F4.b_2 a(e0.i_2 resolver) {
        F4.b_2 future = new F4.b_2();
        resolver.m(new e0.h_2(future));
        return future;
    }
}
