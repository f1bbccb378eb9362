/*
 * Passes the backend name and extras straight to the y3.i_2 constructor and adds nothing else.
 */
package transport;

/** The event transport's context: the backend that uploads an event, and the extras it adds. */
public class TransportContext extends y3.i_2 {
    public TransportContext(String backendName, String extras) {
        super(backendName, extras);
    }
}
