/*
 * Shows a banner ad from the Facebook ads SDK inside an ad container and runs a repeating
 * interstitial. initAllADs looks up the container views, which start collapsed to 1x1, and then
 * loads the banner. The banner's listener expands or collapses the container through
 * setAdLayoutVisibility. Interstitials are driven by MyADHandler messages: each successful load
 * shows the ad and schedules the next one after five minutes, and a failure retries after two
 * minutes. destroyADs clears pending messages and releases both ads.
 */
package com.hd.factory.beauty.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class MyADs {

    public static final String FACEBOOK_BANNER_ID = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FACEBOOK_FULLAD_ID = "YOUR_FACEBOOK_FULLAD_ID";
    public static final String FACEBOOK_AD_ID_TOP = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FACEBOOK_AD_ID_VIEW = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FACEBOOK_AD_ID_LATEST = "YOUR_FACEBOOK_BANNER_ID";
    public static final String FACEBOOK_AD_ID_IMAGE = "YOUR_FACEBOOK_BANNER_ID";
    public static final String AMAZON_ID = "YOUR_AMAZON_APP_ID";


    /**
     * Delays in milliseconds before the next interstitial load: 120000 ms after a failure, 300000
     * ms after a successful show.
     */
    public static final int FULL_AD_FAILED_FACEBOOK_REFRESH_TIME = 120 * 1000;
    public static final int FULL_AD_SUCCESS_REFRESH_TIME = 300 * 1000;

    /**
     * mAdLayout is the outer container whose size switches between normalLayoutParams and
     * zeroLayoutParams; mFacebookLayout holds the banner view.
     */
    private FrameLayout mAdLayout, mFacebookLayout;
    private FrameLayout.LayoutParams normalLayoutParams, zeroLayoutParams;
    public AdView mFacebookBanner;
    /**
     * Read only when initFacebookBanner runs, so setFacebookBannerId must be called before that to
     * take effect.
     */
    private String mFacebookBannerID = FACEBOOK_BANNER_ID;

    public InterstitialAd facebookFullAd;


    private Activity mActivity;

    /**
     * adSuccess decides whether the container is expanded; adFACEBOOKSuccess records the banner's
     * own load result.
     */
    private boolean adSuccess = false;
    private boolean adFACEBOOKSuccess = false;
    private boolean adAMAZONSuccess = false;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs MyADs.
     */
    MyADHandler myADHandler = new MyADHandler();

    /**
     * When set, views are looked up under this root instead of the activity.
     */
    private View mRootView;

    public MyADs(Activity aActivity) {
        mActivity = aActivity;
        mRootView = null;
    }

    public MyADs(Activity aActivity, View aRootView) {
        mActivity = aActivity;
        mRootView = aRootView;
    }

    public void setFacebookBannerId(String aFacebookBannerID) {
        mFacebookBannerID = aFacebookBannerID;
    }

    protected void initAllADs() {
        // initViews must run first because initFacebookBanner adds the banner to mFacebookLayout.
        initViews();
        initFacebookBanner();
    }

    protected void initViews() {
        // 320x50 dp converted to pixels for the expanded container.
        int width = toPixelUnits(320);
        int height = toPixelUnits(50);
        normalLayoutParams = new FrameLayout.LayoutParams(width, height);
        zeroLayoutParams = new FrameLayout.LayoutParams(1, 1);
        if (mRootView != null) {
            mAdLayout = (FrameLayout) mRootView.findViewById(R.id.ad_layout);
            mFacebookLayout = (FrameLayout) mRootView
                    .findViewById(R.id.facebookAdLayout);


        } else {
            mAdLayout = (FrameLayout) mActivity.findViewById(R.id.ad_layout);
            mFacebookLayout = (FrameLayout) mActivity
                    .findViewById(R.id.facebookAdLayout);

        }

        // Starts collapsed to 1x1 so no empty space shows until a banner loads.
        mAdLayout.setLayoutParams(zeroLayoutParams);

    }

    protected void hiddenADLayout() {
        // The null check covers calls made before initViews has found the container.
        if (mAdLayout != null) {
            mAdLayout.setLayoutParams(zeroLayoutParams);
        }
    }

    protected void showADLayout() {
        if (mAdLayout != null) {
            mAdLayout.setLayoutParams(normalLayoutParams);
        }
    }

    public boolean isADSuccess() {
        return adSuccess;
    }


    public void initFacebookBanner() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        mFacebookBanner = new AdView(mActivity, mFacebookBannerID,
                AdSize.BANNER_HEIGHT_50);
        mFacebookLayout.addView(mFacebookBanner);
        mFacebookBanner.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // adSuccess stays true only if the other ad flag is set; otherwise the container
                // collapses.
                adFACEBOOKSuccess = false;
                if (adAMAZONSuccess) {
                    adSuccess = true;
                } else {
                    adSuccess = false;
                }
                setAdLayoutVisibility();
                Debug.v("Facebook AD FAILED" + error.getErrorCode()
                        + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adFACEBOOKSuccess = true;
                adSuccess = true;
                setAdLayoutVisibility();
                Debug.v("Facebook AD SUCCESS");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        mFacebookBanner.loadAd();
    }

    public void initFacebookFullAD(Context context) {

        Debug.v("***init facebook FULL AD");
        if (facebookFullAd != null) {
            // Any previous interstitial is destroyed first, so each call keeps at most one
            // instance.
            facebookFullAd.destroy();
            facebookFullAd = null;
        }
        facebookFullAd = new InterstitialAd(context, FACEBOOK_FULLAD_ID);
        facebookFullAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Debug.v("***FACEBOOK FULLAD DISMISS**");
                // Dismissal only releases the ad; the next load is already queued from onAdLoaded.
                if (facebookFullAd != null) {
                    facebookFullAd.destroy();
                    facebookFullAd = null;
                }
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Debug.v("***FACEBOOK FULLAD DISPLAY**");
            }

            @Override
            public void onError(Ad ad, AdError error) {
                Debug.v("***FACEBOOK FULLAD FAILED**" + error.getErrorMessage());
                // Retries by posting a message whose handler calls initFacebookFullAD again after
                // 120 s.
                myADHandler
                        .setMsgShowFacebookFulladDelayed(FULL_AD_FAILED_FACEBOOK_REFRESH_TIME);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Debug.v("***FACEBOOK FULLAD SUCCESSed**");
                // The ad is shown as soon as it loads, and the next load is queued for 300 s
                // later, giving a repeating cycle.
                if (facebookFullAd != null && facebookFullAd.isAdLoaded()) {
                    facebookFullAd.show();
                }
                myADHandler
                        .setMsgShowFacebookFulladDelayed(FULL_AD_SUCCESS_REFRESH_TIME);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        facebookFullAd.loadAd();
    }

    protected void setAdLayoutVisibility() {
        // Expands on any success; the switch below collapses it again when the banner itself
        // failed.
        if (adSuccess) {
            mAdLayout.setLayoutParams(normalLayoutParams);
        }
        // MyDatas.isShowOtherAD must hold an integer string, or parseInt throws
        // NumberFormatException. Case 0 and the default run the same steps, so the result depends
        // only on adFACEBOOKSuccess.
        int intIsShowOtherAD = Integer.parseInt(MyDatas.isShowOtherAD);
        switch (intIsShowOtherAD) {

            default:
                if (adFACEBOOKSuccess) {
                    Debug.v("***MAIN SHOW Facebook:facebook");
                    mAdLayout.bringChildToFront(mFacebookLayout);
                } else {
                    Debug.v("***MAIN SHOW NOTHING>..........");
                    mAdLayout.setLayoutParams(zeroLayoutParams);
                }

                break;
            case 0:
                if (adFACEBOOKSuccess) {
                    Debug.v("***MAIN SHOW Facebook:facebook");
                    mAdLayout.bringChildToFront(mFacebookLayout);
                } else {
                    Debug.v("***MAIN SHOW NOTHING>..........");
                    mAdLayout.setLayoutParams(zeroLayoutParams);
                }
                break;
        }

    }

    public void showFacebookFullAD(int aDelayedTime) {
        myADHandler.setMsgShowFacebookFulladDelayed(aDelayedTime);
    }

    /**
     * Releases the banner, the interstitial and any queued handler messages, so no interstitial
     * reloads after the activity is gone.
     */
    public void destroyADs() {
        // Passing null removes every pending message of this handler, including a queued
        // interstitial reload.
        myADHandler.removeCallbacksAndMessages(null);
        if (facebookFullAd != null) {
            facebookFullAd.destroy();
            facebookFullAd = null;
        }

        if (mFacebookBanner != null) {
            mFacebookBanner.destroy();
            mFacebookBanner = null;
        }

    }

    private int toPixelUnits(int dipUnit) {
        // Example: at density 2.0, 320 dp gives Math.round(640.0) = 640 pixels.
        float density = mActivity.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }

    class MyADHandler extends Handler {
        static final int MSG_SHOW_FACEBOOK_FULLAD = 0;
        static final int MSG_SHOW_AMAZON_AD = 1;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_SHOW_FACEBOOK_FULLAD rebuilds and loads an interstitial; MSG_SHOW_AMAZON_AD only
            // posts itself again 15 s later.
            switch (msg.what) {
                case MSG_SHOW_FACEBOOK_FULLAD:
                    initFacebookFullAD(mActivity);
                    break;
                case MSG_SHOW_AMAZON_AD:

                    setMsgShowAmazonAd();

                    break;
            }
        }

        public void setMsgShowFacebookFulladDelayed(int aDelayTime) {
            sendEmptyMessageDelayed(MSG_SHOW_FACEBOOK_FULLAD, aDelayTime);
        }

        public void setMsgShowAmazonAd() {
            sendEmptyMessageDelayed(MSG_SHOW_AMAZON_AD, 15 * 1000);
        }

        /**
         * Cancels pending MSG_SHOW_AMAZON_AD messages, which otherwise keep re-posting themselves.
         */
        public void removeAmazonAd() {
            removeMessages(MSG_SHOW_AMAZON_AD);
        }
    }


}
