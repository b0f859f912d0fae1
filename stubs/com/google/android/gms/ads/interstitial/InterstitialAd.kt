/* Stand-in for Google Mobile Ads' interstitial (not served here); see gms/ads/Ads.kt. */
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()

class InterstitialAd private constructor(val adUnitId: String) {
    companion object {
        /**
         * Ignores context and request, unlike Google Mobile Ads.
         */
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            callback.answer(adUnitId, InterstitialAd(adUnitId))
    }
}
