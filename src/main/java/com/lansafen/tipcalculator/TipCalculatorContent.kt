package com.lansafen.tipcalculator

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalConfiguration
import com.lansafen.tipcalculator.viewmodel.Actions
import com.lansafen.tipcalculator.viewmodel.DataState

/**
 * The whole screen: reports the orientation to the ViewModel, then shows the scaffold built from
 * the current state and ad flags.
 */
@Composable
fun TipCalculatorContent(
    activity: MainActivity,
    state: DataState,
    canRequestAds: Boolean,
    isPrivacyOptionReq: Boolean
) {
    // Reading the configuration recomposes this function when the orientation changes.
    val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Keyed on the orientation, so it runs once at start and again only when the orientation
    // flips.
    LaunchedEffect(isLandscape) {
        activity.viewModel.handleEvents(Actions.updateScreenOrientation(isLandscape))
    }
    MainActivityScaffold(activity, state, canRequestAds, isPrivacyOptionReq)()
}
