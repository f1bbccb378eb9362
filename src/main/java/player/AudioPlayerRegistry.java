/*
 * All state is static and shared by the whole process. lock is a fixed monitor, while activeCount
 * starts at zero and executor starts at null.
 */
package player;

import java.util.concurrent.ExecutorService;

/** Counts the live audio players, which share one executor. */
public final class AudioPlayerRegistry {
    public static final Object lock = new Object();
    public static int activeCount;
    public static ExecutorService executor;
}
