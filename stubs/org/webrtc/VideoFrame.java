// Stand-in for WebRTC's VideoFrame: only its I420 buffer type. A renderer is not rebuilt here.
package org.webrtc;

import java.nio.ByteBuffer;

public class VideoFrame {
    public interface I420Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        void release();
    }
}
