/*
 * Turns a network type string into that network's interstitial load request and keeps what the
 * load yields for later showing. The lateinit fields are set inside load itself, so they hold the
 * last ad object made for that network. The nullable fields are filled later by the callbacks in
 * LoadCallbacks and are null until a load succeeds or after one fails. The ALIEN-M, ALIEN-V and
 * IRON branches keep nothing here; their ads stay inside their own SDK.
 */
package ads

import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.adsbase.StartAppAd

/** Preloads the interstitials of a main and a backup ad network, and holds them for showing. */
object InterstitialAds : AdLoader() {
    /**
     * Reading one of these before its network's branch of load has run throws, as they are
     * lateinit.
     */
    lateinit var appLovinInterstitial: AppLovinInterstitialAdDialog
    lateinit var maxInterstitial: MaxInterstitialAd
    lateinit var facebookInterstitial: com.facebook.ads.InterstitialAd
    lateinit var startAppInterstitial: StartAppAd

    // Ads that the load callbacks deliver
    var adManagerInterstitial: AdManagerInterstitialAd? = null
    var admobInterstitial: InterstitialAd? = null
    var appLovinAd: AppLovinAd? = null

    // As MainActivity loads its ALIEN-M backup
    override fun load(activity: Activity, type: String, id: String) {
        // A type that matches no branch loads nothing and raises no error.
        when (type) {
            "GOOGLE-ADS" -> AdManagerInterstitialAd.load(
                activity, id, AdManagerAdRequest.Builder().build(), AdManagerInterstitialLoadCallback()
            )
            "ALIEN-M" -> AlienMediationAds.loadInterstitial(id)
            "ALIEN-V" -> {
                AlienViewAds.loadInterstitial(activity, id)
                AlienViewAds.interstitialListener = AlienViewInterstitialListener()
            }
            "IRON" -> {
                // IronSource's loadInterstitial takes no unit id, so id reaches the SDK only
                // through this placement query.
                IronSource.isInterstitialPlacementCapped(id)
                IronSource.loadInterstitial()
            }
            "ADMOB" -> InterstitialAd.load(activity, id, AdRequest.Builder().build(), AdmobInterstitialLoadCallback())
            "APPLOVIN-D" -> {
                // The id is not used here: the ad service fetches the next interstitial-sized ad,
                // which AppLovinInterstitialLoadListener stores in appLovinAd, and the dialog made
                // below is the object that shows such an ad.
                val sdk = AppLovinSdk.getInstance(activity)
                sdk.adService.loadNextAd(AppLovinAdSize.INTERSTITIAL, AppLovinInterstitialLoadListener())
                appLovinInterstitial = AppLovinInterstitialAd.create(sdk, activity)
            }
            "APPLOVIN-M" -> {
                // Each load makes a new ad object and replaces the one held, here and in the
                // FACEBOOK branch, so only the latest request's object can be shown.
                maxInterstitial = MaxInterstitialAd(id, activity)
                maxInterstitial.loadAd()
            }
            "FACEBOOK" -> {
                facebookInterstitial = com.facebook.ads.InterstitialAd(activity, id)
                facebookInterstitial.loadAd()
            }
            "STARTAPP" -> {
                // StartAppAd takes no unit id; StartAppInterstitialListener only logs the result,
                // so the loaded ad stays inside startAppInterstitial.
                startAppInterstitial = StartAppAd(activity)
                startAppInterstitial.loadAd(StartAppInterstitialListener())
            }
        }
    }

    fun loadAlienView(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "ALIEN-V", mainId, backupType, backupId)

    fun loadIronSource(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "IRON", mainId, backupType, backupId)

    /** The AdMob app, banner and native ids are taken for the call's shape; the ads load with mainId. */
    fun loadAdmob(
        activity: Activity, backupType: String, mainId: String, backupId: String, admobId: String,
        backupBannerId: String, admobInterId: String, backupInterId: String, nativeBackupId: String
    ) = load(activity, "ADMOB", mainId, backupType, backupId)

    fun loadFacebook(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "FACEBOOK", mainId, backupType, backupId)
}
