/*
 * Stand-in for the AlienMediation ad SDK (not served here), contacting nothing: it keeps what it is
 * given and answers loads through standin.StandIn (a non-empty unit id loads, an empty one fails).
 */
package alienmediation

import standin.AdSdk
import standin.StandIn

object AlienMediationAds : AdSdk() {
    interface OnRewardListener {
        fun onRewardLoaded()
        fun onRewardFailed(error: String)
    }

    var rewardListener: OnRewardListener? = null

    fun loadInterstitial(unitId: String) = StandIn.answer(unitId, { isInterstitialReady = true }, { isInterstitialReady = false })

    fun loadRewarded(unitId: String) = StandIn.answer(unitId,
        { isRewardedReady = true; rewardListener?.onRewardLoaded() },
        { isRewardedReady = false; rewardListener?.onRewardFailed("Empty unit id") })
}
