// Stand-in for CameraX's ImageInfo: the rotation of a camera frame.
package F;

public final class Z_2 {
    private final int rotationDegrees;

    public Z_2(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
    }

    public int d() {
        return rotationDegrees;
    }
}
