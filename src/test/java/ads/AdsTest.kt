/*
 * Runs MainActivity under Robolectric for each ad-type pairing and checks what the ad code did, by
 * reading state that the SDK classes expose, such as ready flags, stored app ids and consent
 * values. start resets that state and the held ads before every launch, because InterstitialAds,
 * RewardAds and the SDK objects are singletons that keep values from the previous launch. The
 * tests cover each network's consent step, SDK start and banner, preloading of the main and backup
 * ads, and an empty main id.
 */
package ads

import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.os.Looper
import android.widget.RelativeLayout
import android.widget.TextView
import com.andilantech.cutebearwallpaper.R
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.ironsource.mediationsdk.IronSource
import com.lanvalin.walljson.ui.MainActivity
import com.smaato.sdk.core.SmaatoSdk
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import config.ApplicationConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Before
    fun ids() {
        ApplicationConfig.MAIN_INTERSTITIAL_ID = "main"
        ApplicationConfig.MAIN_REWARDS_ID = "main"
        ApplicationConfig.BACKUP_INTERSTITIAL_ID = "backup"
        ApplicationConfig.BACKUP_REWARDS_ID = "backup"
    }

    private fun start(type: String, backup: String): MainActivity {
        ApplicationConfig.AD_TYPE = type
        ApplicationConfig.BACKUP_AD_TYPE = backup
        // Nulling the held ads stops an ad from an earlier launch from passing this launch's
        // checks.
        InterstitialAds.adManagerInterstitial = null
        InterstitialAds.admobInterstitial = null
        RewardAds.admobRewarded = null
        // The Start.io fields are lateinit; fresh objects here make isReady reflect only this
        // launch, and let the checks read them even for pairings that never load Start.io.
        InterstitialAds.startAppInterstitial = StartAppAd(RuntimeEnvironment.getApplication())
        RewardAds.startAppRewarded = StartAppAd(RuntimeEnvironment.getApplication())
        IronSource.isInterstitialReady = false
        IronSource.currentRewardedVideoListener = null
        for (sdk in listOf(AlienViewAds, AlienMediationAds)) {
            sdk.isInterstitialReady = false
            sdk.isRewardedReady = false
        }
        // Idling runs the tasks queued on the main looper, so SDK callbacks posted during start-up
        // have run before anything is asserted.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun eachAdTypeRunsItsConsentStep() {
        // The COPPA flag is switched off first, so the assert below shows that the ALIEN-M start
        // turned it on.
        SmaatoSdk.setCoppa(false)
        start("ALIEN-M", "ADMOB")
        assertTrue(SmaatoSdk.coppaEnabled)
        // Clearing metaData leaves only what the IRON start puts there for the map comparison
        // below.
        IronSource.metaData.clear()
        start("IRON", "ADMOB")
        assertEquals(true, IronSource.consent)
        assertEquals(mapOf("do_not_sell" to "false", "is_child_directed" to "true"), IronSource.metaData)
        start("ADMOB", "IRON")
        assertTrue(GdprConsent.consentParameters.isTagForUnderAgeOfConsent)
        // "obtained" once the consent form that "required" called for has been shown
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, GdprConsent.consentInformation.consentStatus)
        val activity = start("APPLOVIN-D", "ADMOB")
        assertTrue(AppLovinPrivacySettings.isAgeRestrictedUser(activity))
        start("STARTAPP", "ADMOB")
        assertEquals("pas" to true, StartAppSDK.consent)
    }

    @Test
    fun eachAdTypeStartsItsSdkAndShowsItsBanner() {
        // Each value is the end of the class name of the banner that type should add; the -NB
        // types have no entry and must add none.
        val banners = mapOf("GOOGLE-ADS" to "gms.ads.AdView", "ADMOB" to "gms.ads.AdView", "ALIEN-M" to "standin.Banner",
            "ALIEN-V" to "standin.Banner", "IRON" to "IronSourceBannerLayout", "APPLOVIN-D" to "AppLovinAdView",
            "APPLOVIN-M" to "MaxAdView", "FACEBOOK" to "facebook.ads.AdView", "STARTAPP" to "ads.banner.Banner")
        for (type in banners.keys + listOf("APPLOVIN-D-NB", "APPLOVIN-M-NB")) {
            val banner = start(type, "ADMOB").findViewById<RelativeLayout>(R.id.layAds).getChildAt(0)
            // For an -NB type the expected value is false; with no banner the safe calls stop
            // before getValue runs, so actual is false too, while an -NB type that did add a
            // banner would make getValue throw and fail the test.
            assertEquals(type, banners[type] != null, banner?.javaClass?.name?.endsWith(banners.getValue(type)) ?: false)
            if (banner is TextView) assertEquals("Ad", banner.text)
        }
        assertTrue(MobileAds.initialized)
        // Each SDK started with an app id must have received REQUEST_APP_ID unchanged.
        for (appId in listOf(AlienViewAds.appId, AlienMediationAds.appId, IronSource.appKey, StartAppSDK.appId)) {
            assertEquals(ApplicationConfig.REQUEST_APP_ID, appId)
        }
    }

    // Whether the main network's ad (id "main") and the backup's (id "backup") are held; the real
    // AppLovin and Audience Network SDKs load nothing offline, so for them the request is checked.
    private val interstitialHeld = mapOf<String, (String) -> Boolean>(
        "GOOGLE-ADS" to { InterstitialAds.adManagerInterstitial?.adUnitId == it },
        "ADMOB" to { InterstitialAds.admobInterstitial?.adUnitId == it },
        "ALIEN-M" to { AlienMediationAds.isInterstitialReady },
        "ALIEN-V" to { AlienViewAds.isInterstitialReady },
        "IRON" to { IronSource.isInterstitialReady },
        "APPLOVIN-D" to { runCatching { InterstitialAds.appLovinInterstitial }.isSuccess },
        "APPLOVIN-M" to { InterstitialAds.maxInterstitial.adUnitId == it },
        "FACEBOOK" to { runCatching { InterstitialAds.facebookInterstitial }.isSuccess },
        "STARTAPP" to { InterstitialAds.startAppInterstitial.isReady })
    /**
     * IRON counts as held once a rewarded listener is registered, since its branch in RewardAds
     * only sets that listener, and APPLOVIN-D compares the zone id the incentivized ad was made
     * with; FACEBOOK has no entry, so the test looks it up as APPLOVIN-M.
     */
    private val rewardedHeld = mapOf<String, (String) -> Boolean>(
        "GOOGLE-ADS" to { RewardAds.admobRewarded?.adUnitId == it },
        "ADMOB" to { RewardAds.admobRewarded?.adUnitId == it },
        "ALIEN-M" to { AlienMediationAds.isRewardedReady },
        "ALIEN-V" to { AlienViewAds.isRewardedReady },
        "IRON" to { IronSource.currentRewardedVideoListener != null },
        "APPLOVIN-D" to { RewardAds.appLovinRewarded.zoneId == it },
        "APPLOVIN-M" to { RewardAds.maxRewarded.adUnitId == it },
        "STARTAPP" to { RewardAds.startAppRewarded.isReady })

    @Test
    fun eachAdTypePreloadsMainAndBackupInterstitialAndRewardedAds() {
        // Every network appears as main, the -NB types too, and every network except FACEBOOK
        // appears as a backup.
        for ((type, backup) in mapOf("GOOGLE-ADS" to "ALIEN-V", "ADMOB" to "IRON", "ALIEN-M" to "STARTAPP",
            "ALIEN-V" to "APPLOVIN-M", "IRON" to "APPLOVIN-D", "APPLOVIN-D" to "GOOGLE-ADS", "APPLOVIN-M" to "ADMOB",
            "FACEBOOK" to "ALIEN-M", "STARTAPP" to "ADMOB", "APPLOVIN-D-NB" to "ALIEN-M", "APPLOVIN-M-NB" to "STARTAPP")) {
            // An -NB type preloads the same ads as its plain type, so the check tables are read
            // without the suffix: APPLOVIN-M-NB is checked as APPLOVIN-M with id main.
            val main = type.removeSuffix("-NB")
            start(type, backup)
            assertTrue("$type interstitial", interstitialHeld.getValue(main)("main"))
            assertTrue("$type backup $backup interstitial", interstitialHeld.getValue(backup)("backup"))
            // As MainActivity has it, FACEBOOK's rewarded ads load through AppLovin MAX.
            assertTrue("$type rewarded", rewardedHeld.getValue(if (main == "FACEBOOK") "APPLOVIN-M" else main)("main"))
            assertTrue("$type backup $backup rewarded", rewardedHeld.getValue(backup)("backup"))
        }
    }

    @Test
    fun emptyMainIdIsLoggedAndNothingIsHeldForIt() {
        // Empty main ids make both AdMob loads fail, while the IRON backup still becomes ready,
        // because its interstitial load takes no id.
        ApplicationConfig.MAIN_INTERSTITIAL_ID = ""
        ApplicationConfig.MAIN_REWARDS_ID = ""
        start("ADMOB", "IRON")
        assertNull(InterstitialAds.admobInterstitial)
        assertNull(RewardAds.admobRewarded)
        // The expected list is exact, so any other line under tag Ads, such as a failed backup
        // load, would fail the test.
        assertEquals(listOf("AdMob interstitial failed: Empty ad unit id", "AdMob rewarded ad failed: Empty ad unit id"),
            ShadowLog.getLogsForTag("Ads").map { it.msg })
        assertTrue(IronSource.isInterstitialReady)
    }
}
