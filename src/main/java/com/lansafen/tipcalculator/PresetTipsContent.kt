package com.lansafen.tipcalculator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState

import com.lansafen.tipcalculator.ui.PresetTipPercentages
import com.lansafen.tipcalculator.viewmodel.DataState

internal class PresetTipsContent(
    private val state: DataState,
    private val activity: MainActivity,
    private val tipPercentSlider: MutableFloatState
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // PresetTipPercentages receives the view model's handleEvents for its events and a setter
        // that writes a chosen percent into tipPercentSlider, so whatever reads that state redraws
        // at the new value.
        PresetTipPercentages(
            state = state,
            handleEvents = activity.viewModel::handleEvents,
            updateTipSlider = { tipPercentSlider.floatValue = it }
        )
    }
}
