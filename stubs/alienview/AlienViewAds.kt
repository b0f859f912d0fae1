/*
 * Stand-in for the AlienView ad SDK (not served here), contacting nothing: it keeps what it is given
 * and answers loads through standin.StandIn (a non-empty unit id loads, an empty one fails).
 */
package alienview

import android.app.Activity
import standin.Banner
import standin.StandIn

object AlienViewAds {
    interface OnAdListener {
        fun onAdLoaded()
        fun onAdFailed(error: String)
    }

    var appId: String? = null
    var interstitialListener: OnAdListener? = null
    var rewardListener: OnAdListener? = null
    var isInterstitialReady = false
    var isRewardedReady = false

    @JvmStatic
    fun init(activity: Activity, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun loadInterstitial(activity: Activity, unitId: String) = StandIn.answer(unitId,
        { isInterstitialReady = true; interstitialListener?.onAdLoaded() },
        { isInterstitialReady = false; interstitialListener?.onAdFailed("Empty unit id") })

    @JvmStatic
    fun loadRewarded(activity: Activity, unitId: String) = StandIn.answer(unitId,
        { isRewardedReady = true; rewardListener?.onAdLoaded() },
        { isRewardedReady = false; rewardListener?.onAdFailed("Empty unit id") })

    @JvmStatic
    fun createBanner(activity: Activity, unitId: String) = Banner(activity).apply { load(unitId) }
}
