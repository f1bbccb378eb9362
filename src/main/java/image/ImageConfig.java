/*
 * Marker type passed to ColorState.resolve; it declares no members.
 */
package image;

public interface ImageConfig {
}
