/*
 * Having two abstract methods, it cannot be given as a lambda; the tests implement it with an
 * anonymous class.
 */
package results;

/** Receives a route's result or its error. */
public interface ResultCallback {
    void onResult(Object value);

    void onError(Throwable error);
}
