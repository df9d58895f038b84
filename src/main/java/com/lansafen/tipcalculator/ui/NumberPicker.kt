/*
 * Draws a vertically scrolling column of centered text rows whose top and bottom edges fade out,
 * used as a wheel-style picker. The caller owns the LazyListState and fling behavior, so it can
 * read the position and snap the list; this function only renders. Index 0 always shows a blank
 * row instead of list[0], and one extra blank row follows the last entry, giving empty space at
 * both ends.
 */
package com.lansafen.tipcalculator.ui

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun NumberPicker(
    modifier: Modifier = Modifier,
    list: List<String>,
    fontSize: TextUnit,
    state: LazyListState,
    flingBehavior: FlingBehavior
) {
    val localDensity = LocalDensity.current

    // The column's height is four times fontSize converted to dp, so 20.sp at font scale 1.0 gives
    // 80.dp.
    LazyColumn(
        modifier = modifier
            .padding(5.dp)
            .height(localDensity.run { (fontSize).toDp() * 4 })
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            // Fade the top and bottom edges out so the middle row stands out
            .drawWithContent {
                // Content is drawn first so that the mask drawn next has pixels to act on.
                drawContent()
                // DstIn keeps content only where the gradient is opaque, scaling alpha from 0 at
                // the edges to 1 in the middle; the offscreen compositing strategy set above makes
                // this mask apply only to this layer, not to whatever is behind it.
                drawRect(
                    brush = Brush.verticalGradient(
                        colorStops = *arrayOf(
                            0.0f to Color.Transparent,
                            0.5f to Color.Black,
                            1.0f to Color.Transparent,
                        )
                    ),
                    blendMode = BlendMode.DstIn
                )
            },
        state = state,
        flingBehavior = flingBehavior
    ) {
        items(list.size) { i ->

            // The first slot and an extra slot after the last item are blank spacers
            if (i == 0) {
                Text(
                    text = " ",
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth(),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            } else {
                Text(
                    text = list[i],
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth(),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            }
            // The trailing spacer is emitted inside the last item's slot, so that item measures as
            // two rows of text.
            if (i == list.size - 1) {
                Text(
                    text = " ",
                    modifier = Modifier
                        .padding(5.dp)
                        .fillMaxWidth(),
                    fontSize = fontSize,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
