/*
 * The rewarded counterpart of InterstitialAds: load maps a network type string to that network's
 * rewarded-ad request. Ads from the AdMob and AppLovin ad-service callbacks land in the nullable
 * fields. The MAX, AppLovin incentivized and Start.io objects go into lateinit fields as soon as
 * they are made. The Alien networks and IronSource keep their ads inside their own SDK, with a
 * listener set here to report on them.
 */
package ads

import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.app.Activity
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardedAd
import com.ironsource.mediationsdk.IronSource
import com.startapp.sdk.adsbase.StartAppAd
import config.ApplicationConfig
import config.RewardVideoListener

/** Preloads the rewarded ads of a main and a backup ad network, and holds them for showing. */
object RewardAds : AdLoader() {
    lateinit var maxRewarded: MaxRewardedAd
    lateinit var appLovinRewarded: AppLovinIncentivizedInterstitial
    lateinit var startAppRewarded: StartAppAd

    // Ads that the load callbacks deliver
    var admobRewarded: RewardedAd? = null
    var appLovinAd: AppLovinAd? = null

    // As MainActivity loads its ALIEN-V backup
    override fun load(activity: Activity, type: String, id: String) {
        when (type) {
            "GOOGLE-ADS" -> RewardedAd.load(activity, id, AdManagerAdRequest.Builder().build(), AdmobRewardedLoadCallback())
            "ALIEN-M" -> {
                AlienMediationAds.loadRewarded(id)
                AlienMediationAds.rewardListener = RewardVideoListener()
            }
            "ALIEN-V" -> {
                AlienViewAds.loadRewarded(activity, id)
                // A new ApplicationConfig serves as the listener; it carries no settings, as those
                // live in its companion.
                AlienViewAds.rewardListener = ApplicationConfig()
            }
            "IRON" -> IronSource.setRewardedVideoListener(RewardVideoListener())
            "ADMOB" -> RewardedAd.load(activity, id, AdRequest.Builder().build(), AdmobRewardedLoadCallback())
            "APPLOVIN-D" -> {
                appLovinRewarded = AppLovinIncentivizedInterstitial.create(id, AppLovinSdk.getInstance(activity))
                appLovinRewarded.preload(AppLovinRewardedLoadListener())
            }
            "APPLOVIN-M" -> {
                maxRewarded = MaxRewardedAd.getInstance(id, activity)
                maxRewarded.loadAd()
                maxRewarded.setListener(MaxRewardedListener())
            }
            "STARTAPP" -> {
                startAppRewarded = StartAppAd(activity)
                // The video listener hears when the rewarded video completes, while the
                // AdEventListener given to loadAd hears the load result.
                startAppRewarded.setVideoListener(ApplicationConfig())
                startAppRewarded.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, StartAppRewardedListener())
            }
        }
    }

    fun loadAlienMediation(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "ALIEN-M", mainId, backupType, backupId)

    /** IronSource's rewarded video names no unit id. */
    fun loadIronSource(activity: Activity, backupType: String, backupId: String) =
        load(activity, "IRON", "", backupType, backupId)

    fun loadAdmob(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "ADMOB", mainId, backupType, backupId)
}
