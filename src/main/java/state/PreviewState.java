/*
 * Bundles a color state, created new with every preview state, and the image config given to the
 * constructor, which PreviewPlayer implements.
 */
package state;

import common.ColorState;

import image.ImageConfig;

public final class PreviewState {
    public final ColorState colorState = new ColorState();
    public final ImageConfig imageConfig;

    public PreviewState(ImageConfig imageConfig) {
        this.imageConfig = imageConfig;
    }
}
