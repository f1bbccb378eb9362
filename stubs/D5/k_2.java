// Stand-in for the scanner plug-in's listener for the end of a preview surface's use.
package D5;

import java.util.function.Consumer;

public final class k_2 implements Consumer<Object> {
    public k_2(int kind, Object surface) {
    }

    @Override
    public void accept(Object result) {
    }
}
