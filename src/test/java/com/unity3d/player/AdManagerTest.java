/*
 * Drives AdManager through CustomActivity and checks the lines logged under the tags Ads, Unity,
 * Adjust and FirebaseAnalytics. Each test calls start and runs the main looper for a second so the
 * startup loads finish. It then switches networks, shows ads or changes settings, and counts the
 * matching log lines. System properties, cleared after each test, make every load fail or every
 * rewarded ad close without a reward.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdView;
import com.yandex.mobile.ads.banner.BannerAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest extends HostTest {
    @Test
    public void eachNetworkShowsInterstitialsAndRewardedAdsThatRewardOnce() {
        start();
        run(1);
        // One row per network in type order, indexed by type - 1: the interstitial show line, then
        // the rewarded one. Yandex's rewarded ad is expected to log as a show of its interstitial
        // unit.
        String[][] shows = {
                {"AdMob interstitial show " + HalaConfig.ID_ADMOB_INTER, "AdMob rewarded show " + HalaConfig.ID_ADMOB_REWARD},
                {"Yandex interstitial show " + HalaConfig.ID_YANDEX_INTER, "Yandex interstitial show " + HalaConfig.ID_YANDEX_INTER},
                {"AppLovin INTER show " + HalaConfig.ID_APPLOVIN_INTER, "AppLovin REWARDED show " + HalaConfig.ID_APPLOVIN_REWARD}};
        for (int type = AdManager.ADS_ADMOB; type <= AdManager.ADS_APPLOVIN; type++) {
            activity.switchInterTo(type);
            activity.switchRewardTo(type);
            run(1);
            assertTrue(activity.canShowInterstitial());
            activity.showInter();
            run(1);
            assertEquals(1, count("Ads", shows[type - 1][0]));
            assertTrue(activity.canShowInterstitial());
            assertTrue(activity.canShowRewardedVideo());
            activity.showReward();
            run(1);
            // The check is at least one rather than exactly one, because for Yandex this line also
            // matches the interstitial shown above.
            assertTrue(count("Ads", shows[type - 1][1]) > 0);
            // The count is cumulative over the loop: after network type n, exactly n rewards have
            // reached Unity, one per network.
            assertEquals(type, count("Unity", "NativeManager.onRewardedVideoSuccess()"));
        }
    }

    @Test
    public void unknownNetworkFallsBackToAdmob() {
        start();
        run(1);
        activity.switchBannerTo(7);
        activity.switchInterTo(0);
        activity.switchRewardTo(-1);
        run(1);
        assertEquals(List.of(AdManager.ADS_ADMOB, AdManager.ADS_ADMOB, AdManager.ADS_ADMOB),
                List.of(adManager.getCurrentBannerType(), adManager.getCurrentInterType(), adManager.getCurrentRewardType()));
        // Switching the banner to an unknown type makes exactly one AdMob banner load, away from
        // the AppLovin default.
        assertEquals(1, count("Ads", "AdMob banner load " + HalaConfig.ID_ADMOB_BANNER));
    }

    @Test
    public void bannerShowsOnTheActiveNetworkAndLoadsAgainBackOnAppLovin() {
        start();
        run(1);
        assertEquals(View.GONE, adManager.getVisibility());
        activity.showBanner();
        run(1);
        assertEquals(View.VISIBLE, adManager.getVisibility());
        // The first banner comes from AppLovin, the network the app starts with.
        assertTrue(shownBanner() instanceof MaxAdView);
        activity.switchBannerTo(AdManager.ADS_ADMOB);
        run(1);
        assertTrue(shownBanner() instanceof AdView);
        activity.switchBannerTo(AdManager.ADS_YANDEX);
        run(1);
        assertTrue(shownBanner() instanceof BannerAdView);
        activity.switchBannerTo(AdManager.ADS_APPLOVIN);
        run(1);
        assertTrue(shownBanner() instanceof MaxAdView);
        // Two loads: one at start and a fresh one on switching back, so returning to a network
        // does not reuse its old banner.
        assertEquals(2, count("Ads", "AppLovin BANNER load " + HalaConfig.ID_APPLOVIN_BANNER));
        adManager.hideBannerAds();
        assertEquals(View.GONE, adManager.getVisibility());
    }

    @Test
    public void maxImpressionsGoToAdjustAndFirebase() {
        start();
        run(1);
        activity.showInter();
        run(1);
        // The 0.001 revenue is what every MaxAd reports. The text follows
        // AdjustAdRevenue.toString: source, revenue, currency, network and unit. Only the
        // interstitial's impression carries this unit.
        assertEquals(1, count("Adjust", "applovin_max_sdk 0.001 USD network=AppLovin unit=" + HalaConfig.ID_APPLOVIN_INTER));
        // The banner's impression and the interstitial's.
        assertEquals(2, count("FirebaseAnalytics", "event ad_impression"));
        assertEquals(1, count("FirebaseAnalytics", "ad_unit_name=" + HalaConfig.ID_APPLOVIN_INTER));
    }

    @Test
    public void withNoFillNothingIsShownAndFailedLoadsAreRetriedOnTheirNetwork() {
        // This property is read at every load, so it is set before start.
        System.setProperty("ads.nofill", "true");
        start();
        run(1);
        assertFalse(activity.canShowInterstitial());
        assertFalse(activity.canShowRewardedVideo());
        activity.showInter();
        activity.showReward();
        run(29);
        assertEquals(0, count("Ads", " show "));
        assertEquals(1, count("Ads", "AppLovin INTER load"));
        // The thirty-first second brings one retry of each failed load, on AppLovin again rather
        // than on AdMob.
        run(1);
        assertEquals(2, count("Ads", "AppLovin INTER load"));
        assertEquals(2, count("Ads", "AppLovin BANNER load"));
        assertEquals(0, count("Ads", "AdMob banner load"));
    }

    @Test
    public void rewardedAdClosedWithoutRewardIsReportedOnceAndTellsUnityNothing() {
        System.setProperty("ads.noreward", "true");
        start();
        run(1);
        activity.showReward();
        run(1);
        assertEquals(1, count("Ads", "AppLovin REWARDED show"));
        assertEquals(0, count("Unity", "onRewardedVideoSuccess"));
        List<String> results = new ArrayList<>();
        // A second show straight after the first: it must be accepted and report only
        // onRewardClosed, once.
        assertTrue(adManager.showRewarded(new AdManager.RewardedVideoCallback() {
            @Override
            public void onRewardSuccess() {
                results.add("success");
            }

            @Override
            public void onRewardClosed() {
                results.add("closed");
            }
        }));
        run(1);
        assertEquals(List.of("closed"), results);
    }

    @Test
    public void rotationMovesOnAfterEachUnitsSeconds() {
        start();
        run(1);
        // The trace below reads each unit as network type and seconds: AdMob for 30 seconds, then
        // AppLovin for 60, then back around.
        adManager.setBannerUnits("1:30|3:60");
        run(1);
        assertEquals(AdManager.ADS_ADMOB, adManager.getCurrentBannerType());
        run(29);
        assertEquals(AdManager.ADS_APPLOVIN, adManager.getCurrentBannerType());
        run(60);
        assertEquals(AdManager.ADS_ADMOB, adManager.getCurrentBannerType());
    }

    @Test
    public void pauseStopsTheRotationClockAndResumeLeavesRecentAdsAlone() {
        start();
        run(1);
        adManager.setBannerUnits("1:30|3:60");
        run(1);
        long loads = count("Ads", " load ");
        controller.pause();
        // Sixty seconds would pass AdMob's thirty if the rotation clock ran, yet the banner stays
        // on AdMob.
        run(60);
        assertEquals(AdManager.ADS_ADMOB, adManager.getCurrentBannerType());
        assertEquals(1, count("Ads", "AdMob banner pause"));
        controller.resume();
        run(1);
        assertEquals(1, count("Ads", "AdMob banner resume"));
        assertEquals(loads, count("Ads", " load "));
        // The running seconds, one before the pause and one after the resume, plus these thirty
        // pass the thirty-second turn.
        run(30);
        assertEquals(AdManager.ADS_APPLOVIN, adManager.getCurrentBannerType());
    }

    @Test
    public void appLovinOpenAdAskedForBeforeTheSdkStartsLoadsAndShows() {
        start();
        adManager.setOpenAdsType(AdManager.ADS_APPLOVIN);
        adManager.requestApplovinOpenAds();
        run(1);
        assertTrue(adManager.showOpenAds());
        run(1);
        assertEquals(1, count("Ads", "AppLovin APPOPEN show " + HalaConfig.ID_APPLOVIN_OPEN));
        assertTrue(adManager.showOpenAds());
        adManager.setOpenAdsType(AdManager.ADS_YANDEX);
        // No Yandex open ad was ever requested, so there is nothing to show.
        assertFalse(adManager.showOpenAds());
    }

    /**
     * Each child of AdManager is a container for one network. This returns the ad view inside the
     * first visible container, or null if none is visible.
     */
    private View shownBanner() {
        for (int i = 0; i < adManager.getChildCount(); i++) {
            ViewGroup container = (ViewGroup) adManager.getChildAt(i);
            if (container.getVisibility() == View.VISIBLE) {
                return container.getChildAt(0);
            }
        }
        return null;
    }
}
