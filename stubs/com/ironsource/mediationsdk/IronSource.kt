/*
 * Stand-in for the IronSource SDK (not served here), contacting nothing: it keeps what it is given;
 * its loads name no unit id, so they always load (on the main thread, through standin.StandIn).
 */
package com.ironsource.mediationsdk

import android.app.Activity
import standin.Banner
import standin.StandIn

interface RewardedVideoListener {
    fun onRewardedVideoAvailabilityChanged(available: Boolean)
}

class IronSourceBannerLayout(activity: Activity) : Banner(activity)

object IronSource {
    private const val NO_UNIT_ID = "-"
    var appKey: String? = null
    var consent: Boolean? = null
    val metaData = HashMap<String, String>()
    var isInterstitialReady = false
    var currentRewardedVideoListener: RewardedVideoListener? = null

    @JvmStatic
    fun init(activity: Activity, appKey: String) {
        this.appKey = appKey
    }

    @JvmStatic
    fun setConsent(consent: Boolean) {
        this.consent = consent
    }

    @JvmStatic
    fun setMetaData(key: String, value: String) {
        metaData[key] = value
    }

    @JvmStatic
    fun isInterstitialPlacementCapped(placement: String) = false

    @JvmStatic
    fun loadInterstitial() = StandIn.answer(NO_UNIT_ID, { isInterstitialReady = true }, {})

    @JvmStatic
    fun setRewardedVideoListener(listener: RewardedVideoListener) {
        currentRewardedVideoListener = listener
        StandIn.answer(NO_UNIT_ID, { listener.onRewardedVideoAvailabilityChanged(true) }, {})
    }

    @JvmStatic
    fun createBanner(activity: Activity) = IronSourceBannerLayout(activity)

    @JvmStatic
    fun loadBanner(banner: IronSourceBannerLayout) = banner.load(NO_UNIT_ID)
}
