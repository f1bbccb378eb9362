// Stand-in for media3's subtitle extractor: queued samples (c), the threshold time (j), and the
// samples it has output.
package W1;

import java.util.ArrayList;
import java.util.List;

public final class h_2 {
    public final List<g> c = new ArrayList<>();
    public final List<g> output = new ArrayList<>();
    public long j = -9223372036854775807L;

    public void f(g sample) {
        output.add(sample);
    }
}
