/*
 * Stand-in for Google Mobile Ads (an ad service, not rebuilt): a load error that no stand-in ad gives.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
