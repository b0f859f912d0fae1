/* Part of the PiracyChecker replacement in stubs/ (the library is not served here). */
package com.github.javiersantos.piracychecker.enums

enum class Display { DIALOG, ACTIVITY }

enum class InstallerID(val packageName: String) {
    GOOGLE_PLAY("com.android.vending"),
    AMAZON_APP_STORE("com.amazon.venezia"),
    GALAXY_APPS("com.sec.android.app.samsungapps")
}
