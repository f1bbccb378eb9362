/*
 * Listener with two outcomes for a font load; EmojiLoadCallback forwards each load's result here.
 */
package fonts;

/** Told the emoji font's bytes, or why it could not be loaded. */
public interface FontCallback {
    void onLoaded(byte[] font);

    void onFailed(Throwable error);
}
