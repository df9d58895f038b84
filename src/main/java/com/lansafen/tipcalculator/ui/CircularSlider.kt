/*
 * Draws a round percentage slider with Compose and turns touches on it into new percentage values.
 * A value from 0 to 100 maps to an angle from 0 to 360 degrees. That angle drives the progress
 * arc, the handle position, the background tint and the centre label. Drag and press gestures send
 * the pointer position and the canvas centre to calculateNewAngle, and the resulting degrees are
 * converted back to a whole percent for onValueChanged. calculateHandleOffset uses the same angle
 * to place the handle on the track ring.
 */
package com.lansafen.tipcalculator.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toIntSize
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

@Composable
fun CircularSlider (
    modifier: Modifier = Modifier,
    value: Float,
    sliderSize: Int,
    handleColor: Color,
    trackColor: Color,
    highlightColor: Color,
    textSize: Int,
    textColor: Color,
    onValueChanged: (Float) -> Unit
) {

    // Keeps the last pointer position from either gesture and is used only as input to
    // calculateNewAngle.
    val dragOffset = remember { mutableStateOf(Offset.Zero) }
    // For example, a value of 50 gives 180 degrees and a value of 25 gives 90 degrees.
    var newAngle = 360 * (value / 100)


    val textMeasurer = rememberTextMeasurer()
    // The red tint applies at 52 degrees or less, which is a value of about 14.4 or below. The arc
    // below reuses this colour at full opacity.
    val animateBGColor by animateColorAsState(
        if (newAngle <= 52f) {
            Color.Red.copy(alpha = 0.3f)
        } else {
            highlightColor.copy(alpha = 0.1f)
        }
    )

    Canvas(
        modifier = modifier
            .size(sliderSize.dp)
            .aspectRatio(1f)
            .pointerInput(Unit) {
                // Both pointerInput blocks are keyed on Unit, so their gesture detectors are never
                // restarted.
                detectDragGestures { input, _ ->
                    dragOffset.value = input.position
                    newAngle = calculateNewAngle(size.center.let { Offset(it.x.toFloat(), it.y.toFloat()) }, dragOffset.value)
                    // The angle is already whole degrees, so the reported percent is rounded from
                    // it. For example, 91 degrees gives 25.28, which is reported as 25.
                    onValueChanged((newAngle / 360 * 100).roundToInt().toFloat())
                }
            }
            .pointerInput(Unit) {
                // onPress fires as soon as the pointer goes down, so a single touch sets the value
                // without any drag.
                detectTapGestures(onPress = { tapOffset ->
                    dragOffset.value = tapOffset
                    newAngle = calculateNewAngle(size.center.let { Offset(it.x.toFloat(), it.y.toFloat()) }, dragOffset.value)
                    onValueChanged((newAngle / 360 * 100).roundToInt().toFloat())
                })
            }
    )
    {

        // The radius is 10 pixels less than half the width, which keeps the tinted disc inside the
        // 20-pixel track stroke.
        drawCircle(
            brush = Brush.radialGradient(
                0.0f to Color.Transparent,
                0.25f to animateBGColor,
                1f to Color.Black.copy(alpha = 0.25f),
            )
            ,
            radius = (size.width / 2) - 10
        )

        drawCircle(
            color = trackColor,
            radius = size.width / 2,
            center = center,
            style = Stroke(
                width = 20f,
                cap = StrokeCap.Round
            )
        )

        // With no size given, the arc fills the canvas and matches the track radius. Zero degrees
        // is at three o'clock and the sweep goes clockwise.
        drawArc(
            color = animateBGColor.copy(alpha = 1f),
            startAngle = 0f,
            sweepAngle = newAngle,
            useCenter = false,
            style = Stroke(
                width = 30f,
                cap = StrokeCap.Round
            )
        )

        drawCircle(
            color = handleColor,
            radius = 30f,
            center = calculateHandleOffset(size.toIntSize(), newAngle),
            style = Fill
        )


        val text = "${(newAngle / 360 * 100).roundToInt()}%"

        // Calculate the position to center the text in the middle of the circle
        val textOffset = Offset(
            x = center.x - textSize * 2,
            y = center.y - textSize * 2

        )

        val textStyle = TextStyle(
            color = textColor,
            fontSize = textSize.sp,
            textAlign = TextAlign.Center
        )
        drawText(
            textMeasurer = textMeasurer,
            text = text,
            topLeft = textOffset,
            style = textStyle
        )

    }
}

/**
 * Subtracting the drag point from the centre points the vector the opposite way, so atan2 plus 180
 * gives a range of 0 to 360. A point straight below the centre gives atan2 = -90, which becomes 90
 * degrees, or 25 percent.
 */
fun calculateNewAngle(mCenter: Offset, dragOffset: Offset): Float {
    val dx = mCenter.x - dragOffset.x
    val dy = mCenter.y - dragOffset.y
    val theta = Math.toDegrees(atan2(dy.toDouble(), dx.toDouble()))
    return (theta + 180).roundToInt().toFloat()
}

/**
 * The radius is half the width or height using integer division, so the handle sits on the track
 * ring at the given angle.
 */
fun calculateHandleOffset(size: IntSize, newAngle: Float): Offset {
    return Offset(
        x = (size.center.x + (size.width / 2 * cos(Math.toRadians(newAngle.toDouble())))).toFloat(),
        y = (size.center.y + (size.height / 2 * sin(Math.toRadians(newAngle.toDouble())))).toFloat(),
    )
}
