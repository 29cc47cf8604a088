/*
 * Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), which no registry serves: an ad
 * service is not rebuilt here. No ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK class, there are no onAdOpened or onAdClosed callbacks.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
