// Stand-in for CameraX's CameraControl.
package L;

public interface B_2 {
}
