/*
 * Wraps one preview state fixed at construction; its contents can still change.
 */
package preview;

import state.PreviewState;

public final class PreviewSession {
    public final PreviewState state;

    public PreviewSession(PreviewState state) {
        this.state = state;
    }
}
