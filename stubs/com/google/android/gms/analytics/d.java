package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' hit builders. */
public class d {

    /** The event hit builder. */
    public static class a {
        private final Map<String, String> hit = new HashMap<>();

        /** Sets the category. */
        public a a(String category) {
            // Plain key names are used here, where the library stores these under its own
            // parameter keys.
            hit.put("category", category);
            return this;
        }

        /** Sets the action. */
        public a b(String action) {
            hit.put("action", action);
            return this;
        }

        /** Sets the label. */
        public a c(String label) {
            hit.put("label", label);
            return this;
        }

        public Map<String, String> a() {
            return new HashMap<>(hit);
        }
    }
}
