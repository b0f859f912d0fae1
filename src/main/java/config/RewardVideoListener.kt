/*
 * One listener class serves two rewarded-ad SDKs: it logs IronSource's availability changes and
 * AlienMediation's load results under its own tag and does nothing else. RewardAds makes a new one
 * for each IRON or ALIEN-M load.
 */
package config

import alienmediation.AlienMediationAds
import android.util.Log
import com.ironsource.mediationsdk.RewardedVideoListener

/** Rewarded-ad listener for IronSource and AlienMediation. */
class RewardVideoListener : RewardedVideoListener, AlienMediationAds.OnRewardListener {

    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        Log.d(TAG, "IronSource rewarded video available: $available")
    }

    override fun onRewardLoaded() {
        Log.d(TAG, "AlienMediation rewarded ad loaded")
    }

    override fun onRewardFailed(error: String) {
        Log.e(TAG, "AlienMediation rewarded ad failed: $error")
    }

    companion object {
        private const val TAG = "RewardVideoListener"
    }
}
