// Stand-in for AndroidX's Observer.
package androidx.lifecycle;

public interface B_2 {
    void a(Object value);
}
