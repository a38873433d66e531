// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the SDK's
// initialisation service. It only records that initialisation ran; nothing is fetched.
package e.c.b.a.e.a;

import android.content.Context;

public class xm2 {
    private static xm2 instance;
    public final Object b = new Object();
    public boolean d;
    public boolean e_3;
    public pl2 c;
    public final Object g = new Object();
    public ym2 h;

    public static synchronized xm2 c() {
        if (instance == null) {
            instance = new xm2();
        }
        return instance;
    }

    public void b(Context context) {
        if (c == null) {
            c = new pl2(context);
        }
    }

    public String a() {
        return "0.0.0";
    }
}
