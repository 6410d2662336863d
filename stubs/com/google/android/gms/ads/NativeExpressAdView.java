package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' native express ad view: no ad service is reached, a request
 * counts as loaded and the view shows a plain "Ad" label.
 */
public class NativeExpressAdView extends TextView {
    private a_2 listener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(a_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        Log.i("Ads", "banner request, test devices " + request.testDevices);
        // Always succeeds at once, unlike the library, which loads over the network and may fail.
        setText("Ad");
        if (listener != null) {
            listener.b();
        }
    }
}
