package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's ad type (not served; no ad service exists
 * here).
 */
public interface Ad {
}
