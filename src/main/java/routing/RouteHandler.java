/*
 * Each method forwards the value unchanged to one target: deliverResult calls the callback's
 * onResult, and deliverUpdate calls the delivery's deliver. Neither method checks for null.
 */
package routing;

import delivery.ResultDelivery;

import results.ResultCallback;

/** Hands a route's values on to whoever asked for them. */
public final class RouteHandler {
    public void deliverResult(Object value, ResultCallback callback) {
        callback.onResult(value);
    }

    public void deliverUpdate(Object value, ResultDelivery delivery) {
        delivery.deliver(value);
    }
}
