// Stand-in for media3's seek point lookup: a time to a frame position.
package z1;

public interface g {
    long b(long timeUs);
}
