/*
 * Draws a circular slider whose position comes from tipPercentSlider. When the user drags it, the
 * new value goes back into that state and is then sent to the view model as the current tip
 * percent. Size, colors and text size are fixed here.
 */
package com.lansafen.tipcalculator

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.lansafen.tipcalculator.ui.CircularSlider
import com.lansafen.tipcalculator.viewmodel.Actions

internal class SliderContent(
    private val tipPercentSlider: MutableFloatState,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Percent changes go to the view model only through onValueChanged; drawing from
        // tipPercentSlider alone sends no event.
        CircularSlider(
            modifier = Modifier.padding(15.dp),
            value = tipPercentSlider.floatValue,
            sliderSize = 225,
            handleColor = Color.Blue,
            trackColor = Color.Red.copy(alpha = 0.1f),
            highlightColor = Color.Green,
            textSize = 35,
            textColor = Color.Black,
            onValueChanged = {
                tipPercentSlider.floatValue = it
                activity.viewModel.handleEvents(Actions.updateCurrentTipPercent(tipPercentSlider.floatValue))
            }
        )
    }
}
