package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (not served; no push service exists here): starting it
 * registers nothing.
 */
public class OneSignal {

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public void init() {
        }
    }
}
