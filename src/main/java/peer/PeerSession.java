/*
 * Ties a peer session to its owner, and through the owner to the connection holder's controller
 * and current id.
 */
package peer;

public final class PeerSession {
    public static final class Owner {
        public final ConnectionHolder connection;

        public Owner(ConnectionHolder connection) {
            this.connection = connection;
        }
    }

    public final Owner owner;

    public PeerSession(Owner owner) {
        this.owner = owner;
    }
}
