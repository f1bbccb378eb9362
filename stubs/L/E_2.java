// Stand-in for CameraX's CameraInternal: a camera device whose release completes when the device says.
package L;

public final class E_2 {
    public final F4.b_2 released = new F4.b_2();

    public F4.b_2 release() {
        return released;
    }
}
