// Stand-in for the scanner plug-in's method handler: the scanner it drives.
package D5;

public final class x_2 {
    public r_2 q0;
}
