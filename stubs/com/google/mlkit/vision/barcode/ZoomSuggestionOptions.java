// Stand-in for ML Kit's ZoomSuggestionOptions: only its zoom callback.
package com.google.mlkit.vision.barcode;

public final class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
