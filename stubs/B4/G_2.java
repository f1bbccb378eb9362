// Stand-in for Guava's ImmutableList.Builder, here of cue groups.
package B4;

import java.util.ArrayList;
import java.util.List;

public final class G_2 {
    public final List<Object> items = new ArrayList<>();

    public G_2 b(Object item) {
        items.add(item);
        return this;
    }
}
