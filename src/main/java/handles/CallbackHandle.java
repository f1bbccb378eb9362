/*
 * A runnable wrapper that runs the callback on whichever thread calls run and adds nothing around
 * it.
 */
package handles;

/** A callback submitted to a session's handler, which runs it. */
public final class CallbackHandle implements Runnable {
    private final Runnable callback;

    public CallbackHandle(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.run();
    }
}
