// Stand-in for the WebRTC plug-in's audio track callback: kind 3 tells the sink its track is released.
package com.cloudwebrtc.webrtc.record;

public final class b_2 implements Runnable {
    private final int kind;
    private final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((playback.AudioSink) target).onReleased();
    }
}
