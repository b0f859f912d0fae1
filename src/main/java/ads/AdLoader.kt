/*
 * Gives both ad holders one loading shape: each public loadX call fixes the main network's type
 * string and passes it, its unit id and the caller's backup type and id to a two-step load.
 * Subclasses supply the per-type load, so a type string they don't match loads nothing.
 */
package ads

import android.app.Activity

/** The loading that InterstitialAds and RewardAds share: each loadX loads network X, then the backup. */
abstract class AdLoader {
    /** Loads the ad of network type with unit id. */
    abstract fun load(activity: Activity, type: String, id: String)

    /**
     * The backup is requested right after the main one in every case, not only when the main load
     * fails.
     */
    protected fun load(activity: Activity, type: String, mainId: String, backupType: String, backupId: String) {
        load(activity, type, mainId)
        load(activity, backupType, backupId)
    }

    fun loadGoogleAds(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "GOOGLE-ADS", mainId, backupType, backupId)

    fun loadApplovinDiscovery(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "APPLOVIN-D", mainId, backupType, backupId)

    fun loadApplovinMax(activity: Activity, backupType: String, mainId: String, backupId: String) =
        load(activity, "APPLOVIN-M", mainId, backupType, backupId)

    /** Start.io's ads name no unit id. */
    fun loadStartApp(activity: Activity, backupType: String, backupId: String) =
        load(activity, "STARTAPP", "", backupType, backupId)
}
