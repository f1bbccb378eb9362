// Stand-in for Google Play services' OnFailureListener.
package f4;

public interface e_2 {
    void onFailure(Exception e);
}
