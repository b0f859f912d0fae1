/*
 * Shared by the ad-service stand-ins in stubs/ (those services are not served here), contacting
 * nothing: a load is answered on the main thread, loaded for a non-empty unit id, failed for an empty
 * one; a banner is a box saying "Ad".
 */
package standin

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView

object StandIn {
    fun answer(id: String, loaded: () -> Unit, failed: () -> Unit) {
        Handler(Looper.getMainLooper()).post { if (id.isEmpty()) failed() else loaded() }
    }
}

/** A stand-in banner: empty until a load with a non-empty unit id, then a grey box saying "Ad". */
open class Banner(context: Context) : TextView(context) {
    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        minHeight = (50 * resources.displayMetrics.density).toInt()
    }

    fun load(id: String) = StandIn.answer(id, { text = "Ad"; setBackgroundColor(Color.DKGRAY) }, {})
}

/** What the AlienView and AlienMediation stand-ins share. */
open class AdSdk {
    var appId: String? = null
    var isInterstitialReady = false
    var isRewardedReady = false

    fun init(activity: Activity, appId: String) {
        this.appId = appId
    }

    fun createBanner(activity: Activity, unitId: String) = Banner(activity).apply { load(unitId) }
}
