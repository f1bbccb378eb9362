package common;

/**
 * Plain string joining with no separator: "a" and "b" give "ab".
 */
public final class PathUtil {
    private PathUtil() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
