// Stand-in for AndroidX's ContentInfoCompat builder before SDK 31: the clip (Y) and its source (Z).
package z0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class d_2 implements c {
    public ClipData Y;
    public int Z;

    /**
     * Drops the link and extras AndroidX keeps.
     */
    @Override
    public void m(Uri linkUri) {
    }

    @Override
    public void setExtras(Bundle extras) {
    }

    @Override
    public Object build() {
        return this;
    }
}
