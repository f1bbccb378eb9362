package peer;

/** A message for one peer of a session. */
public final class ChannelMessage {
}
