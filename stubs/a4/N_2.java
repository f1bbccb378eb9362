// Stand-in for CameraX's Logger.
package a4;

import android.util.Log;

public final class N_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void k(String tag, String message) {
        Log.w(tag, message);
    }
}
