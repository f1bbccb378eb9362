// Stand-in for CameraX's ImageReaderProxy: the camera's image queue.
package L;

public interface i0_2 {
    AutoCloseable acquireLatestImage();
}
