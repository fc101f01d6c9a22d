/*
 * Stand-in for Google Mobile Ads, an ad service not run here: only the members the app calls.
 * A request carries nothing, since there is no ad network to send it to.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * The real builder also takes keywords and extras.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
