/*
 * Keeps a static reference to the running Application so that other code can reach trackEvent
 * through getInstance. getInstance returns null until onCreate has run. onCreate also initialises
 * AnalyticsManager, and trackEvent sends a category, action and label through the APP tracker.
 */
package com.belvetor.bhatukamma.activity;

import android.app.Application;

import com.belvetor.bhatukamma.util.AnalyticsManager;
import com.belvetor.bhatukamma.util.AnalyticsManager.TrackerName;
import com.google.android.gms.analytics.d;
import com.google.android.gms.analytics.g;

public class MyApplication extends Application {

    public static final String TAG = MyApplication.class.getSimpleName();

    private static MyApplication instance;

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void trackEvent(String category, String action, String label) {
        // Build and send an Event.
        getDefaultTracker().a(new d.a().a(category).b(action).c(label).a());
    }

    public synchronized g getDefaultTracker() {
        return AnalyticsManager.getInstance().getTracker(TrackerName.APP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AnalyticsManager.init(this);
        AnalyticsManager.getInstance().getTracker(TrackerName.APP);

    }
}
