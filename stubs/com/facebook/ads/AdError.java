package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad error (no ad service exists here; see Ad).
 */
public class AdError {

    private AdError() {
    }
}
