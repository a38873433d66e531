// Stand-in for a Mobile Ads SDK internal, under the name the older screen calls: the settings
// manager. Records the listener, the initialisation and the wrapped callbacks it is handed.
package e.c.b.a.e.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class pl2 {
    public final Context context;
    public na listener;
    public boolean initialized;
    public final List<e.c.b.a.c.b<?>> callbacks = new ArrayList<>();

    public pl2(Context context) {
        this.context = context;
    }

    public void z3(na listener) {
        this.listener = listener;
    }

    public void w0() {
        initialized = true;
    }

    public void z6(String adUnitId, e.c.b.a.c.b<?> callback) {
        callbacks.add(callback);
    }
}
