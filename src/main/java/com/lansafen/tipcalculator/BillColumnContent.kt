/*
 * Renders the bill part of a column: a labelled field for the bill total and a clickable "Round
 * Up?" checkbox row. Each control keeps its own remembered copy of its value, taken once from the
 * DataState passed in. On every edit it sends the new value to the activity's view model through
 * handleEvents. It must be invoked inside a Column, and only after MainActivity has assigned its
 * viewModel, because the callbacks read that property.
 */
package com.lansafen.tipcalculator

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.lansafen.tipcalculator.data.CurrencyTransformation
import com.lansafen.tipcalculator.viewmodel.Actions
import com.lansafen.tipcalculator.viewmodel.DataState

/**
 * The state only supplies starting values; the activity is the route to the view model for every
 * edit.
 */
internal class BillColumnContent(
    private val state: DataState,
    private val activity: MainActivity
) {
    /**
     * As an operator, invoke lets callers use an instance like a composable function; with(scope)
     * brings the ColumnScope align modifier used on the checkbox row into reach.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                "Bill Total: ", modifier = Modifier.align(Alignment.CenterVertically)
            )

            // Because remember has no key, a later change to state.totalCost does not reset this
            // field; only typing changes it.
            var totalCost by remember{ mutableStateOf(state.totalCost)}
            OutlinedTextField(
                value = totalCost,
                onValueChange = { newTotalCost: String ->

                    // Keep digits only; a leading zero clears the field
                    val filtered = buildString {
                        newTotalCost.forEach { if (it.isDigit()) append(it) }
                    }

                    totalCost = if (filtered.startsWith("0")) "" else filtered
                    activity.viewModel.handleEvents(Actions.updateCurrentTotalCost(totalCost))
                },
                visualTransformation = CurrencyTransformation(),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal
                ),
                maxLines = 1
            )

        }
        // Like the total, this flag comes from state.isRoundedup only on first composition.
        var roundUp by remember{ mutableStateOf(state.isRoundedup)}
        Row(
            Modifier
                .padding(end = 20.dp)
                .align(Alignment.End)
                .clickable {
                    // Tapping anywhere on the row flips the local flag first, so the view model
                    // receives the new value rather than the old one.
                    roundUp = !roundUp
                    activity.viewModel.handleEvents(Actions.updateIsRoundedUp(roundUp))

                },
            horizontalArrangement = Arrangement.End){
            // The Boolean passed to onCheckedChange is ignored; the handler toggles the remembered
            // flag the same way the row click does.
            Checkbox(
                checked = roundUp,
                onCheckedChange = {
                    roundUp = !roundUp
                    activity.viewModel.handleEvents(Actions.updateIsRoundedUp(roundUp))

                })
            Text("Round Up?", modifier = Modifier.align(Alignment.CenterVertically))
        }

    }

}
