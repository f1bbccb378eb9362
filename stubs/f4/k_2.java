// Stand-in for Google Play services' TaskExecutors: the main thread's executor.
package f4;

public final class k_2 {
    public static final P.d_2 a = new P.d_2();
}
