/*
 * An immutable pair of a channel message and a peer index. Nothing here checks the message for
 * null, and the tests pass a null one.
 */
package peer;

public final class PeerRequest {
    private final ChannelMessage message;
    private final int peerIndex;

    public PeerRequest(ChannelMessage message, int peerIndex) {
        this.message = message;
        this.peerIndex = peerIndex;
    }

    public ChannelMessage message() {
        return message;
    }

    public int peerIndex() {
        return peerIndex;
    }
}
