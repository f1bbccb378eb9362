package collect;

import java.util.ArrayList;

/** The items of a session. */
public class ItemCollection extends ArrayList<Object> {
}
