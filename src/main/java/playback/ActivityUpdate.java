/*
 * A Runnable carrying a kind, an import callback and a file. run passes the file's absolute path
 * to success on the callback's result. It dereferences both callback and file, so neither may be
 * null by the time it runs.
 */
package playback;

import handlers.ImportCallback;

import java.io.File;

/** Runs on the UI thread; kind 1 answers an import with the imported file's path. */
public final class ActivityUpdate implements Runnable {
    public final int kind;
    public final ImportCallback callback;
    public final File file;

    public ActivityUpdate(int kind, ImportCallback callback, File file) {
        this.kind = kind;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void run() {
        callback.result.success(file.getAbsolutePath());
    }
}
