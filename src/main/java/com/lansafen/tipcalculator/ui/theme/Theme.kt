/*
 * Wraps content in MaterialTheme with AppTypography; colours and shapes keep MaterialTheme's
 * defaults.
 */
package com.example.compose

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import com.lansafen.tipcalculator.ui.theme.AppTypography

@Composable
fun TipCalculatorTheme(content: @Composable () -> Unit) {
    MaterialTheme(typography = AppTypography, content = content)
}
