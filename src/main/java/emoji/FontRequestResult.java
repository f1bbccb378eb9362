/*
 * Pairs a found provider with its loader; FontProvider.create builds one, or returns null when
 * none is found.
 */
package emoji;

/** The font provider found on the device, and the loader that reads from it. */
public final class FontRequestResult {
    public final EmojiProviderState loader;

    public FontRequestResult(EmojiProviderState loader) {
        this.loader = loader;
    }
}
