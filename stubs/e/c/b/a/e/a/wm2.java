// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the callback
// run once initialisation completes; it holds the service and the context.
package e.c.b.a.e.a;

import android.content.Context;

public class wm2 {
    public final xm2 service;
    public final Context context;

    public wm2(xm2 service, Context context) {
        this.service = service;
        this.context = context;
    }
}
