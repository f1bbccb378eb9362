// Stand-in for Google Play services' Task.
package f4;

public abstract class i_2 {
}
