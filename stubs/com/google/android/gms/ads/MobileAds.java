// Stand-in for the Google Mobile Ads SDK entry point (not served by a public registry): records
// the context it was initialised with; nothing is fetched.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static Context initializedWith;

    public static void initialize(Context context) {
        initializedWith = context;
    }
}
