// Stand-in for CameraX's settable future: keeps its completer.
package V;

public final class j_2 {
    public e0.h_2 o;
}
