package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Mobile Ads' interstitial ad: no ad service is reached, a request counts as
 * loaded, and showing it opens a plain dialog that says it is an ad; dismissing that dialog
 * closes the ad.
 */
public class h {
    private final Context context;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public h(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad for the request. */
    public void a(c_2 request) {
        Log.i("Ads", "interstitial request for " + adUnitId + ", test devices " + request.testDevices);
        // Loading succeeds at once with no network request, so the loaded callback runs before
        // this returns, unlike the library's asynchronous load.
        loaded = true;
        if (listener != null) {
            listener.b();
        }
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Shows the loaded ad. */
    public void b() {
        if (!loaded) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("Advertisement")
                .setOnDismissListener(dialog -> {
                    loaded = false;
                    if (listener != null) {
                        listener.a();
                    }
                })
                .show();
        if (listener != null) {
            listener.c();
        }
    }
}
