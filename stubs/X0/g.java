// Stand-in for media3's Consumer.
package X0;

public interface g {
    void accept(Object value);
}
