package com.adjust.sdk;

import android.util.Log;

/** Plain stand-in for the Adjust SDK: it logs the ad revenue it is given to track. */
public final class Adjust {
    /**
     * Only logs; Adjust sends it to its servers.
     */
    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i("Adjust", "ad revenue " + adRevenue);
    }
}
