/*
 * unwrap returns the holder's value unchanged and throws NullPointerException for a null holder.
 */
package support;

import values.ValueHolder;

public final class TaskUtil {
    public static Object unwrap(ValueHolder holder) {
        return holder.value;
    }
}
