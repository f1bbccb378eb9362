/*
 * Carries only the Android context that a font load needs; it has no behaviour of its own.
 */
package emoji;

import android.content.Context;

/** Loads the emoji font for {@code context}. */
public final class EmojiLoadTask {
    public final Context context;

    public EmojiLoadTask(Context context) {
        this.context = context;
    }
}
