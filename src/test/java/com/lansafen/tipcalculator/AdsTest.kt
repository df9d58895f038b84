/*
 * Checks that the banner and the privacy options button follow the consent answers held on
 * UserMessagingPlatform. Each test sets those answers and launches MainActivity. It then counts
 * the shown AdView views in the window, or acts on the node described "More Options". resetConsent
 * restores the answers after every test.
 */
package com.lansafen.tipcalculator

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdView
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h914dp")
class AdsTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun resetConsent() {
        // The answers live in a process-wide object, so without this reset one test's settings
        // would carry into the next.
        UserMessagingPlatform.canRequestAds = true
        UserMessagingPlatform.privacyOptionsRequired = false
        UserMessagingPlatform.privacyOptionsFormActivity = null
    }

    /** Starts MainActivity with the consent answers as they are, and returns its shown banners. */
    private fun shownBanners(): Int {
        var count = 0
        ActivityScenario.launch(MainActivity::class.java).onActivity {
            fun walk(view: View) {
                // An AdView takes its measured height from its AdSize, so one with no size set, or
                // one hidden, is not counted.
                if (view is AdView && view.isShown && view.height > 0) count++
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(it.window.decorView)
        }
        return count
    }

    @Test
    fun bannerShowsWithoutPrivacyButton() {
        assertEquals(1, shownBanners())
        // privacyOptionsRequired is false by default, so the button must be absent.
        rule.onNodeWithContentDescription("More Options").assertDoesNotExist()
    }

    @Test
    fun noBannerWhenAdsAreRefused() {
        UserMessagingPlatform.canRequestAds = false
        assertEquals(0, shownBanners())
    }

    @Test
    fun privacyButtonShowsTheOptionsForm() {
        UserMessagingPlatform.privacyOptionsRequired = true
        assertEquals(1, shownBanners())
        rule.onNodeWithContentDescription("More Options").performClick()
        // showPrivacyOptionsForm records the activity it was given, so a non-null value proves the
        // click reached the form.
        assertNotNull(UserMessagingPlatform.privacyOptionsFormActivity)
    }

    @Test
    fun privacyFormOpensOnTheActivityShownAfterRotation() {
        UserMessagingPlatform.privacyOptionsRequired = true
        // recreate rebuilds the activity as a rotation does; assertSame then checks that the form
        // was asked for on the new instance.
        val scenario = ActivityScenario.launch(MainActivity::class.java).recreate()
        rule.onNodeWithContentDescription("More Options").performClick()
        scenario.onActivity { assertSame(it, UserMessagingPlatform.privacyOptionsFormActivity) }
    }
}
