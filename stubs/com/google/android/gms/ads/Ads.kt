/*
 * Stand-in for Google Mobile Ads (not served here): the members the project calls, contacting
 * nothing. Loads are answered by standin.StandIn: a placeholder ad for a non-empty unit id, error 1
 * (invalid request) for an empty one.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import standin.Banner
import standin.StandIn

object MobileAds {
    var initialized = false

    fun initialize(context: Context) {
        initialized = true
    }
}

open class AdRequest protected constructor(val customEventExtras: Map<Class<*>, Bundle>) {
    open class Builder {
        protected val extras = HashMap<Class<*>, Bundle>()

        fun addCustomEventExtrasBundle(adapter: Class<*>, bundle: Bundle) = apply { extras[adapter] = bundle }

        open fun build() = AdRequest(extras)
    }
}

class LoadAdError(val code: Int, val message: String)

abstract class AdLoadCallback<T> {
    open fun onAdLoaded(ad: T) {}

    open fun onAdFailedToLoad(error: LoadAdError) {}

    internal fun answer(adUnitId: String, ad: T) =
        StandIn.answer(adUnitId, { onAdLoaded(ad) }, { onAdFailedToLoad(LoadAdError(1, "Empty ad unit id")) })
}

class AdView(context: Context) : Banner(context) {
    var adUnitId = ""

    /**
     * The request is ignored here, while the library's AdView sends it with the load.
     */
    fun loadAd(request: AdRequest) = load(adUnitId)
}
