// Stand-in for Flutter's key event responder: a key event the Dart side did not handle goes back to
// Android's dispatch; a handled one is dropped.
package D5;

import android.view.KeyEvent;
import android.view.View;

public final class y_2 {
    private final View view;
    private final KeyEvent event;

    public y_2(View view, KeyEvent event) {
        this.view = view;
        this.event = event;
    }

    public void h(boolean handled) {
        if (!handled) {
            view.dispatchKeyEvent(event);
        }
    }
}
