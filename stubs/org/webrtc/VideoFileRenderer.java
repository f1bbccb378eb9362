// Stand-in for WebRTC's VideoFileRenderer: writes each frame's I420 planes to its output.
package org.webrtc;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class VideoFileRenderer {
    private final OutputStream output;

    public VideoFileRenderer(OutputStream output) {
        this.output = output;
    }

    public static void d(VideoFileRenderer renderer, VideoFrame.I420Buffer buffer, VideoFrame frame) {
        try {
            // Raw planes, padding included, with no Y4M frame header as WebRTC writes.
            for (ByteBuffer plane : new ByteBuffer[]{buffer.getDataY(), buffer.getDataU(), buffer.getDataV()}) {
                byte[] bytes = new byte[plane.remaining()];
                plane.duplicate().get(bytes);
                renderer.output.write(bytes);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            buffer.release();
        }
    }
}
