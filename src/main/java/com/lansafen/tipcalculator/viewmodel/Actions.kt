/*
 * Sealed set of update events, each carrying one new value. Because the interface is sealed, a
 * `when` over Actions can cover every case.
 */
package com.lansafen.tipcalculator.viewmodel

sealed interface Actions {
  data class updateIsRoundedUp(val isRoundedUp: Boolean) : Actions
  data class updateScreenOrientation(val isLandscape: Boolean) : Actions
  data class updateCurrentTotalCost(val cost: String) : Actions
  data class updateCurrentTipPercent(val tip: Float) : Actions
  data class updateSplitCount(val split: Int) : Actions
}
