/*
 * Small working replacement for the PiracyChecker library (not served here). The debug and installer
 * checks are real; Play licensing asks a licence-server stand-in that always refuses, so a check
 * with licensing enabled never passes.
 */
package com.github.javiersantos.piracychecker

import android.app.Activity
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.appcompat.app.AlertDialog
import com.github.javiersantos.piracychecker.enums.Display
import com.github.javiersantos.piracychecker.enums.InstallerID

class PiracyChecker(private val context: Context) {
    private var licenseKey: String? = null
    private var debugCheck = false
    private var display = Display.DIALOG
    private var installers = emptyList<InstallerID>()
    private var preferences: Pair<String, String>? = null

    fun enableGooglePlayLicensing(licenseKey: String) = apply { this.licenseKey = licenseKey }

    fun enableDebugCheck(enable: Boolean) = apply { debugCheck = enable }

    fun display(display: Display) = apply { this.display = display }

    fun enableInstallerId(vararg installers: InstallerID) = apply { this.installers = installers.toList() }

    fun saveResultToSharedPreferences(name: String, key: String) = apply { preferences = name to key }

    fun start() {
        val failures = ArrayList<String>()
        if (licenseKey != null && !licenseServerAllows()) {
            failures += "Licence not verified by Google Play."
        }
        if (debugCheck && context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            failures += "Debug build."
        }
        @Suppress("DEPRECATION")
        val installer = context.packageManager.getInstallerPackageName(context.packageName)
        if (installers.isNotEmpty() && installers.none { it.packageName == installer }) {
            failures += "Not installed from an allowed store."
        }
        preferences?.let { (name, key) ->
            context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, failures.isEmpty()).apply()
        }
        // A failure with Display.ACTIVITY shows nothing here, while the library opens its own
        // licence activity.
        if (failures.isNotEmpty() && display == Display.DIALOG && context is Activity) {
            AlertDialog.Builder(context)
                .setTitle("Licence check failed")
                .setMessage(failures.joinToString("\n"))
                .setCancelable(false)
                .setPositiveButton("Close") { _, _ -> context.finish() }
                .show()
        }
    }

    /** The licence server's stand-in: there is no server here, and it always refuses. */
    private fun licenseServerAllows() = false
}
