package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad listener: each callback does nothing unless overridden. */
public class a_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load. */
    public void a(int errorCode) {
    }

    /** The ad was loaded. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The user left the app from the ad. */
    public void d() {
    }
}
