/*
 * Draws a row of radio buttons for the preset tip percentages 10, 15, 20 and 25 and reports a
 * choice upward. Which button looks selected is read from the passed DataState, while a click
 * hands the choice to updateTipSlider and, as an Actions value, to handleEvents.
 */
package com.lansafen.tipcalculator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lansafen.tipcalculator.viewmodel.Actions
import com.lansafen.tipcalculator.viewmodel.DataState

@Composable
fun PresetTipPercentages(
    state: DataState,
    handleEvents: (Actions) -> Unit,
    updateTipSlider: (Float) -> Unit
) {
    // Labels double as values: each is shown with a percent sign and parsed with toFloat on click,
    // so every entry must be a plain number string.
    val radioOptions = listOf("10", "15", "20", "25")
    val (selectedOption, onOptionSelected) = remember { mutableStateOf(state.currentTipPercentage) }
    Row(
        modifier = Modifier
            .padding(5.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // selectableGroup presents the four options to accessibility services as one set of
        // choices.
        Row(
            Modifier.selectableGroup(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A button counts as selected only when state.currentTipPercentage equals its label
            // string exactly, so "15" matches but "15.0" leaves all four unselected.
            radioOptions.forEach { text ->
                Row(
                    modifier = Modifier.selectable(
                        selected = (text == state.currentTipPercentage),
                        onClick = {
                            onOptionSelected(text)
                            updateTipSlider(text.toFloat())
                            handleEvents(Actions.updateCurrentTipPercent(text.toFloat()))

                        },
                    ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Repeats the row's click handling, so tapping the circle itself sends the
                    // same slider value and action as tapping its row.
                    RadioButton(
                        selected = (text == state.currentTipPercentage),
                        onClick = {
                            onOptionSelected(text)
                            updateTipSlider(text.toFloat())
                            handleEvents(Actions.updateCurrentTipPercent(text.toFloat()))

                        },
                    )
                    Text(
                        text = "$text%",
                    )
                }
            }
        }
    }
}
