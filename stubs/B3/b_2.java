// Stand-in for the event transport's client metrics: for each source, its dropped counts by reason.
package B3;

import java.util.List;

public final class b_2 {
    public final List<Object> sources;

    public b_2(List<Object> sources) {
        this.sources = sources;
    }
}
