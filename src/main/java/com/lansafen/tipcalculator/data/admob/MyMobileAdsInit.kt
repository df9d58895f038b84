package com.lansafen.tipcalculator.data.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

private const val TAG = "MobileAds"

/**
 * Gathers the user's consent through the User Messaging Platform; ads may be requested and the
 * privacy options entry point shown only as its consent information says.
 */
class MyMobileAdsInit {
    /**
     * Stays false until consent is answered, so no banner shows before then.
     */
    private val _mobileAdsState = MutableStateFlow(false)
    val mobileAdsState: StateFlow<Boolean> = _mobileAdsState.asStateFlow()
    private val _mobileAdsPrivacyOptionReq = MutableStateFlow(false)
    val mobileAdsPrivacyOptionReq: StateFlow<Boolean> = _mobileAdsPrivacyOptionReq.asStateFlow()

    /** On an error both flows stay false: no ads and no privacy options button. */
    fun initMobileAds(activity: Activity) {
        val consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                // Runs only after the consent information has updated; the form shows only when
                // the platform requires it.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) {
                        Log.w(TAG, "Consent form: ${formError.message}")
                    } else {
                        // Set only when the form closes without error; a request error leaves both
                        // flows unchanged.
                        _mobileAdsState.value = consentInformation.canRequestAds()
                        _mobileAdsPrivacyOptionReq.value =
                            consentInformation.privacyOptionsRequirementStatus ==
                                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
                    }
                }
            },
            { requestError -> Log.w(TAG, "Consent information: ${requestError.message}") }
        )
    }

    /**
     * Opens the privacy options form on the given activity; an error is only logged.
     */
    fun showPrivacyOptionForm(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
            if (formError != null) Log.w(TAG, "Privacy options form: ${formError.message}")
        }
    }
}

/** Starts the Mobile Ads SDK; it must run before the first ad is requested. */
fun initializeMobileAds(context: Context) {
    MobileAds.initialize(context)
}
