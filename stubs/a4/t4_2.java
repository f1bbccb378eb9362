// Stand-in for CameraX's thread check before an image is discarded; this stand-in checks nothing.
package a4;

public final class t4_2 {
    public static void a() {
    }
}
