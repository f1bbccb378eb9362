// Stand-in for the event transport's uploader: its event store (i).
package E3;

public final class k_2 {
    public final Object i;

    public k_2(Object store) {
        i = store;
    }
}
