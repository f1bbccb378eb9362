/*
 * An immutable holder pairing a string key with an A_2 instance. Both are fixed at construction,
 * returned exactly as given, and neither is checked for null.
 */
package routing;

import androidx.lifecycle.A_2;

/** A media item under its key, with the live data of its state. */
public final class MediaItem {
    private final String key;
    private final A_2 liveData;

    public MediaItem(String key, A_2 liveData) {
        this.key = key;
        this.liveData = liveData;
    }

    public String key() {
        return key;
    }

    public A_2 liveData() {
        return liveData;
    }
}
