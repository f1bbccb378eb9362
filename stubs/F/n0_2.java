// Stand-in for CameraX's Preview.SurfaceProvider.
package F;

public interface n0_2 {
    void g(D0_2 request);
}
