/*
 * update copies the config cache's messages into applied only while dirty is set. putAll adds and
 * overwrites entries but never removes one, so an entry dropped from the cache stays in applied.
 */
package peer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Applies the session's cached messages when they changed. */
public final class SessionController {
    public final SessionConfig config = new SessionConfig();
    public final Map<Integer, ChannelMessage> applied = new ConcurrentHashMap<>();
    public volatile boolean dirty;

    public void update() {
        if (dirty) {
            // The flag is cleared before the copy, so a change flagged while putAll runs leaves
            // dirty true for the next update.
            dirty = false;
            applied.putAll(config.cache.messages);
        }
    }
}
