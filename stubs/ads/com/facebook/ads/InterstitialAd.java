// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.md.
// Answers on the main thread after loadAd returns: a placement id that is not empty loads, an
// empty one gets onError. show() only reports the display; nothing is drawn.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Nothing is fetched, unlike the SDK; show succeeds once per load, and unlike the SDK,
 * onInterstitialDismissed is never called, since nothing is drawn to close.
 */
public class InterstitialAd implements Ad {
	private final String mPlacementId;
	private InterstitialAdListener mListener;
	private boolean mLoaded;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				if (mPlacementId.isEmpty()) {
					mListener.onError(InterstitialAd.this, new AdError(1001, "No fill"));
					return;
				}
				mLoaded = true;
				mListener.onAdLoaded(InterstitialAd.this);
			}
		});
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public boolean show() {
		if (!mLoaded || mListener == null) {
			return false;
		}
		mLoaded = false;
		mListener.onInterstitialDisplayed(this);
		return true;
	}

	public void destroy() {
		mListener = null;
		mLoaded = false;
	}
}
