// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the mediation
// adapter initialiser. Records the context it was started with.
package e.c.b.a.e.a;

import android.content.Context;

public class ha {
    public static ha b;
    public Context context;

    public void a(Context context, String appId) {
        this.context = context;
    }
}
