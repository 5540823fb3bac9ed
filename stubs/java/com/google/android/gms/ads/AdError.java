/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): an error that no stand-in ad gives.
 */
package com.google.android.gms.ads;

public class AdError {
}
