// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): see README.md.
// Answers on the main thread after loadAd returns: a placement id that is not empty loads and shows
// a solid placeholder with the word "Ad", an empty one gets onError.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Unlike the SDK, the adSize argument is ignored and loadAd never reaches the network; destroy
 * only drops the listener, so an answer still posted is silently dropped.
 */
public class AdView extends TextView implements Ad {
	private final String mPlacementId;
	private AdListener mListener;

	public AdView(Context context, String placementId, AdSize adSize) {
		super(context);
		mPlacementId = placementId;
	}

	public void setAdListener(AdListener listener) {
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
					mListener.onError(AdView.this, new AdError(1001, "No fill"));
					return;
				}
				setBackgroundColor(Color.rgb(59, 89, 152));
				setTextColor(Color.WHITE);
				setGravity(Gravity.CENTER);
				setText("Ad");
				mListener.onAdLoaded(AdView.this);
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
