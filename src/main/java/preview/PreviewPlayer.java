/*
 * Implements ImageConfig. snapshot returns whatever state holds at the moment of the call, and
 * null until a state is assigned.
 */
package preview;

import image.ImageConfig;

/** The preview's player; its snapshot is the state it shows now. */
public final class PreviewPlayer implements ImageConfig {
    public volatile Object state;

    public Object snapshot() {
        return state;
    }
}
