/*
 * Immutable calculator state. By default the cost is empty, the tip is 15 percent, there is one
 * split and both results are zero.
 */
package com.lansafen.tipcalculator.viewmodel

data class DataState(
  val isLandscape: Boolean = false,
  val totalCost: String = "",
  val currentTipPercentage: String = "15",
  val currentSplitCount: Int = 1,
  val isRoundedup: Boolean = false,
  val calculatedTip: Double = 0.00,
  val calculatedCost: Double = 0.00
)
