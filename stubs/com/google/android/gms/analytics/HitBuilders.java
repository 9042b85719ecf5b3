/*
 * Builds hit maps under the same keys as Google Analytics, but offers only a screen-view builder
 * and an event builder with category and action, unlike the library, whose builders also take
 * labels, values and many other fields.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' hit builders (see GoogleAnalytics): each builds the hit's
 * parameter map for Tracker.send.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public ScreenViewBuilder() {
            mHit.put("&t", "screenview");
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }

    public static class EventBuilder {
        private final Map<String, String> mHit = new HashMap<>();

        public EventBuilder() {
            mHit.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            mHit.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            mHit.put("&ea", action);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mHit);
        }
    }
}
