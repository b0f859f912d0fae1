/*
 * Stand-in for Google's User Messaging Platform (not served here), contacting nothing: consent is
 * "required" until the consent form has been shown once in this app, then "obtained".
 */
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class ConsentRequestParameters private constructor(val isTagForUnderAgeOfConsent: Boolean) {
    class Builder {
        private var underAge = false

        fun setTagForUnderAgeOfConsent(underAge: Boolean) = apply { this.underAge = underAge }

        fun build() = ConsentRequestParameters(underAge)
    }
}

class FormError(val errorCode: Int, val message: String)

fun interface OnConsentInfoUpdateSuccessListener { fun onConsentInfoUpdateSuccess() }
fun interface OnConsentInfoUpdateFailureListener { fun onConsentInfoUpdateFailure(error: FormError) }

class ConsentInformation internal constructor(context: Context) {
    private val prefs = context.getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE)

    val consentStatus: Int
        get() = if (prefs.getBoolean("form_shown", false)) ConsentStatus.OBTAINED else ConsentStatus.REQUIRED

    fun requestConsentInfoUpdate(
        activity: Activity,
        parameters: ConsentRequestParameters,
        success: OnConsentInfoUpdateSuccessListener,
        failure: OnConsentInfoUpdateFailureListener
    ) {
        // Parameters are ignored and failure is never reported, unlike the real update, which
        // queries Google's servers and can fail.
        Handler(Looper.getMainLooper()).post { success.onConsentInfoUpdateSuccess() }
    }

    internal fun formShown() = prefs.edit().putBoolean("form_shown", true).apply()

    object ConsentStatus {
        const val REQUIRED = 2
        const val OBTAINED = 3
    }
}

class ConsentForm internal constructor(private val information: ConsentInformation) {
    fun show(activity: Activity, dismissed: (FormError?) -> Unit) {
        information.formShown()
        // Nothing is shown, and the form is dismissed at once with no error, unlike the real form,
        // which waits for the user.
        dismissed(null)
    }
}

object UserMessagingPlatform {
    @JvmStatic
    fun getConsentInformation(context: Context) = ConsentInformation(context)

    @JvmStatic
    fun loadConsentForm(context: Context, loaded: (ConsentForm) -> Unit, failed: (FormError) -> Unit) =
        loaded(ConsentForm(getConsentInformation(context)))
}
