/*
 * Session configuration holding one cache: a concurrent map from integer keys to messages, which
 * rejects null keys and null values.
 */
package peer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionConfig {
    public static final class Cache {
        public final Map<Integer, ChannelMessage> messages = new ConcurrentHashMap<>();
    }

    public final Cache cache = new Cache();
}
