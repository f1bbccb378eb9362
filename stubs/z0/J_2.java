// Stand-in for AndroidX's ViewCompat.performReceiveContent: hands the payload to the view and
// returns what it did not take, or null.
package z0;

import android.content.ClipData;
import android.view.ContentInfo;
import android.widget.EditText;

public final class J_2 {
    public static Object f(EditText view, Object payload) {
        if (payload instanceof ContentInfo) {
            return view.performReceiveContent((ContentInfo) payload);
        }
        ClipData clip = ((d_2) payload).Y;
        for (int i = 0; i < clip.getItemCount(); i++) {
            // Inserts before any selection, which AndroidX's text listener would replace.
            view.getText().insert(Math.max(0, view.getSelectionStart()), clip.getItemAt(i).coerceToText(view.getContext()));
        }
        return null;
    }
}
