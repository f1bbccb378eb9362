// Stand-in for Google Play services' OnSuccessListener.
package f4;

public interface f_2 {
    void a(Object result);
}
