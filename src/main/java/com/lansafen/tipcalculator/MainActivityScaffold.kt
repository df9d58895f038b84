/*
 * Builds the app's full-screen Material 3 Scaffold. Its body is the content lambda that
 * mainActivityScaffoldContent returns, which gets the activity, the data state and both ad and
 * privacy flags; calling the instance as a function composes it.
 */
package com.lansafen.tipcalculator

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.lansafen.tipcalculator.viewmodel.DataState

internal class MainActivityScaffold(
    private val activity: MainActivity,
    private val state: DataState,
    private val canRequestAds: Boolean,
    private val isPrivacyOptionReq: Boolean
) {
    @Composable
    operator fun invoke() {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            content = mainActivityScaffoldContent(
                activity,
                state,
                canRequestAds,
                isPrivacyOptionReq
            )
        )
    }
}
