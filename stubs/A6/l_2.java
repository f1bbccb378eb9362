// Stand-in for a Kotlin function that takes an error text.
package A6;

public interface l_2 {
    void a(String message);
}
