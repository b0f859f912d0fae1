/*
 * Stand-in for the AlienMediation ad SDK (not served here), contacting nothing: it keeps what it is
 * given and answers loads through standin.StandIn (a non-empty unit id loads, an empty one fails).
 */
package alienmediation

import android.app.Activity
import standin.Banner
import standin.StandIn

object AlienMediationAds {
    interface OnRewardListener {
        fun onRewardLoaded()
        fun onRewardFailed(error: String)
    }

    var appId: String? = null
    var rewardListener: OnRewardListener? = null
    var isInterstitialReady = false
    var isRewardedReady = false

    @JvmStatic
    fun init(activity: Activity, appId: String) {
        this.appId = appId
    }

    @JvmStatic
    fun loadInterstitial(unitId: String) = StandIn.answer(unitId, { isInterstitialReady = true }, { isInterstitialReady = false })

    @JvmStatic
    fun loadRewarded(unitId: String) = StandIn.answer(unitId,
        { isRewardedReady = true; rewardListener?.onRewardLoaded() },
        { isRewardedReady = false; rewardListener?.onRewardFailed("Empty unit id") })

    @JvmStatic
    fun createBanner(activity: Activity, unitId: String) = Banner(activity).apply { load(unitId) }
}
