/*
 * Shows banner, interstitial, rewarded and app-open ads for one activity across three networks
 * (AdMob, Yandex and AppLovin MAX), with a network chosen per slot by the _current*Type fields.
 * Setting a slot's network queues a short-delay refresh on mHandler that ends in requestAds, which
 * calls each network's reload method with the slots that use it. Those methods switch banner
 * container visibility and start loads whose callbacks retry after failures and reload after each
 * show. Callers must call setActivity first, since it builds the containers and supplies the
 * activity the loads use, then forward onResume and onPause, and check canShow* before calling
 * show*. A 10 s ticker, running only between onResume and onPause, rotates the banner network
 * through a list given to setBannerUnits, and paid AppLovin impressions are reported to Adjust and
 * Firebase Analytics.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;

import java.util.Date;
import java.util.Vector;

/**
 * The view itself is the banner area. It holds three containers, one per network, and the reload
 * methods keep only the active network's container VISIBLE. It also receives MAX revenue callbacks
 * from the banner, interstitial and rewarded ads that register it as their revenue listener.
 */
public class AdManager extends LinearLayout implements MaxAdRevenueListener {

    /**
     * BANNER_ENABLED, INTER_ENABLED and REWARDED_ENABLED are checked before each slot's setup or
     * load. With a switch set to false, the matching set*Type and request* calls do nothing.
     */
    private final boolean BANNER_ENABLED = true;
    private final boolean INTER_ENABLED = true;
    private final boolean REWARDED_ENABLED = true;
    private final boolean OPEN_ENABLED = false;

    /**
     * Network codes stored in the _current*Type fields and used as the type part of setBannerUnits
     * strings. The verify methods map any other value to ADS_ADMOB, or to 0 for open ads.
     */
    public static final int ADS_ADMOB = 1;
    public static final int ADS_YANDEX = 2;
    public static final int ADS_APPLOVIN = 3;
    /**
     * Period of the banner rotation tick in milliseconds. Each tick subtracts this amount from
     * time2NextBannerUnit.
     */
    private static final long TIMER_DELAY = 10000L;

    /**
     * Each slot stays at -1 until its set*Type call runs. requestAds compares these fields with
     * the ADS_ constants, so a slot still at -1 loads nothing.
     */
    private int _currentBannerType = -1;                  //1= Admob ; 2= Yandex
    private int _currentInterType = -1;
    private int _currentRewardType = -1;
    private int _currentOpenAdsType = -1;               //  1 = admob , 3 = applovin
    private AdView admobBanner;                                  //admob ,banner only
    /**
     * One Yandex interstitial serves both the interstitial slot and the rewarded slot.
     * requestYandexInter replaces it with a fresh object on every load.
     */
    private com.yandex.mobile.ads.interstitial.InterstitialAd yandexInter;
    private InterstitialAd admobInter;                              //admob
    private RewardedAd admobReward;                                 //admob
    private AppOpenAd admobOpenAd = null;                       //admob , open ads only

    private MaxAppOpenAd maxOpenAd;
    /**
     * Caller's listener for the rewarded show in progress. onRewardSuccess and onRewardClose each
     * clear it after notifying, so a caller gets at most one of the two calls per show.
     */
    private RewardedVideoCallback rewardCallback;
    private Activity activity;
    private BannerAdView yandexBanner = null;
    /**
     * Built by initAds. Loads that touch these containers need setActivity to have run first.
     */
    private LinearLayout admobContainer;
    private LinearLayout yandexContainer;
    private LinearLayout applovinContainer;
    /**
     * Set true by showRewarded and false by showInterstitial. The Yandex dismissal handler reads
     * it to decide whether closing the shared interstitial grants a reward.
     */
    private boolean yandexInter4Reward = false;
    /**
     * Time of the last requestAds call that got past the throttle. Forced calls update it too.
     */
    private long _lastRequest = 0;
    /**
     * Read by yandexRunnable, which puts off Yandex banner refreshes while this is true.
     */
    private boolean isPaused = false;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view. The
     * refresh debounce and most retry runnables are posted here.
     */
    private Handler mHandler = new Handler();

    /**
     * Must run before any other ad call. The three set*Type calls only queue a refresh 200 ms out,
     * so by the time it runs, activity and the containers built by initAds are in place. All three
     * slots start on AppLovin.
     */
    public void setActivity(Activity act) {
        setBannerType(ADS_APPLOVIN);
        setInterType(ADS_APPLOVIN);
        setRewardType(ADS_APPLOVIN);
        activity = act;
        initAds();
        // The banner area starts hidden until showBannerAds is called. Hiding it changes only
        // visibility, so loads still go on in the background.
        this.setVisibility(GONE);
    }

    public AdManager(Context context) {
        super(context);
    }

    public AdManager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdManager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Queues a non-forced refresh, which requestAds drops if any request ran within the last three
     * hours. It then resumes the AdMob banner and restarts the rotation ticker.
     */
    public void onResume() {
        // Queued through the debounce rather than called directly, so a set*Type call made in the
        // same moment replaces it with a forced refresh.
        waitRefreshType(false);
        if (admobBanner != null) {
            admobBanner.resume();
        }
        if (BANNER_ENABLED) {
            isPaused = false;
            waitTickTime();
        }
    }

