// Stand-in for CameraX's Camera: its control.
package b0;

public final class b_2 {
    private final L.B_2 control;

    public b_2(L.B_2 control) {
        this.control = control;
    }

    public L.B_2 j() {
        return control;
    }
}
