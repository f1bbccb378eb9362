// Stand-in for AndroidX's LiveData: a value, and the observers told it now and on each change.
package androidx.lifecycle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class A_2 {
    private final List<B_2> observers = new CopyOnWriteArrayList<>();
    private volatile boolean set;
    private volatile Object value;

    public A_2() {
    }

    public A_2(Object value) {
        j(value);
    }

    /** Whether a value was ever set. */
    public boolean a() {
        return set;
    }

    public Object getValue() {
        return value;
    }

    /** Observes forever: the observer gets the current value, if any, and every later one. */
    public void i(B_2 observer) {
        // An observer added twice hears every value twice; LiveData ignores the repeat.
        observers.add(observer);
        if (set) {
            observer.a(value);
        }
    }

    public void j(Object value) {
        this.value = value;
        set = true;
        for (B_2 observer : observers) {
            observer.a(value);
        }
    }
}
