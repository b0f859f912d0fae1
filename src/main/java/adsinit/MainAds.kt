/*
 * Starts the ad SDK named by ApplicationConfig.AD_TYPE and places that network's banner, keyed by
 * the same type strings the ad loaders use. Both methods read the config when called and share no
 * state, so a type changed between init and showBanner mixes networks. The AppLovin "-NB" types
 * are started like their plain types, but get no banner.
 */
package adsinit

import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import com.applovin.adview.AppLovinAdView
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSize
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppSDK
import config.ApplicationConfig

/** Starts the SDK of ApplicationConfig.AD_TYPE and shows its banner. */
object MainAds {

    @JvmStatic
    fun init(activity: Activity) {
        // Only the network named as main type is started here; a BACKUP_AD_TYPE of another network
        // is not started by this call.
        when (ApplicationConfig.AD_TYPE) {
            "GOOGLE-ADS", "ADMOB" -> MobileAds.initialize(activity)
            "ALIEN-M" -> AlienMediationAds.init(activity, ApplicationConfig.REQUEST_APP_ID)
            "ALIEN-V" -> AlienViewAds.init(activity, ApplicationConfig.REQUEST_APP_ID)
            "IRON" -> IronSource.init(activity, ApplicationConfig.REQUEST_APP_ID)
            "APPLOVIN-D", "APPLOVIN-D-NB" -> AppLovinSdk.initializeSdk(activity)
            "APPLOVIN-M", "APPLOVIN-M-NB" -> {
                // The mediation provider is set on the SDK instance before it is initialised, so
                // the SDK starts in MAX mode.
                AppLovinSdk.getInstance(activity).mediationProvider = "max"
                AppLovinSdk.initializeSdk(activity)
            }
            "FACEBOOK" -> AudienceNetworkAds.initialize(activity)
            "STARTAPP" -> StartAppSDK.init(activity, ApplicationConfig.REQUEST_APP_ID, false)
        }
    }

    /** Puts AD_TYPE's banner into layout; the "-NB" types and unknown ones show none. */
    @JvmStatic
    fun showBanner(activity: Activity, layout: RelativeLayout) {
        val id = ApplicationConfig.BANNER_ID
        val banner: View = when (ApplicationConfig.AD_TYPE) {
            "GOOGLE-ADS" -> AdView(activity).apply { adUnitId = id; loadAd(AdManagerAdRequest.Builder().build()) }
            "ADMOB" -> AdView(activity).apply { adUnitId = id; loadAd(AdRequest.Builder().build()) }
            "ALIEN-M" -> AlienMediationAds.createBanner(activity, id)
            "ALIEN-V" -> AlienViewAds.createBanner(activity, id)
            "IRON" -> IronSource.createBanner(activity).also { IronSource.loadBanner(it) }
            "APPLOVIN-D" -> AppLovinAdView(AppLovinAdSize.BANNER, id, activity).apply { loadNextAd() }
            "APPLOVIN-M" -> MaxAdView(id, activity).apply { loadAd() }
            "FACEBOOK" -> com.facebook.ads.AdView(activity, id, AdSize.BANNER_HEIGHT_50).apply { loadAd() }
            "STARTAPP" -> Banner(activity)
            else -> return
        }
        // The banner spans the layout's width at its own height and is added beside any views
        // already there, so a second call adds a second banner.
        layout.addView(banner, RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
}
