// Stand-in for media3's stream info: frames per second (e) and the frame count (j).
package z1;

public final class r_2 {
    public final long e;
    public final long j;

    public r_2(long sampleRate, long totalFrames) {
        e = sampleRate;
        j = totalFrames;
    }
}
