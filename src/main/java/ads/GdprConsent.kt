/*
 * Holds the consent request and consent state that the ADMOB setup fills in, and the two callbacks
 * of the consent-info update. On success the stored consent state is read and, if consent is still
 * required, the consent form is loaded and shown; errors in loading or showing the form, like a
 * failed update, are only logged.
 */
package ads

import android.app.Activity
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.OnConsentInfoUpdateFailureListener
import com.google.android.ump.OnConsentInfoUpdateSuccessListener
import com.google.android.ump.UserMessagingPlatform

/** The consent request of the ADMOB type, kept while its update runs. */
object GdprConsent {
    lateinit var consentParameters: ConsentRequestParameters
    /**
     * Both must be set before an update can succeed, since onConsentInfoUpdateSuccess reads
     * consentInformation, and reading a lateinit property that was never set throws.
     */
    lateinit var consentInformation: ConsentInformation
}

/** When the consent service says consent is required, loads and shows its form. */
class ConsentInfoUpdateListener(private val activity: Activity) : OnConsentInfoUpdateSuccessListener {
    override fun onConsentInfoUpdateSuccess() {
        if (GdprConsent.consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            UserMessagingPlatform.loadConsentForm(
                activity,
                { form -> form.show(activity) { error -> error?.let { Log.e("GdprConsent", it.message) } } },
                { error -> Log.e("GdprConsent", "Consent form failed to load: ${error.message}") }
            )
        }
    }
}

class ConsentInfoUpdateFailureListener : OnConsentInfoUpdateFailureListener {
    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.e("GdprConsent", "Consent info update failed: ${error.message}")
    }
}
