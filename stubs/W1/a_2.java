// Stand-in for media3's CuesWithTiming: the cues, their duration (b), start (c) and end (d) times.
package W1;

import com.google.common.collect.ImmutableList;

public final class a_2 {
    public final ImmutableList a;
    public final long b;
    public final long c;
    public final long d;

    public a_2(ImmutableList cues, long startTimeUs, long durationUs) {
        a = cues;
        b = durationUs;
        c = startTimeUs;
        // Unset times still add; media3 leaves the end unset.
        d = startTimeUs + durationUs;
    }
}
