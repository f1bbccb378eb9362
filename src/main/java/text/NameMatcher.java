/*
 * matches uses Objects.equals, so two nulls match and a null never matches a non-null name.
 */
package text;

import java.util.Objects;

public final class NameMatcher {
    private NameMatcher() {
    }

    public static boolean matches(String name, String other) {
        return Objects.equals(name, other);
    }
}
