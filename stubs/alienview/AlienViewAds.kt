/*
 * Stand-in for the AlienView ad SDK (not served here), contacting nothing: it keeps what it is given
 * and answers loads through standin.StandIn (a non-empty unit id loads, an empty one fails).
 */
package alienview

import android.app.Activity
import standin.AdSdk
import standin.StandIn

object AlienViewAds : AdSdk() {
    interface OnAdListener {
        fun onAdLoaded()
        fun onAdFailed(error: String)
    }

    var interstitialListener: OnAdListener? = null
    var rewardListener: OnAdListener? = null

    fun loadInterstitial(activity: Activity, unitId: String) = StandIn.answer(unitId,
        { isInterstitialReady = true; interstitialListener?.onAdLoaded() },
        { isInterstitialReady = false; interstitialListener?.onAdFailed("Empty unit id") })

    fun loadRewarded(activity: Activity, unitId: String) = StandIn.answer(unitId,
        { isRewardedReady = true; rewardListener?.onAdLoaded() },
        { isRewardedReady = false; rewardListener?.onAdFailed("Empty unit id") })
}
