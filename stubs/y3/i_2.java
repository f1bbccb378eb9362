// Stand-in for the event transport's TransportContext: the backend's name and its extras.
package y3;

public class i_2 {
    public final String backendName;
    public final String extras;

    public i_2(String backendName, String extras) {
        this.backendName = backendName;
        this.extras = extras;
    }
}
