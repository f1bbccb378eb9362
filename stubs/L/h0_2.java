// Stand-in for CameraX's ImageReaderProxy.OnImageAvailableListener.
package L;

public interface h0_2 {
    void d(i0_2 reader);
}
