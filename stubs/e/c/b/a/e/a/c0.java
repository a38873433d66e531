// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the flag
// registry. a(context) records the context the flags were loaded for.
package e.c.b.a.e.a;

import android.content.Context;

public class c0 {
    public static final r<Boolean> M2 = new r<>(Boolean.TRUE);
    public static Context loadedFor;

    public static void a(Context context) {
        loadedFor = context;
    }
}
