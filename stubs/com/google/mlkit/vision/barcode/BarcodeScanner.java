// Stand-in for ML Kit's BarcodeScanner: decodes with ZXing; the task's result is the list of the
// texts found (empty when there is none).
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.media.Image;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.util.Collections;

public class BarcodeScanner implements Closeable {
    public f4.i_2 process(InputImage image) {
        try {
            // Finds at most one code, where ML Kit returns every barcode in the image.
            return new f4.n_2(Collections.singletonList(new MultiFormatReader()
                    .decode(new BinaryBitmap(new HybridBinarizer(source(image)))).getText()), null);
        } catch (NotFoundException e) {
            return new f4.n_2(Collections.emptyList(), null);
        } catch (Exception e) {
            return new f4.n_2(null, e);
        }
    }

    /**
     * The image's rotation is ignored here, while ML Kit turns the image by it before detecting.
     */
    private static LuminanceSource source(InputImage image) {
        Bitmap bitmap = image.bitmap;
        if (bitmap != null) {
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            return new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        }
        Image.Plane luma = image.mediaImage.getPlanes()[0];
        ByteBuffer buffer = luma.getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        int width = image.mediaImage.getWidth();
        int height = image.mediaImage.getHeight();
        return new PlanarYUVLuminanceSource(bytes, luma.getRowStride(), height, 0, 0, width, height, false);
    }

    /** Nothing native to free here. */
    @Override
    public void close() {
    }
}
