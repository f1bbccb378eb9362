/*
 * Holds a connection's one session controller and its current id, which is volatile so a new value
 * set on one thread is seen by readers on another.
 */
package peer;

public final class ConnectionHolder {
    public final SessionController controller = new SessionController();
    public volatile String currentId;
}
