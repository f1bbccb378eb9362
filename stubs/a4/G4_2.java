// Stand-in for the scanner plug-in's frame-to-bitmap conversion: the frame's luma as a grey bitmap.
package a4;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

public final class G4_2 {
    public static Bitmap a(F.w0_2 frame) {
        Image image = frame.Y.s();
        Image.Plane luma = image.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer();
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int grey = buffer.get(y * luma.getRowStride() + x) & 0xff;
                pixels[y * width + x] = 0xff000000 | grey << 16 | grey << 8 | grey;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
