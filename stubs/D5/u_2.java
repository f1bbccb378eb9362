// Stand-in for the scanner plug-in's error callback.
package D5;

public interface u_2 {
    void a(String message);
}
