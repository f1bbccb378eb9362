// Stand-in for AndroidX's CallbackToFutureAdapter.getFuture: hands a completer to the resolver.
package a4;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class e6_2 {
    public static ListenableFuture<Object> a(e0.i_2 resolver) {
        SettableFuture<Object> future = SettableFuture.create();
        // A throw escapes here; AndroidX fails the future instead.
        resolver.m(new e0.h_2(future));
        return future;
    }
}
