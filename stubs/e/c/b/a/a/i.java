// Stand-in for the Mobile Ads SDK's base ad view, under the name the older screen calls: keeps
// every request it was asked to load.
package e.c.b.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class i extends View {
    public final List<Object> requests = new ArrayList<>();

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(e_2 request) {
        requests.add(request);
    }
}
