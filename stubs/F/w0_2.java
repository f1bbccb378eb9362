// Stand-in for CameraX's ImageProxy: a camera frame's media image and its info; closing it closes the
// image. The camera is a device: whoever drives it makes the frames.
package F;

import android.media.Image;

public final class w0_2 implements AutoCloseable {
    public interface Source {
        Image s();
    }

    public final Source Y;
    public final Z_2 k0;

    public w0_2(Image image, int rotationDegrees) {
        Y = () -> image;
        k0 = new Z_2(rotationDegrees);
    }

    @Override
    public void close() {
        Image image = Y.s();
        if (image != null) {
            image.close();
        }
    }
}
