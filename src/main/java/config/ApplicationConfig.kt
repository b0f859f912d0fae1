/*
 * Holds the app's switchable settings as mutable static fields in the companion, and doubles as a
 * listener for AlienView and Start.io rewarded ads that only logs. The @JvmField vars can be set
 * by any code before the activity and the ad objects read them, which is how the tests choose
 * networks and ids. An instance holds no state, so each new ApplicationConfig() acts the same as a
 * listener.
 */
package config

import alienview.AlienViewAds
import android.util.Log
import com.startapp.sdk.adsbase.VideoListener

/**
 * The app's settings, read at start by MainActivity and the ad code. An instance is the rewarded-ad
 * listener that MainActivity hands to AlienView and to Start.io.
 */
class ApplicationConfig : AlienViewAds.OnAdListener, VideoListener {

    override fun onAdLoaded() {
        Log.d(TAG, "AlienView rewarded ad loaded")
    }

    override fun onAdFailed(error: String) {
        Log.e(TAG, "AlienView rewarded ad failed: $error")
    }

    override fun onVideoCompleted() {
        Log.d(TAG, "Start.io rewarded video completed")
    }

    companion object {
        private const val TAG = "ApplicationConfig"

        // Ad networks of the main and the backup ads ("-NB" after an AppLovin type: no banner)
        @JvmField var AD_TYPE = "ADMOB"
        @JvmField var BACKUP_AD_TYPE = "APPLOVIN-M"
        // App id or key of the SDKs started with one
        @JvmField var REQUEST_APP_ID = "app-id"
        @JvmField var APPID = 0
        // Drawer layout: "2" 7 screens, "3" 6 screens, anything else 8
        @JvmField var CATEGORIES = "1"
        // "1" opens URL_APP_YOU in a browser instead of the app
        @JvmField var ANDROID_APP = "0"
        @JvmField var URL_APP_YOU = "https://play.google.com/store/apps/details?id=com.andilantech.cutebearwallpaper"

        /**
         * MainAds.showBanner reads BANNER_ID for whichever network AD_TYPE names, with no backup
         * banner id of its own.
         */
        @JvmField var BANNER_ID = "banner"
        @JvmField var MAIN_INTERSTITIAL_ID = "interstitial"
        @JvmField var BACKUP_INTERSTITIAL_ID = "interstitial-2"
        @JvmField var MAIN_REWARDS_ID = "rewarded"
        @JvmField var BACKUP_REWARDS_ID = "rewarded-2"
        @JvmField var ADMOB_ID = "admob-app"
        @JvmField var ADMOB_ID_BACKUP_BANNER = "admob-banner-2"
        @JvmField var ADMOB_ID_INTER = "admob-inter"
        @JvmField var ADMOB_ID_BACKUP_INTER = "admob-inter-2"
        @JvmField var ADS_NATIVE_ADV_BACKUP_ID = "admob-native-2"

        // The licence check is always on; no key is kept here.
        @JvmField val IS_LICENSE_ENABLE = true
        @JvmField val LICENSE_KEY = ""
    }
}
