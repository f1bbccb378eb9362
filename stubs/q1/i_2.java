// Stand-in for AndroidX's ContentInfoCompat builder from SDK 31, on the platform's ContentInfo.
package q1;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public final class i_2 implements z0.c {
    private final ContentInfo.Builder builder;

    public i_2(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void m(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    /**
     * Returns the platform ContentInfo, where AndroidX wraps it in ContentInfoCompat.
     */
    @Override
    public Object build() {
        return builder.build();
    }
}
