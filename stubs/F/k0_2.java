// Stand-in for CameraX's metadata image reader: counts the images its reader has made available.
package F;

import L.i0_2;

public class k0_2 {
    public final Object X = new Object();
    public int Z;

    /** Hands the reader on to the analyzer; this stand-in has none. */
    public void f(i0_2 reader) {
    }
}
