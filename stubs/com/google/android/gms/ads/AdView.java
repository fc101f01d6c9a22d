/*
 * Stand-in for Google Mobile Ads' banner, an ad service not run here: an empty view that a
 * layout can hold. There is no network, so it loads and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad ever loads, so the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    /**
     * Accepts any request, while the real banner throws if its size or unit id is unset.
     */
    public void loadAd(AdRequest request) {}
}
