/*
 * An independent copy of a collection taken at one moment, so later changes to the source don't
 * show in it.
 */
package collect;

import java.util.ArrayList;
import java.util.Collection;

/** A copy of a session's items, kept by its colour state. */
public final class ItemList extends ArrayList<Object> {
    private ItemList(Collection<?> items) {
        super(items);
    }

    public static ItemList copyOf(Collection<?> items) {
        return new ItemList(items);
    }
}
