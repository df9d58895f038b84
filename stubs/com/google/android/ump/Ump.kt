// Stand-in for Google's User Messaging Platform (consent), which is an outside service. It answers
// at once: no consent form is needed, ads may be requested and the privacy options entry point is
// not required, unless a test sets other answers here; it shows no form.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    /** The answers, for a test to change before the activity starts. */
    @JvmField var canRequestAds = true
    @JvmField var privacyOptionsRequired = false

    /** The activity that the privacy options form was last asked for on. */
    @JvmField var privacyOptionsFormActivity: Activity? = null

    private val consentInformation = ConsentInformation()

    fun getConsentInformation(context: Context) = consentInformation

    fun loadAndShowConsentFormIfRequired(activity: Activity, onDismissed: (FormError?) -> Unit) =
        onDismissed(null)

    fun showPrivacyOptionsForm(activity: Activity, onDismissed: (FormError?) -> Unit) {
        privacyOptionsFormActivity = activity
        onDismissed(null)
    }
}

class ConsentInformation internal constructor() {
    enum class PrivacyOptionsRequirementStatus { UNKNOWN, NOT_REQUIRED, REQUIRED }

    val privacyOptionsRequirementStatus
        get() = if (UserMessagingPlatform.privacyOptionsRequired) PrivacyOptionsRequirementStatus.REQUIRED
        else PrivacyOptionsRequirementStatus.NOT_REQUIRED

    fun canRequestAds() = UserMessagingPlatform.canRequestAds

    /**
     * Calls onSuccess at once and never onFailure, while the real call answers asynchronously and
     * can fail.
     */
    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: () -> Unit,
        onFailure: (FormError) -> Unit
    ) = onSuccess()
}

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class FormError(val errorCode: Int, val message: String)
