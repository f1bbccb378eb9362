// Stand-in for CameraX's SurfaceOutputImpl: keeps the completer of its close future.
package V;

public final class l_2 {
    public e0.h_2 r0;
}