    /**
     * Stops the rotation ticker and marks the view paused. yandexRunnable then keeps deferring
     * Yandex banner reloads until onResume clears the flag.
     */
    public void onPause() {
        if (admobBanner != null) {
            admobBanner.pause();
        }
        if (BANNER_ENABLED) {
            isPaused = true;
            removeTickTime();
            pauseTime = (new Date()).getTime();
        }

    }

    /**
     * Whichever refresh runnable runs first cancels the other, so one 200 ms window produces at
     * most one requestAds call.
     */
    private Runnable refreshTypeRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(refreshTypeRunnable);
            mHandler.removeCallbacks(refreshTypeNotForceRunnable);
            requestAds(true);
        }
    };

    private Runnable refreshTypeNotForceRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(refreshTypeRunnable);
            mHandler.removeCallbacks(refreshTypeNotForceRunnable);
            requestAds(false);
        }
    };

    /**
     * Debounces refresh requests. For example, setActivity's three set*Type calls at t=0 plus
     * initAds each cancel the pending runnable and post a new one, giving a single
     * requestAds(true) at about t=200 ms.
     */
    public void waitRefreshType(boolean force) {
        mHandler.removeCallbacks(refreshTypeRunnable);
        mHandler.removeCallbacks(refreshTypeNotForceRunnable);
        mHandler.postDelayed((force ? refreshTypeRunnable : refreshTypeNotForceRunnable), 200);
    }

    /**
     * Also called by nextBannerUnit when the rotation switches networks. The forced refresh
     * reloads every slot on its current network, not just the banner.
     */
    public void setBannerType(int config){
        Log.e("abc", "setBannerType " + config);
        if (BANNER_ENABLED) {
            this._currentBannerType = verifyBannerType(config);
            waitRefreshType(true);
        }
    }

    public void setInterType(int config) {
        Log.e("abc", "setInterType " + config);
        if (INTER_ENABLED) {
            this._currentInterType = verifyInterType(config);
            waitRefreshType(true);
        }
    }

    public void setRewardType(int config) {
        if (REWARDED_ENABLED)  {
            this._currentRewardType = verifyRewardType(config);
            waitRefreshType(true);
        }
    }

    /**
     * Only records the network. It neither loads nor shows an open ad, and showOpenAds acts only
     * on ADS_ADMOB and ADS_APPLOVIN, so a stored 0 makes it return false.
     */
    public void setOpenAdsType(int config) {
        Log.e("abc", "setOpenAdsType " + config);
        if (this._currentOpenAdsType != config) {
            this._currentOpenAdsType = verifyOpenAdsType(config);
        }
    }

    private long pauseTime = Long.MAX_VALUE;

    /**
     * Example: a forced request at startup sets _lastRequest. A non-forced call from onResume one
     * hour later returns early, while one after more than three hours reloads everything.
     */
    public void requestAds(boolean force) {

        // when not forced, reload at most once every three hours
        if (!force && System.currentTimeMillis() - this._lastRequest < 3 * 60 * 60 * 1000L) {
            return;
        }
        // Set before any reload, so forced calls also restart the three-hour window checked above.
        this._lastRequest = System.currentTimeMillis();

        // The three checks are independent. With the banner on AppLovin and inter and reward on
        // AdMob, both reloadAdmob(false, true, true) and reloadApplovin(true, false, false) run.
        if (this._currentBannerType == ADS_ADMOB || this._currentInterType == ADS_ADMOB || this._currentRewardType == ADS_ADMOB) {

            reloadAdmob(_currentBannerType == ADS_ADMOB,
                    _currentInterType == ADS_ADMOB,
                    _currentRewardType == ADS_ADMOB);
        }
        if (this._currentBannerType == ADS_YANDEX || this._currentInterType == ADS_YANDEX || this._currentRewardType == ADS_YANDEX) {

            reloadYandex(_currentBannerType == ADS_YANDEX,
                    _currentInterType == ADS_YANDEX,
                    _currentRewardType == ADS_YANDEX);
        }
        if (this._currentBannerType == ADS_APPLOVIN || this._currentInterType == ADS_APPLOVIN || this._currentRewardType == ADS_APPLOVIN) {

            reloadApplovin( _currentBannerType == ADS_APPLOVIN,
                    _currentInterType == ADS_APPLOVIN,
                    _currentRewardType == ADS_APPLOVIN);
        }
    }

    /**
     * Called once from setActivity. Calling it again would add another set of containers and leave
     * the old ones unreachable through these fields.
     */
    private void initAds() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        admobContainer = new LinearLayout(getContext());
        // The reload methods keep only one container VISIBLE. GONE children take no space in a
        // LinearLayout, so the visible container gets the whole area.
        addView(admobContainer, params);

        yandexContainer = new LinearLayout(getContext());
        addView(yandexContainer, params);

        applovinContainer = new LinearLayout(getContext());
        addView(applovinContainer, params);

        // Banners sit at the bottom centre of their container.
        admobContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        yandexContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        applovinContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        // Cancels the refresh queued by the set*Type calls in setActivity and posts a new one, so
        // still only one requestAds(true) runs.
        waitRefreshType(true);
    }

    /**
     * Reloads only the slots whose flags are true. The banner flag also makes the AdMob container
     * the visible one and hides the other two.
     */
    private void reloadAdmob(boolean doBanner, boolean doInter, boolean doReward) {
        if (doBanner) {
            // Types are set before the requests because requestAdmobBanner ends in
            // disableOtherBanner, which reads _currentBannerType to decide which banners to
            // destroy.
            _currentBannerType = ADS_ADMOB;
            admobContainer.setVisibility(VISIBLE);
            yandexContainer.setVisibility(GONE);
            applovinContainer.setVisibility(GONE);
        }

        if (doInter) {
            this._currentInterType = ADS_ADMOB;
        }

        if (doReward) {
            this._currentRewardType = ADS_ADMOB;
        }

        if (doBanner) {
            requestAdmobBanner();
        }

        if (doInter) {
            requestAdmobInterstitial();
        }

        if (doReward) {
            requestAdmobRewardedVideo();
        }
    }

    public int getCurrentBannerType() {
        return _currentBannerType;
    }

    public int getCurrentInterType() {
        return _currentInterType;
    }

    public int getCurrentRewardType() {
        return _currentRewardType;
    }

    /**
     * Needs activity to be set. Example: widthPixels 1080 at density 2.75 gives 392.7 dp, which is
     * truncated to an ad width of 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getContext(), adWidth);
    }

    /**
     * Destroys the AdMob and AppLovin banner views when they are not the current network and nulls
     * them, so the next request builds fresh ones. The Yandex banner view is never destroyed here,
     * only hidden by the other reload methods.
     */
    private void disableOtherBanner() {

        if (_currentBannerType != ADS_ADMOB) {
            if (admobBanner != null) {
                admobBanner.destroy();
                admobBanner = null;
            }
        }

        if (_currentBannerType != ADS_APPLOVIN) {
            if (maxBanner != null) {
                maxBanner.destroy();
                maxBanner = null;
            }
        }
    }

    /**
     * Keeps two AdMob banner loads from overlapping. Both load callbacks clear it, and until one
     * of them arrives every requestAdmobBanner call returns at once.
     */
    private boolean admobBannerRequesting = false;
    /**
     * Builds the AdView on first use and then loads it. On a later call the existing view is
     * reused and simply loaded again.
     */
    void requestAdmobBanner() {
        if (BANNER_ENABLED) {
            if (admobBannerRequesting)
                return;
            else
                admobBannerRequesting = true;

            // Clears the container first, so a view left from before is replaced rather than
            // stacked.
            if (admobBanner == null) {
                admobContainer.removeAllViews();
                admobBanner = new AdView(getContext());
                admobBanner.setAdSize(getAdSize());
                admobBanner.setAdUnitId(HalaConfig.ID_ADMOB_BANNER);
                admobBanner.setBackgroundColor(Color.WHITE);
                admobContainer.addView(admobBanner);

                admobBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdOpened() {
                        Log.e("admobBanner", "admobBanner onAdOpened");
                        super.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        admobBannerRequesting = false;
                        Log.e("admobBanner", "admobBanner onAdLoaded");
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        admobBannerRequesting = false;
                        Log.e("admobBanner", "admobBanner onAdFailedToLoad " + adError.getMessage());
                        // Retries 60 s after a failure. This is a new Runnable each time, so
                        // waitRefreshType's removeCallbacks does not cancel it.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestAdmobBanner();
                            }
                        }, 60000);
                    }
                });

            }
            // Runs on each call, including for an existing view, so a forced refresh reloads the
            // current AdView rather than building a new one.
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            admobBanner.loadAd(adRequest);
            // Called after the load starts, so a banner from the previous network is removed only
            // once this one is requested.
            disableOtherBanner();
        }
    }
    /**
     * An AdMob interstitial is shown once, so dismissal drops it and loads the next. The retry
     * uses this view's own post queue, so mHandler.removeCallbacks does not cancel it.
     */
    private boolean admobInterRequesting =false;
    /**
     * While a load is in flight, further calls return at once. Either load callback clears the
     * flag.
     */
    private void requestAdmobInterstitial() {
        if (INTER_ENABLED) {
            if (admobInterRequesting) {
                return;
            }
            admobInterRequesting = true;
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            Log.e("TAG", "InterstitialAd doRequest");
            // Loads against activity, so setActivity must have run.
            InterstitialAd.load(activity, HalaConfig.ID_ADMOB_INTER, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    admobInterRequesting = false;
                    admobInter = interstitialAd;
                    Log.i("TAG", "InterstitialAd onAdLoaded");
                    admobInter.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            admobInter = null;
                            requestAdmobInterstitial();
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    admobInterRequesting = false;
                    Log.e("TAG", "onAdFailedToLoad mInterstitialAd " + loadAdError.getMessage());
                    admobInter = null;
                    postDelayed(new Runnable() {
                        public void run() {
                            Log.e("TAG", "InterstitialAd doRequestNew");
                            requestAdmobInterstitial();
                        }
                    }, 60000);
                }
            });
        }
    }
    private boolean admobRewardRequesting = false;
    /**
     * Same guard and 60 s retry pattern as the interstitial. A successful load only stores the ad,
     * and showRewarded attaches its full-screen callback when it shows it.
     */
    private void requestAdmobRewardedVideo() {

        if (REWARDED_ENABLED) {
            if (admobRewardRequesting)
                return;
            else
                admobRewardRequesting = true;

            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            RewardedAd.load(activity, HalaConfig.ID_ADMOB_REWARD, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    admobRewardRequesting = false;
                    admobReward = null;
                    postDelayed(new Runnable() {
                        public void run() {
                            Log.e("TAG", "admobReward doRequestNew");
                            requestAdmobRewardedVideo();
                        }
                    }, 60000);
                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                    admobRewardRequesting = false;
                    admobReward = rewardedAd;
                }
            });
        }
    }

    /**
     * Clears the stored ad first, so showOpenAds returns false until this load succeeds. A failed
     * load leaves it null and does not retry.
     */
    private void requestAdmobOpenAds() {
        admobOpenAd = null;
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        AppOpenAd.load(activity, HalaConfig.ID_ADMOB_OPEN, adRequest, new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                admobOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
    }
    /**
     * Milliseconds left before the rotation moves on. nextBannerUnit sets it from the unit's
     * duration and processTimeBanner counts it down.
     */
    private long time2NextBannerUnit = -1;

    /**
     * Removing first keeps at most one Yandex refresh pending. Each load result queues the next
     * refresh 60 s later.
     */
    private void delayCallYandexBanner() {
        mHandler.removeCallbacks(yandexRunnable);
        mHandler.postDelayed(yandexRunnable, 60000);
    }

    /**
     * Sets types and visibility like reloadAdmob, then cancels any pending Yandex refresh. The
     * requests wait until the Yandex SDK reports that initialization is complete.
     */
    private void reloadYandex(boolean doBanner, boolean doInter, boolean doReward) {
        if (BANNER_ENABLED) {
            if (doBanner) {
                _currentBannerType = ADS_YANDEX;
                admobContainer.setVisibility(GONE);
                yandexContainer.setVisibility(VISIBLE);
                applovinContainer.setVisibility(GONE);
            }

            if (doInter) {
                this._currentInterType = ADS_YANDEX;
            }

            if (doReward) {
                this._currentRewardType = ADS_YANDEX;
            }
            mHandler.removeCallbacks(yandexRunnable);

            // Called on every Yandex reload, not just the first. The captured flags are the values
            // from this call.
            MobileAds.initialize(activity, new InitializationListener() {
                @Override
                public void onInitializationCompleted() {

                    // The inter and reward slots share one interstitial, so a single request
                    // covers both.
                    if (doInter || doReward) {
                        requestYandexInter();
                    }
                    if (doBanner) {
                        requestYandexBanner();
                    }
                }
            });
        }
    }

    /**
     * Builds the banner on first use with a fixed 320x50 size, then loads it. The view is kept
     * across network switches because disableOtherBanner does not destroy it.
     */
    private void requestYandexBanner() {

        if (yandexBanner == null) {
            yandexContainer.removeAllViews();
            final BannerAdView adView = new BannerAdView(activity);
            adView.setAdSize(com.yandex.mobile.ads.banner.AdSize.BANNER_320x50);
            adView.setAdUnitId(HalaConfig.ID_YANDEX_BANNER);
            yandexContainer.addView(adView);

            adView.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.e("abc", "yandex load ads success");
                    // Success and failure both schedule the next refresh, so the banner reloads
                    // about every 60 s for as long as Yandex stays the banner network.
                    delayCallYandexBanner();
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                    Log.e("abc", "yandex load ads failed");
                    delayCallYandexBanner();
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onLeftApplication() {

                }

                @Override
                public void onReturnedToApplication() {

                }

                @Override
                public void onImpression(@Nullable ImpressionData impressionData) {

                }
            });

            yandexBanner = adView;
        }
        // Runs for a new or an existing view. disableOtherBanner then destroys any AdMob or
        // AppLovin banner.
        yandexBanner.loadAd(new AdRequest.Builder().build());
        disableOtherBanner();
    }

    /**
     * Replaces yandexInter with a new object on every call, including retries and dismissals.
     * canShow* read whichever object is current.
     */
    private void requestYandexInter() {
        yandexInter = new com.yandex.mobile.ads.interstitial.InterstitialAd(activity);
        yandexInter.setAdUnitId(HalaConfig.ID_YANDEX_INTER);
        yandexInter.loadAd(new AdRequest.Builder().build());
        yandexInter.setInterstitialAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

                // Retries 60 s after a failure by building a fresh interstitial.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestYandexInter();
                    }
                },60000);
            }

            long timeShow = 0;

            @Override
            public void onAdShown() {
                timeShow = (new Date()).getTime();
            }

            @Override
            public void onAdDismissed() {
                // Loads the next ad first. When the show was for a reward, any dismissal counts as
                // success, and this path never sends onRewardClosed.
                requestYandexInter();
                if (yandexInter4Reward) {
                    onRewardSuccess();
                }
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onLeftApplication() {
            }

            @Override
            public void onReturnedToApplication() {
            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {

            }
        });
    }

    /**
     * Yandex banner refresh step. Once the banner network has moved away from Yandex it does
     * nothing, which ends the 60 s refresh chain.
     */
    private Runnable yandexRunnable = new Runnable() {
        @Override
        public void run() {
            if (_currentBannerType == ADS_YANDEX) {
                // While paused it re-queues itself every 60 s without loading until onResume
                // clears isPaused.
                if (isPaused) {
                    Log.e("abc", "yandex not load ads when pause");
                    delayCallYandexBanner();
                } else {
                    Log.e("abc", "yandex load ads");
                    yandexBanner.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    };

    /**
     * isInitedSDK is set once the AppLovin SDK reports it is ready. isWaitReloadMaxOpen records an
     * open-ad request made before that point, which reloadApplovin then carries out.
     */
    private boolean isInitedSDK = false;
    private boolean isWaitReloadMaxOpen= false;
    /**
     * Sets types and visibility like the other reload methods. Before the SDK is ready, the
     * requests are deferred to the initialization callback.
     */
    private void reloadApplovin( boolean doBanner, boolean doInter, boolean doReward) {

        if (doBanner) {
            _currentBannerType = ADS_APPLOVIN;
            admobContainer.setVisibility(GONE);
            yandexContainer.setVisibility(GONE);
            applovinContainer.setVisibility(VISIBLE);
        }

        if (doInter) {
            _currentInterType = ADS_APPLOVIN;
        }

        if (doReward) {
            _currentRewardType = ADS_APPLOVIN;
        }
        // Set on every call, before both the ready check and initialization.
        AppLovinSdk.getInstance(activity).setMediationProvider("max");
        // Both branches run the same request sequence. Only the timing differs: right away here,
        // or after initialization completes.
        if (isInitedSDK) {
            if (doBanner) {
                requestApplovinBanner();
            }
            if (doInter) {
                requestApplovinInter();
            }
            if (doReward) {
                requestApplovinReward();
            }
            if (isWaitReloadMaxOpen) {
                requestApplovinOpenAds();
            }
        } else {
            Log.e("abc", "AppLovinSdk.initializeSdk");
            AppLovinSdk.initializeSdk(activity, new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                    Log.e("abc", "AppLovinSdk.onSdkInitialized");
                    isInitedSDK = true;
                    if (doBanner) {
                        requestApplovinBanner();
                    }
                    if (doInter) {
                        requestApplovinInter();
                    }
                    if (doReward) {
                        requestApplovinReward();
                    }
                    if (isWaitReloadMaxOpen) {
                        requestApplovinOpenAds();
                    }

                }
            });
        }
    }

    private MaxAdView maxBanner = null;
    /**
     * Set only when a new MaxAdView is created, so only that first load is guarded and retried
     * after failure. Later calls on an existing view go straight to loadAd.
     */
    private boolean isRequestingMaxBanner = false;

    /**
     * Builds the MAX banner on first use, registers this class for revenue callbacks, and loads
     * it. A guarded first load that fails is retried after 30 s.
     */
    private void requestApplovinBanner() {
        if (BANNER_ENABLED) {

            if (isRequestingMaxBanner)
            return;
            Log.e("abc", "requestApplovinBanner");
        if (maxBanner == null) {
            isRequestingMaxBanner = true;
            applovinContainer.removeAllViews();
            maxBanner = new MaxAdView(HalaConfig.ID_APPLOVIN_BANNER, activity);

            maxBanner.setRevenueListener(this);
            maxBanner.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    isRequestingMaxBanner = false;
                    Log.d("abc", "Banner adReceived " + ad.toString());
                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // The flag check keeps a retry from being queued for loads on an already
                    // existing view.
                    if (isRequestingMaxBanner) {
                        isRequestingMaxBanner = false;
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                requestApplovinBanner();
                            }
                        },30000);
                    }
                    Log.d("abc", "Banner onAdLoadFailed " + error.getMessage());

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }
            });

            // Banner height is 50 dp converted to pixels, e.g. 150 px at density 3, at full width.
            int height = AppLovinSdkUtils.dpToPx(activity, 50);
            maxBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            maxBanner.setBackgroundColor(Color.WHITE);

            applovinContainer.addView(maxBanner);
        }
            // Reached for a new or an existing view. Then disableOtherBanner destroys any AdMob
            // banner.
            maxBanner.loadAd();
            disableOtherBanner();
        }
    }

    private MaxInterstitialAd applovinInter;
    /**
     * Creates a new MaxInterstitialAd on every call and loads it. Hiding the ad or failing to
     * display it reloads that same object right away.
     */
    private void requestApplovinInter() {
        if (INTER_ENABLED) {
            Log.e("abc", "requestApplovinInter");
            applovinInter = new MaxInterstitialAd(HalaConfig.ID_APPLOVIN_INTER, activity);
            applovinInter.setRevenueListener(this);
            applovinInter.setListener(new MaxAdViewAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    Log.d("abc", "Inter onAdLoaded ");
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    applovinInter.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // Each failed load shows a long on-screen toast with the error message before
                    // the retry is queued.
                    Toast.makeText(activity, "onAdLoadFailed " + error.getMessage(), Toast.LENGTH_LONG).show();

                    Log.d("abc", "Inter onAdLoadFailed " + error.getMessage());

                    // Retries on the applovinInter field, which a later requestApplovinInter call
                    // may have replaced by the time this runs.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applovinInter.loadAd();
                        }
                    }, 30000);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    applovinInter.loadAd();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdCollapsed(MaxAd ad) {

                }

                @Override
                public void onAdExpanded(MaxAd ad) {

                }
            });
            applovinInter.loadAd();
        }
    }

    private MaxRewardedAd applovinReward;

    /**
     * Loads the rewarded ad for the configured unit and registers this class for revenue
     * callbacks. A failed load retries after 60 s and a failed display after 10 s.
     */
    private void requestApplovinReward() {
        if (REWARDED_ENABLED) {
            applovinReward = MaxRewardedAd.getInstance(HalaConfig.ID_APPLOVIN_REWARD, activity);
            applovinReward.setRevenueListener(this);
            applovinReward.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applovinReward.loadAd();
                        }
                    }, 60000);
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            applovinReward.loadAd();
                        }
                    }, 10000);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // Routes the MAX reward to onRewardSuccess, which sets adRewardEarned before
                    // the hide callback checks it.
                    onRewardSuccess();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // Reloads for the next show, then starts the cancel check. If the reward
                    // callback has already fired, that check does nothing.
                    applovinReward.loadAd();
                    doCheckCancelRewardVideo();
                }
            });
            applovinReward.loadAd();
        }
    }

    /**
     * Callable before the SDK is ready: the request is then recorded and carried out by
     * reloadApplovin once initialization completes. After each hide it loads a new open ad.
     */
    public void requestApplovinOpenAds() {
        if (!isInitedSDK) {
            isWaitReloadMaxOpen = true;
            return;
        }
        isWaitReloadMaxOpen = false;
        maxOpenAd = new MaxAppOpenAd(HalaConfig.ID_APPLOVIN_OPEN, activity);
        maxOpenAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                requestApplovinOpenAds();
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        maxOpenAd.loadAd();
    }

    /**
     * Forwards each paid MAX impression to Adjust and to Firebase Analytics as an ad_impression
     * event, with revenue in USD. Only ads that registered this class as their revenue listener
     * report here.
     */
    @Override
    public void onAdRevenuePaid(MaxAd ad) {

        // Source label for AppLovin MAX revenue in the Adjust revenue API.
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");

        adRevenue.setRevenue(ad.getRevenue(), "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());

        Adjust.trackAdRevenue(adRevenue);

        double revenue = ad.getRevenue();

        // Uses activity as the context, so setActivity must have run before any revenue callback.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "appLovin");
        bundle.putString("ad_source", ad.getNetworkName() );
        bundle.putString("ad_format", ad.getFormat().getLabel() );
        bundle.putString("ad_unit_name", ad.getAdUnitId());
        bundle.putDouble("value", revenue);
        bundle.putString("currency", "USD");
        mFirebaseAnalytics.logEvent("ad_impression", bundle);
    }

    /**
     * Checks readiness on the network of the current reward slot. When the Yandex object is null,
     * the later checks do not match the type, so the method returns false.
     */
    public boolean canShowRewarded() {
        if (this._currentRewardType == ADS_ADMOB) {
            return admobReward != null;
        }

        if (this._currentRewardType == ADS_YANDEX) {
            if (yandexInter != null) {
                return yandexInter.isLoaded();
            }
        }

        if (this._currentRewardType == ADS_APPLOVIN) {
            if (applovinReward != null) {
                return applovinReward.isReady();
            }
        }

        return false;
    }

    /**
     * AdMob readiness is only whether a loaded ad object is held. It is cleared on dismissal or on
     * a failed load.
     */
    public boolean canShowInterstitial() {
        if (this._currentInterType == ADS_ADMOB) {
            // Stays true from load until dismissal, including while that interstitial is on
            // screen.
            return admobInter != null;
        }

        if (this._currentInterType == ADS_YANDEX) {
            return yandexInter != null && yandexInter.isLoaded();
        }

        if (this._currentInterType == ADS_APPLOVIN) {
            if (applovinInter != null) {
                return applovinInter.isReady();
            }
        }

        return false;
    }

    /**
     * Returns true once a show has started, not when a reward is earned. The outcome reaches the
     * caller later through callback.onRewardSuccess or onRewardClosed.
     */
    public boolean showRewarded(RewardedVideoCallback callback) {
        if (canShowRewarded()) {
            this.rewardCallback = callback;
            // Reset before each show, so an earlier show's reward cannot suppress this show's
            // close report.
            adRewardEarned = false;
            if (this._currentRewardType == ADS_ADMOB) {
                // An AdMob rewarded ad is used once, so each show attaches its own callback that
                // clears the ad, loads the next one and starts the cancel check.
                admobReward.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        admobReward = null;
                        requestAdmobRewardedVideo();
                        doCheckCancelRewardVideo();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        admobReward = null;
                        requestAdmobRewardedVideo();
                        doCheckCancelRewardVideo();
                    }
                });

                // The earned-reward callback fires before dismissal, so adRewardEarned is already
                // true when the cancel check runs.
                admobReward.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        onRewardSuccess();
                        admobReward = null;
                    }
                });
            } else if (this._currentRewardType == ADS_YANDEX) {
                // Marks the shared interstitial show as rewarded, so its dismissal calls
                // onRewardSuccess.
                yandexInter4Reward = true;
                yandexInter.show();
            } else if (this._currentRewardType == ADS_APPLOVIN) {
                applovinReward.showAd();
            }
            return true;
        }
        return false;
    }

    /**
     * True once the current rewarded show has granted its reward. Read by
     * doCheckCancelRewardVideo.
     */
    private boolean adRewardEarned = false;

    /**
     * Reports a close without reward, but only if no reward has arrived by 300 ms after the ad
     * closes. Example: close at t and reward callback at t+100 ms, so at t+300 ms the flag is true
     * and onRewardClose is skipped.
     */
    private void doCheckCancelRewardVideo() {
        if (adRewardEarned) return;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!adRewardEarned) {
                    onRewardClose();
                }

            }
        }, 300);
    }

    /**
     * Returns true once a show has started. No callback is taken, so the caller learns nothing
     * about dismissal.
     */
    public boolean showInterstitial() {
        if (canShowInterstitial()) {
            if (this._currentInterType == ADS_ADMOB) {
                admobInter.show(activity);
            } else if (this._currentInterType == ADS_YANDEX) {
                // Clears the reward mark so that dismissing this interstitial does not grant a
                // reward.
                yandexInter4Reward = false;
                yandexInter.show();
            } else if (this._currentInterType == ADS_APPLOVIN) {
                applovinInter.showAd();
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true only when a ready ad was shown. _currentOpenAdsType starts at -1 and stays
     * there until setOpenAdsType is called, so no open ad shows before that.
     */
    public boolean showOpenAds() {
        if (_currentOpenAdsType == ADS_ADMOB) {
            if (admobOpenAd != null) {
                admobOpenAd.show(activity);
                admobOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        requestAdmobOpenAds();
                    }
                });
                return true;
            }
        } else if (_currentOpenAdsType == ADS_APPLOVIN) {
            if (maxOpenAd != null && maxOpenAd.isReady()) {
                maxOpenAd.showAd();
                return true;
            }
        }
        return false;
    }

    /**
     * Only changes this view's visibility. Banner loads and refreshes run whether or not the view
     * is shown.
     */
    public void showBannerAds() {
        if (BANNER_ENABLED) {
            this.setVisibility(VISIBLE);
        }
    }

    public void hideBannerAds() {
        if (BANNER_ENABLED) {
            this.setVisibility(GONE);
        }
    }

    /**
     * Example: 2 stays 2, while 0 or 4 becomes ADS_ADMOB (1). verifyInterType and verifyRewardType
     * apply the same rule.
     */
    private int verifyBannerType(int config) {
        if (config == ADS_APPLOVIN || config == ADS_YANDEX || config == ADS_ADMOB) {
            return config;
        } else {
            return ADS_ADMOB;
        }
    }

    private int verifyInterType(int config) {
        if (config == ADS_APPLOVIN || config == ADS_YANDEX || config == ADS_ADMOB) {
            return config;
        } else {
            return ADS_ADMOB;
        }
    }

    /**
     * Open ads support only AdMob and AppLovin. Any other value, Yandex included, becomes 0, which
     * no branch of showOpenAds handles.
     */
    private int verifyOpenAdsType(int config) {
        if (config == ADS_APPLOVIN || config == ADS_ADMOB) {
            return config;
        } else {
            return 0;
        }
    }

    private int verifyRewardType(int config) {
        if (config == ADS_APPLOVIN || config == ADS_YANDEX || config == ADS_ADMOB) {
            return config;
        } else {
            return ADS_ADMOB;
        }
    }

    /**
     * Public, and reached from the AdMob, Yandex and AppLovin reward paths. Setting adRewardEarned
     * first stops a pending cancel check from also reporting a close.
     */
    public void onRewardSuccess() {
        adRewardEarned = true;
        if (rewardCallback != null) {
            rewardCallback.onRewardSuccess();
            rewardCallback = null;
        }
    }

    /**
     * Fires only if no success has already cleared the callback.
     */
    private void onRewardClose() {
        if (rewardCallback != null) {
            rewardCallback.onRewardClosed();
            rewardCallback = null;
        }
    }

    /**
     * Implemented by callers of showRewarded. Each show reports at most one of the two methods.
     */
    public interface RewardedVideoCallback {
        void onRewardSuccess();
        void onRewardClosed();
    }

    /**
     * One step of the banner rotation: a network code, and a duration in milliseconds after
     * string2ListUnit has parsed it.
     */
    public static class AdUnit {
        private int type;
        /**
         * string2ListUnit always overwrites this default with seconds times 1000.
         */
        private long duration = 60;
    }
    /**
     * Rotation order. It is replaced as a whole by setBannerUnits, and nextBannerUnit cycles
     * through it.
     */
    private Vector<AdUnit> listUnitBanner = new Vector<>();
    private boolean isInMixMode = false;
    /**
     * Index of the active unit. It is -1 right after setBannerUnits, so the first nextBannerUnit
     * call lands on 0.
     */
    private int currentBannerIndex = 0;
    /**
     * Dedicated to the rotation tick, so removeTickTime affects only timerRunnable.
     */
    private Handler tickHandler = new Handler();

    /**
     * Re-arms itself after each tick, giving one tick every 10 s until onPause removes it.
     */
    private Runnable timerRunnable = new Runnable() {
        public void run() {
            onTimePlus(TIMER_DELAY);
            waitTickTime();
        }
    };

    /**
     * Example: "3:30|1:60" gives AppLovin for 30 s, then AdMob for 60 s, repeating. An empty
     * string or one with no valid entry changes nothing, and a null string throws.
     */
    public void setBannerUnits(String config) {
        Vector<AdUnit> alstConfig = string2ListUnit(config);
        if (alstConfig.size() > 0) {
            isInMixMode = true;
            listUnitBanner.clear();
            for (AdUnit adUnit : alstConfig) {
                listUnitBanner.add(adUnit);
            }
            // Reset so that nextBannerUnit starts at the first unit and the countdown starts
            // fresh.
            currentBannerIndex = -1;
            time2NextBannerUnit = -1;
            nextBannerUnit();
        }
    }

    /**
     * Advances cyclically. With two units the index goes 0, 1, 0 and so on. It switches networks
     * only when the type differs, and that switch forces a full reload of all slots.
     */
    private void nextBannerUnit() {
        currentBannerIndex++;
        if (currentBannerIndex >= listUnitBanner.size()) {
            currentBannerIndex = 0;
        }
        AdUnit adUnit = listUnitBanner.get(currentBannerIndex);
        time2NextBannerUnit = adUnit.duration;
        // An unknown type is stored as ADS_ADMOB by setBannerType. The stored value then never
        // equals that unit's type, so setBannerType runs again each time that unit comes up.
        if (_currentBannerType != adUnit.type) {
            setBannerType(adUnit.type);
        }
    }

    /**
     * A value of -1 means no rotation is active. A unit switches on the tick that uses its time
     * up: with 30000 ms and 10000 ms ticks it goes 20000, 10000, 0, so the switch comes on the
     * third tick, 30 s later. A duration of 0 switches on the first tick.
     */
    private void processTimeBanner(long time) {
        if (time2NextBannerUnit >= 0) {
            time2NextBannerUnit -= time;
            if (time2NextBannerUnit <= 0) {
                nextBannerUnit();
            }
        }
    }

    /**
     * Splits on "|" into entries and each entry on ":". Entries without exactly two parts are
     * skipped, and a part that is not an integer throws NumberFormatException.
     */
    public Vector<AdUnit> string2ListUnit(String sConfig) {
        Vector<AdUnit> result = new Vector<>();
        // "|" is a regex alternation operator, so it is wrapped in a character class to be matched
        // literally.
        String[] arrConfig = sConfig.split("[|]");
        for (int i = 0; i < arrConfig.length; i++) {
            AdUnit adUnit = new AdUnit();
            String[] arrInfo = arrConfig[i].split("[:]");
            if (arrInfo.length == 2) {
                adUnit.type = Integer.parseInt(arrInfo[0]);
                // The product is computed in int before being stored in the long field, so values
                // above 2147483 seconds wrap around.
                adUnit.duration = Integer.parseInt(arrInfo[1]) * 1000;
                result.add(adUnit);
            }
        }

        return result;
    }

    /**
     * Removing first keeps at most one tick pending, even if onResume runs twice in a row.
     */
    private void waitTickTime() {
        removeTickTime();
        tickHandler.postDelayed(timerRunnable, TIMER_DELAY);
    }

    private void removeTickTime() {
        tickHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Entry point for each tick's elapsed milliseconds. At present it only drives the banner
     * rotation countdown.
     */
    private void onTimePlus(long time) {
        processTimeBanner(time);
    }
}
