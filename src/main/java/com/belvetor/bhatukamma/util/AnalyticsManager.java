/*
 * Keeps one process-wide instance. init must run before getInstance, which returns null until
 * then, and a second init replaces the instance along with its cached trackers. getTracker creates
 * each tracker on first request and caches it in an EnumMap; all three calls are synchronized.
 */
package com.belvetor.bhatukamma.util;

import android.content.Context;

import com.google.android.gms.analytics.g;

import java.util.EnumMap;
import java.util.Map;

/**
 * Holds one tracker per name, each created on first use.
 */
public class AnalyticsManager {

    public enum TrackerName {
        APP
    }

    private static AnalyticsManager instance;

    private final Context context;
    private final Map<TrackerName, g> trackers = new EnumMap<>(TrackerName.class);

    private AnalyticsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized void init(Context context) {
        instance = new AnalyticsManager(context);
    }

    public static synchronized AnalyticsManager getInstance() {
        return instance;
    }

    public synchronized g getTracker(TrackerName name) {
        g tracker = trackers.get(name);
        if (tracker == null) {
            // Named like com.belvetor.bhatukamma/APP.
            tracker = new g(context.getPackageName() + "/" + name);
            trackers.put(name, tracker);
        }
        return tracker;
    }
}
