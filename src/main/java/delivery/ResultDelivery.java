/*
 * Callback that a route calls with each new value; the value's type is left open.
 */
package delivery;

/** Receives a route's updates. */
public interface ResultDelivery {
    void deliver(Object value);
}
