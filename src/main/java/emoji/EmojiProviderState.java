/*
 * Runs a two-step content provider read on an executor the caller supplies: it queries the
 * provider's authority for a file id, then opens that file as a stream and reads it fully. The
 * outcome goes to an EmojiLoadCallback, which shuts the executor down afterwards, so each executor
 * serves one load.
 */
package emoji;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Reads the emoji font from a font provider as the system's font contract asks one: a query for the
 * font gives a file id, and the file is opened under "file/<id>".
 */
public final class EmojiProviderState {
    public final Object lock = new Object();
    /**
     * Must be set before load runs; load reads it once under lock, and a null value makes execute
     * throw.
     */
    public ThreadPoolExecutor executor;
    private final Context context;
    private final String authority;

    public EmojiProviderState(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    /** Loads the font on the executor set by the caller, and reports to {@code callback}. */
    public void load(EmojiLoadCallback callback) {
        ThreadPoolExecutor loader;
        synchronized (lock) {
            loader = executor;
        }
        loader.execute(() -> {
            Uri base = Uri.parse("content://" + authority);
            try (Cursor cursor = context.getContentResolver().query(base, new String[]{"file_id"}, "query = ?",
                    new String[]{"emojicompat-emoji-font"}, null)) {
                // An empty result becomes a FileNotFoundException, so it reaches onFailed like any
                // other error.
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new FileNotFoundException("No emoji font from " + authority);
                }
                Uri file = ContentUris.withAppendedId(Uri.withAppendedPath(base, "file"), cursor.getLong(0));
                try (InputStream input = context.getContentResolver().openInputStream(file)) {
                    callback.onLoaded(input.readAllBytes());
                }
            } catch (Throwable t) {
                callback.onFailed(t);
            }
        });
    }
}
