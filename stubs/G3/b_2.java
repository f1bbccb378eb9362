// Stand-in for the event transport's store transaction callback.
package G3;

public interface b_2 {
    Object f();
}
