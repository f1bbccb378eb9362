// Stand-in for AndroidX's ContentInfoCompat.Builder; build() gives the payload for z0.J_2.f.
package z0;

import android.net.Uri;
import android.os.Bundle;

public interface c {
    void m(Uri linkUri);

    void setExtras(Bundle extras);

    Object build();
}
