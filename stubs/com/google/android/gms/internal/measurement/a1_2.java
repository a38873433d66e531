// Stand-in for the analytics SDK's log-event call, under the name the app calls: an event's name
// and parameters.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public class a1_2 {
    public final String name;
    public final Bundle params;

    public a1_2(g1_2 client, String origin, String name, Bundle params, boolean fromApp) {
        this.name = name;
        this.params = params;
    }
}
