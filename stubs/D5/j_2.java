// Stand-in for the scanner plug-in's success callback.
package D5;

public interface j_2 {
    void a(Object value);
}
