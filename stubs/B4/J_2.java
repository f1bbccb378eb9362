// Stand-in for Guava's ImmutableList, here of subtitle cues.
package B4;

import java.util.ArrayList;
import java.util.Collection;

public final class J_2 extends ArrayList<Object> {
    public J_2(Collection<?> items) {
        super(items);
    }
}
