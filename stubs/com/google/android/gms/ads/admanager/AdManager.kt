/* Stand-in for Google Mobile Ads' Ad Manager classes (not served here); see gms/ads/Ads.kt. */
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Bundle
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor(extras: Map<Class<*>, Bundle>) : AdRequest(extras) {
    class Builder : AdRequest.Builder() {
        override fun build() = AdManagerAdRequest(extras)
    }
}

abstract class AdManagerInterstitialAdLoadCallback : AdLoadCallback<AdManagerInterstitialAd>()

class AdManagerInterstitialAd private constructor(val adUnitId: String) {
    companion object {
        /**
         * Context and request are ignored here, unlike Google Mobile Ads, which loads using them.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdManagerAdRequest, callback: AdManagerInterstitialAdLoadCallback) =
            callback.answer(adUnitId, AdManagerInterstitialAd(adUnitId))
    }
}
