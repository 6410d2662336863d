package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for Google Analytics' tracker: no analytics service is reached, hits go to the log. */
public class g {
    private final String name;

    public g(String name) {
        this.name = name;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
