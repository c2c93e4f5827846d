/*
 * Stand-in for Google Mobile Ads' banner (ad services are not rebuilt here): loading an ad shows
 * a plain "Ad" placeholder.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void loadAd(AdRequest request) {
        // Ignores the request and fetches nothing; it only shows placeholder text.
        setText("Ad");
    }
}
