// Stand-in for the analytics SDK's measurement client, under the name the app calls: keeps each
// event it is handed.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public class g1_2 {
    public final List<a1_2> events = new ArrayList<>();

    public void b(a1_2 event) {
        events.add(event);
    }
}
