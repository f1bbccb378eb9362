// Stand-in for CameraX's camera control: the zoom ratio the camera device was asked for.
package L;

public final class b_2 implements B_2 {
    public volatile float zoomRatio = 1f;

    public void d(float ratio) {
        zoomRatio = ratio;
    }
}
