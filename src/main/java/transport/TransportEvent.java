/*
 * The three public fields are fixed at construction. payload is stored as the caller's array, not
 * a copy, so later changes to that array show through.
 */
package transport;

/** An event to store for upload: the backend named to take it, its source and its bytes. */
public final class TransportEvent {
    public final String backendName;
    public final String transportName;
    public final byte[] payload;

    public TransportEvent(String backendName, String transportName, byte[] payload) {
        this.backendName = backendName;
        this.transportName = transportName;
        this.payload = payload;
    }
}
