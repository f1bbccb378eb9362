// Stand-in for the event transport's multi-purpose holder: a metrics builder (kind 0), or a scheduling
// step with the store in Z and the scheduler in j0.
package B3;

public final class a_2 {
    public final int kind;
    public Object Y;
    public Object Z;
    public Object j0;
    public Object k0;

    public a_2(int kind, boolean unused) {
        this.kind = kind;
    }
}
