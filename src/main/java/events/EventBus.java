package events;

/** Where the transport's work is queued. */
public interface EventBus {
}
