// Stand-in for the scanner plug-in's "no camera" error.
package D5;

public final class E_2 extends Exception {
}
