/*
 * Wraps one ResultCallback, fixed at construction and read through the public field.
 */
package routing;

import results.ResultCallback;

public final class ResultListener {
    public final ResultCallback callback;

    public ResultListener(ResultCallback callback) {
        this.callback = callback;
    }
}
