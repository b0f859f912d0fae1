/*
 * Stand-in for the Start.io SDK (not served here), contacting nothing: it keeps what it is given,
 * and as its loads name no unit id, they always load (on the main thread, through standin.StandIn).
 */
package com.startapp.sdk.adsbase

import android.content.Context
import standin.StandIn

interface AdEventListener {
    fun onReceiveAd(ad: StartAppAd)
    fun onFailedToReceiveAd(ad: StartAppAd?)
}

interface VideoListener {
    fun onVideoCompleted()
}

object StartAppSDK {
    var appId: String? = null
    var consent: Pair<String, Boolean>? = null

    @JvmStatic
    fun init(context: Context, appId: String, returnAds: Boolean) {
        this.appId = appId
    }

    @JvmStatic
    fun setUserConsent(context: Context, type: String, timestamp: Long, enabled: Boolean) {
        consent = type to enabled
    }
}

class StartAppAd(context: Context) {
    enum class AdMode { AUTOMATIC, REWARDED_VIDEO }

    var currentVideoListener: VideoListener? = null
    var isReady = false

    fun setVideoListener(listener: VideoListener) {
        currentVideoListener = listener
    }

    fun loadAd(listener: AdEventListener) = loadAd(AdMode.AUTOMATIC, listener)

    fun loadAd(mode: AdMode, listener: AdEventListener) {
        // The mode is ignored, so a rewarded-video load is answered the same way as an automatic
        // one.
        StandIn.answer("-", { isReady = true; listener.onReceiveAd(this) }, { listener.onFailedToReceiveAd(this) })
    }
}
