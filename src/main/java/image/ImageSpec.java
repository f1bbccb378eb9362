/*
 * A plain class with no members, held by ColorState as its spec.
 */
package image;

public class ImageSpec {
}
