/*
 * Shared by the ad-service stand-ins under stubs/ (none of those services is served here): a load is
 * answered on the main thread, loaded for a non-empty unit id and failed for an empty one (networks
 * whose loads name no unit id always load), and a banner is a plain box with the word "Ad".
 * Nothing is contacted.
 */
package standin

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
