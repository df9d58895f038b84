/*
 * Holds the tip calculator's screen state in a StateFlow of DataState and recomputes the tip and
 * per-person total whenever an input changes. handleEvents sends each Actions case to a private
 * updater. Each updater copies the new value into the state inside viewModelScope and then, except
 * for orientation, calls calculate. calculate reads the freshly updated state, so the copy must
 * come first. Ad readiness and privacy-option flags come from the MyMobileAdsInit instance started
 * in init.
 */
package com.lansafen.tipcalculator.viewmodel

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.lansafen.tipcalculator.data.FormatCurrency
import com.lansafen.tipcalculator.data.admob.MyMobileAdsInit
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Uses the Activity passed in for the ads setup only and keeps no reference to it, since it
 * outlives the activity; the privacy form is shown on the activity that asks for it.
 */
class ViewModel(context: Activity) : androidx.lifecycle.ViewModel() {

    private val _mviState = MutableStateFlow(DataState())
    val mviState: StateFlow<DataState> = _mviState.asStateFlow()
    /**
     * The two ad flows below are read from this instance at construction, so assigning a new
     * instance later would not rebind them.
     */
    private var myMobileAdsInit = MyMobileAdsInit()
    val mobileAdsState: StateFlow<Boolean> = myMobileAdsInit.mobileAdsState
    val mobileAdsPrivacyOptionReq: StateFlow<Boolean> = myMobileAdsInit.mobileAdsPrivacyOptionReq

    init {
        myMobileAdsInit.initMobileAds(context)
    }

    /**
     * Takes the activity at call time, so the form appears on whichever activity is current.
     */
    fun mobileAdsShowPrivacyOptions(context: Activity) {
        myMobileAdsInit.showPrivacyOptionForm(context)
    }

    fun handleEvents(action: Actions) {
        when (action) {
            is Actions.updateCurrentTipPercent -> updateTipPercent(action.tip)
            is Actions.updateCurrentTotalCost -> updateTotalCost(action.cost)
            is Actions.updateIsRoundedUp -> updateIsRoundedUp(action.isRoundedUp)
            is Actions.updateSplitCount -> updateSplitCount(action.split)
            is Actions.updateScreenOrientation -> updateScreenOrientation(action.isLandscape)
        }
    }

    private fun updateScreenOrientation(isLandscape: Boolean) {
        viewModelScope.launch {
            _mviState.update {
                it.copy(
                    isLandscape = isLandscape
                )
            }
        }
    }

    private fun updateSplitCount(splitCount: Int) {
        // A split of zero is dropped, because calculate divides by it and BigDecimal cannot be
        // built from the resulting infinite or NaN double.
        if (splitCount == 0) return

        viewModelScope.launch {
            _mviState.update {
                it.copy(currentSplitCount = splitCount)
            }
            calculate()
        }
    }

    private fun updateIsRoundedUp(isRoundedUp: Boolean) {

        viewModelScope.launch {
            _mviState.update {
                it.copy(isRoundedup = isRoundedUp)
            }
            calculate()
        }
    }

    private fun updateTotalCost(totalCost: String) {
        viewModelScope.launch {
            _mviState.update {
                it.copy(totalCost = totalCost)
            }
            calculate()
        }
    }

    private fun updateTipPercent(tip: Float) {
        viewModelScope.launch {
            _mviState.update {
                // Rounds the slider value to a whole percent, so 14.6 becomes "15", which keeps
                // the string digits-only for calculate.
                it.copy(currentTipPercentage = tip.roundToInt().toString())
            }
            calculate()
        }
    }

    private fun calculate() {

        val totalCost = _mviState.value.totalCost
        val currentTipPercent = _mviState.value.currentTipPercentage
        val splitCount = _mviState.value.currentSplitCount
        val isRoundedup = _mviState.value.isRoundedup

        Log.i("TipCalc", "$totalCost : $currentTipPercent")
        // Only strings made purely of digits are computed, so text with a decimal point or sign
        // leaves the previous results unchanged. Example: if the cost parses to 100, with tip "15"
        // and split 2, the tip is 100 × 0.15 / 2 = 7.5 and the total pay is 100 / 2 + 7.5 = 57.5.
        if (TextUtils.isDigitsOnly(totalCost) && TextUtils.isDigitsOnly(currentTipPercent)
        ) {

            val btotalCost = FormatCurrency.formatForDouble(totalCost).toDouble()
            val tipPercent = (currentTipPercent.toFloat() / 100)
            val tip = (btotalCost * tipPercent) / splitCount.toDouble()

            Log.i("TipCalc", btotalCost.toString() + " : " + tipPercent + " : " + tip)
            var totalPay = BigDecimal(btotalCost / splitCount.toDouble() + tip)
                .setScale(2, RoundingMode.HALF_UP).toDouble()

            // Rounding up applies to the total only, after the two-decimal rounding, so 57.5
            // becomes 58.0 while the tip stays 7.5.
            if (isRoundedup) totalPay = ceil(totalPay)

            _mviState.update {
                it.copy(

                    calculatedTip = BigDecimal(tip).setScale(2, RoundingMode.HALF_UP).toDouble(),
                    calculatedCost = totalPay
                )
            }
        }

    }
}
