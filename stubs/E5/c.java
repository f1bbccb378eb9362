// Stand-in for the scanner plug-in's detection speed.
package E5;

public enum c {
    NORMAL,
    UNRESTRICTED
}
