// Stand-in for Google's User Messaging Platform (consent SDK, not served by a public registry):
// hands out the app's one consent information store.
package com.google.android.ump;

import android.content.Context;

public class UserMessagingPlatform {
    private static ConsentInformation information;

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (information == null) {
            information = new ConsentInformation();
        }
        return information;
    }
}
