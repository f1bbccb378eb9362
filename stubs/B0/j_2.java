// Stand-in for AndroidX's InputContentInfoCompat on the platform's InputContentInfo.
package B0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public class j_2 {
    private final InputContentInfo info;

    public j_2(InputContentInfo info) {
        this.info = info;
    }

    public Uri b() {
        return info.getContentUri();
    }

    /** Asks for read access to the content. */
    public void c() {
        info.requestPermission();
    }

    public Uri d() {
        return info.getLinkUri();
    }

    public ClipDescription e() {
        return info.getDescription();
    }

    public InputContentInfo f() {
        return info;
    }
}
