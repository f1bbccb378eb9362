// Stand-in for media3's subtitle sample: its time and encoded cues.
package W1;

public final class g {
    public final long a;
    public final byte[] b;

    public g(long timeUs, byte[] data) {
        a = timeUs;
        b = data;
    }
}
