/*
 * Hands a map entry unchanged to a route request, whose complete decides what that means.
 */
package handlers;

import java.util.Map;

import render.RouteRequest;

public final class ResponseDispatcher {
    /** Answers {@code request} with {@code entry}. */
    public void dispatch(RouteRequest request, Map.Entry entry) {
        request.complete(entry);
    }
}
