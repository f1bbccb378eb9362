/*
 * Mutable holder of what a preview displays; callers set the public fields, and update only swaps
 * the stored snapshot.
 */
package common;

import image.ImageConfig;
import image.ImageSpec;

import java.util.List;

import subscriptions.SubscriptionTarget;

/** What a preview shows: its items, the first and current one, and the player's last snapshot. */
public final class ColorState {
    public List<Object> items;
    public SubscriptionTarget first;
    public SubscriptionTarget target;
    public SubscriptionTarget current;
    public ImageSpec spec;
    public Object snapshot;

    /** The item to show first: the list's first one. */
    public static SubscriptionTarget resolve(ImageConfig config, List<Object> items, SubscriptionTarget first, ImageSpec spec) {
        // The result is the first argument as passed, possibly null; config, items and spec do not
        // change it.
        return first;
    }

    public void update(Object snapshot) {
        this.snapshot = snapshot;
    }
}
