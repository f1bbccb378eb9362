// Stand-in for Kotlin's collectionSizeOrDefault.
package m6;

import java.util.Collection;

public final class l_2 {
    public static int j(Iterable<?> items) {
        return items instanceof Collection ? ((Collection<?>) items).size() : 10;
    }
}
