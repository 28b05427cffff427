// Stand-in for the InMobi SDK entry point: offline, so init has nothing to set up.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public static void init(Context context, String accountId) {
    }
}
