// Stand-in for AppCompat's AppCompatEditText.
package k;

import android.content.Context;
import android.widget.EditText;

/**
 * A plain EditText here, unlike AppCompatEditText, which also applies background tinting.
 */
public class q_2 extends EditText {
    public q_2(Context context) {
        super(context);
    }
}
