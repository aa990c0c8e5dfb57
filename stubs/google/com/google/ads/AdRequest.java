/*
 * Stand-in for Google's ad request (the ad service can't be had here): an empty request that
 * DfpAdView.loadAd accepts.
 */
package com.google.ads;

public class AdRequest {
}
