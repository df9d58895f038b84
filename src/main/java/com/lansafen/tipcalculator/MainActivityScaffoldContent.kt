package com.lansafen.tipcalculator

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lansafen.tipcalculator.viewmodel.DataState

/**
 * The scaffold's body: the inputs, the results per person and, when ads may be requested, the
 * banner. In landscape the slider and the results stand in a column beside the other inputs.
 */
internal fun mainActivityScaffoldContent(
    activity: MainActivity,
    state: DataState,
    canRequestAds: Boolean,
    isPrivacyOptionReq: Boolean
): @Composable (PaddingValues) -> Unit = { padding ->
    // One tip percent for the presets and the slider, so a preset moves the slider too.
    val tipPercentSlider = remember { mutableFloatStateOf(state.currentTipPercentage.toFloat()) }
    // The slider draws its percent on a canvas; progressSemantics tells it to accessibility too.
    val slider = @Composable {
        // Tests find the slider by this value and the 0..100 range, so changing the range breaks
        // their lookup.
        Column(Modifier.progressSemantics(tipPercentSlider.floatValue, 0f..100f)) {
            // SliderContent returns a ColumnScope lambda; passing this runs it inside this Column.
            SliderContent(tipPercentSlider, activity)(this)
        }
    }
    val results = @Composable {
        val style = MaterialTheme.typography.titleLarge
        // String.format uses the default locale, so some locales show a comma as the decimal mark.
        Text("Tip per person: $%.2f".format(state.calculatedTip), Modifier.padding(5.dp), style = style)
        Text("Total per person: $%.2f".format(state.calculatedCost), Modifier.padding(5.dp), style = style)
    }
    Column(
        Modifier
            .padding(padding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (state.isLandscape) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weight gives the inputs all the width the slider column leaves over.
                Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                    BillColumnContent(state, activity)(this)
                    PresetTipsContent(state, activity, tipPercentSlider)(this)
                    SplitCountContent(state, activity)(this)
                }
                // With no weight this column takes its content's width and sits to the right of
                // the inputs.
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    slider()
                    results()
                }
            }
        } else {
            BillColumnContent(state, activity)(this)
            PresetTipsContent(state, activity, tipPercentSlider)(this)
            // In portrait the slider sits between the presets and the split count.
            slider()
            SplitCountContent(state, activity)(this)
            results()
        }
        // This is the Column's last child, so the banner follows the results and scrolls with
        // them.
        if (canRequestAds) activity.addBannerAds(isPrivacyOptionReq)
    }
}
