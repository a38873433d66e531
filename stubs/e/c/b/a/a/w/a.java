// Stand-in for the Mobile Ads SDK's logger, under the name the older screen calls: writes to the
// Android log.
package e.c.b.a.a.w;

import android.util.Log;

public class a {
    public static void j3(String message) {
        Log.i("Ads", message);
    }

    public static void V2(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
