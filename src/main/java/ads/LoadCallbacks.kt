/*
 * Each class passes one SDK's load result to the shared holders. Google and AppLovin ad-service
 * results are written into the nullable fields of InterstitialAds or RewardAds; the AlienView, MAX
 * and Start.io listeners only log. Because a success overwrites and a failure nulls the same
 * field, a field reflects only the latest load for that network, whether it ran as main or as
 * backup. Everything is logged under the tag Ads, which the tests read back.
 */
package ads

import alienview.AlienViewAds
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.startapp.sdk.adsbase.AdEventListener
import com.startapp.sdk.adsbase.StartAppAd

// Load callbacks: a delivered ad goes to InterstitialAds or RewardAds (or stays in the SDK's own ad
// object, and is logged); a failure is logged and leaves nothing held.

private const val TAG = "Ads"

/**
 * Used for GOOGLE-ADS interstitials.
 */
class AdManagerInterstitialLoadCallback : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
        InterstitialAds.adManagerInterstitial = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e(TAG, "Ad Manager interstitial failed: ${error.message}")
        // Nulling also drops an ad that an earlier load had already delivered, not only this
        // request's.
        InterstitialAds.adManagerInterstitial = null
    }
}

/**
 * Used for ADMOB interstitials; if main and backup are both ADMOB, whichever load finishes last
 * decides admobInterstitial.
 */
class AdmobInterstitialLoadCallback : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialAds.admobInterstitial = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e(TAG, "AdMob interstitial failed: ${error.message}")
        InterstitialAds.admobInterstitial = null
    }
}

/**
 * Serves both GOOGLE-ADS and ADMOB rewarded loads, as RewardAds loads both as a RewardedAd, so the
 * two share admobRewarded.
 */
class AdmobRewardedLoadCallback : RewardedAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedAd) {
        RewardAds.admobRewarded = ad
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e(TAG, "AdMob rewarded ad failed: ${error.message}")
        RewardAds.admobRewarded = null
    }
}

class AlienViewInterstitialListener : AlienViewAds.OnAdListener {
    override fun onAdLoaded() {
        Log.d(TAG, "AlienView interstitial loaded")
    }

    override fun onAdFailed(error: String) {
        Log.e(TAG, "AlienView interstitial failed: $error")
    }
}

class AppLovinInterstitialLoadListener : AppLovinAdLoadListener {
    override fun adReceived(ad: AppLovinAd) {
        InterstitialAds.appLovinAd = ad
    }

    override fun failedToReceiveAd(errorCode: Int) {
        Log.e(TAG, "AppLovin interstitial failed: $errorCode")
        InterstitialAds.appLovinAd = null
    }
}

class AppLovinRewardedLoadListener : AppLovinAdLoadListener {
    override fun adReceived(ad: AppLovinAd) {
        RewardAds.appLovinAd = ad
    }

    override fun failedToReceiveAd(errorCode: Int) {
        Log.e(TAG, "AppLovin rewarded ad failed: $errorCode")
        RewardAds.appLovinAd = null
    }
}

/**
 * Only the load outcome is logged; display, click and reward events are received and do nothing.
 */
class MaxRewardedListener : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        Log.d(TAG, "MAX rewarded ad loaded")
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Log.e(TAG, "MAX rewarded ad failed: ${error.message}")
    }

    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    override fun onRewardedVideoStarted(ad: MaxAd) {}
    override fun onRewardedVideoCompleted(ad: MaxAd) {}
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}

/**
 * Open because StartAppRewardedListener inherits it unchanged, so rewarded and interstitial
 * Start.io loads log the same lines.
 */
open class StartAppInterstitialListener : AdEventListener {
    override fun onReceiveAd(ad: StartAppAd) {
        Log.d(TAG, "Start.io ad loaded")
    }

    override fun onFailedToReceiveAd(ad: StartAppAd?) {
        Log.e(TAG, "Start.io ad failed")
    }
}

class StartAppRewardedListener : StartAppInterstitialListener()
