package collect;

/**
 * Wraps a session's item collection and returns that same instance, not a copy.
 */
public final class SessionState {
    private final ItemCollection items;

    public SessionState(ItemCollection items) {
        this.items = items;
    }

    public ItemCollection items() {
        return items;
    }
}
