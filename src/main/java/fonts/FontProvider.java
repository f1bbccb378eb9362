/*
 * Asks the package manager which content providers answer the load-emoji-font action and wraps the
 * first one that comes from a system app in a loader for its authority.
 */
package fonts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import emoji.EmojiProviderState;
import emoji.FontRequestResult;

public final class FontProvider {
    private FontProvider() {
    }

    /** The system app's emoji font provider, found through the package manager, or null. */
    public static FontRequestResult create(Context context) {
        Intent intent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(intent, 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers from non-system apps are skipped; the first system one in the package
            // manager's order wins, and if none qualifies the loop ends and null is returned.
            if (provider != null && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return new FontRequestResult(new EmojiProviderState(context, provider.authority));
            }
        }
        return null;
    }
}
