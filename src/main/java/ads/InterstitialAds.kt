package ads

import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.app.Activity
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.adview.AppLovinInterstitialAdDialog
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.adsbase.StartAppAd

/**
 * Preloads the interstitial of a main ad network and of a backup one, and holds them for showing.
 * Each loadX loads network X with mainId, then backupType with backupId.
 */
object InterstitialAds {
    lateinit var appLovinInterstitial: AppLovinInterstitialAdDialog
    lateinit var maxInterstitial: MaxInterstitialAd
    lateinit var facebookInterstitial: com.facebook.ads.InterstitialAd
    lateinit var startAppInterstitial: StartAppAd

    // Ads that the load callbacks deliver
    var adManagerInterstitial: AdManagerInterstitialAd? = null
    var admobInterstitial: InterstitialAd? = null
    var appLovinAd: AppLovinAd? = null

    /** Loads one network's interstitial, as MainActivity loads its ALIEN-M backup. */
    fun load(activity: Activity, type: String, id: String) {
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
                IronSource.isInterstitialPlacementCapped(id)
                IronSource.loadInterstitial()
            }
            "ADMOB" -> InterstitialAd.load(activity, id, AdRequest.Builder().build(), AdmobInterstitialLoadCallback())
            "APPLOVIN-D" -> {
                AppLovinSdk.getInstance(activity).adService.loadNextAdForZoneId(id, AppLovinInterstitialLoadListener())
                appLovinInterstitial = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(activity), activity)
            }
            "APPLOVIN-M" -> {
                maxInterstitial = MaxInterstitialAd(id, activity)
                maxInterstitial.loadAd()
            }
            "FACEBOOK" -> {
                facebookInterstitial = com.facebook.ads.InterstitialAd(activity, id)
                facebookInterstitial.loadAd()
            }
            "STARTAPP" -> {
                startAppInterstitial = StartAppAd(activity)
                startAppInterstitial.loadAd(StartAppInterstitialListener())
            }
        }
    }

    private fun load(activity: Activity, type: String, mainId: String, backupType: String, backupId: String) {
        load(activity, type, mainId)
        load(activity, backupType, backupId)
    }

    fun loadGoogleAds(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "GOOGLE-ADS", mainId, backupType, backupId)

    fun loadAlienView(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "ALIEN-V", mainId, backupType, backupId)

    fun loadIronSource(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "IRON", mainId, backupType, backupId)

    /** The AdMob app, banner and native ids are taken for the call's shape; the ads load with mainId. */
    fun loadAdmob(
        activity: Activity, backupType: String, mainId: String, backupId: String, admobId: String,
        backupBannerId: String, admobInterId: String, backupInterId: String, nativeBackupId: String
    ) = load(activity, "ADMOB", mainId, backupType, backupId)

    fun loadApplovinDiscovery(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "APPLOVIN-D", mainId, backupType, backupId)

    fun loadApplovinMax(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "APPLOVIN-M", mainId, backupType, backupId)

    fun loadFacebook(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "FACEBOOK", mainId, backupType, backupId)

    /** Start.io's interstitial names no unit id. */
    fun loadStartApp(activity: Activity, backupType: String, backupId: String) =
        load(activity, "STARTAPP", "", backupType, backupId)
}
