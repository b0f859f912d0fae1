/* Stand-in for the Start.io banner (not served here): a standin.Banner that always loads. */
package com.startapp.sdk.ads.banner

import android.app.Activity

class Banner(activity: Activity) : standin.Banner(activity) {
    init {
        load("-")
    }
}
