/* Stand-in for the Smaato SDK (not served here): it keeps the COPPA flag it is given. */
package com.smaato.sdk.core

object SmaatoSdk {
    var coppaEnabled = false

    @JvmStatic
    fun setCoppa(coppa: Boolean) {
        coppaEnabled = coppa
    }
}
