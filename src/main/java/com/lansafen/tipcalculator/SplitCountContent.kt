/*
 * Shows a "Split Count:" heading above a snapping number picker of the strings "0" to "99". It
 * scrolls to the stored split count when first composed, and on each composition it reports the
 * chosen count back to the view model.
 */
package com.lansafen.tipcalculator

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.lansafen.tipcalculator.ui.NumberPicker
import com.lansafen.tipcalculator.viewmodel.Actions
import com.lansafen.tipcalculator.viewmodel.DataState

internal class SplitCountContent(
    private val state: DataState,
    private val activity: MainActivity
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.padding(5.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Split Count:",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = MaterialTheme.typography.headlineLarge
            )
            // The picker starts one row before the stored count, so currentSplitCount must be at
            // least 1. For example, a count of 4 gives a first visible index of 3.
            val splitCountListState =
                rememberLazyListState(
                    initialFirstVisibleItemIndex = state.currentSplitCount - 1
                )

            // Kept across recompositions, so the same 100 labels are reused, and the label at
            // index i is the number i.
            val defaultSplit = remember {
                (0..99).map { "$it" }
            }
            NumberPicker(
                Modifier,
                defaultSplit,
                26.sp,
                state = splitCountListState,
                flingBehavior = rememberSnapFlingBehavior(lazyListState = splitCountListState)
            )
            // This runs on every composition, so it also sends the first, initial count. It reads
            // the item one past the first visible row: a first index of 3 gives "3" + 1 →
            // defaultSplit[4] = "4", which sends 4. That matches the start position above. The
            // first visible index must stay below 99 for this lookup to stay in range.
            activity.viewModel.handleEvents(
                Actions.updateSplitCount(
                    defaultSplit[splitCountListState.firstVisibleItemIndex + 1].toInt()
                )
            )
        }
    }
}
