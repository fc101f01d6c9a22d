/*
 * Stand-in for Google Mobile Ads, an ad service not run here: only the members the app calls.
 * There is no ad network here, so it shows no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Ignores both arguments; the real call starts the SDK.
     */
    public static void initialize(Context context, String applicationId) {}
}
