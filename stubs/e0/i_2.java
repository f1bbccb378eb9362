// Stand-in for AndroidX's CallbackToFutureAdapter.Resolver.
package e0;

public interface i_2 {
    Object m(h_2 completer);
}
