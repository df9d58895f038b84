/*
 * Drives MainActivity through its semantics tree, mostly in portrait, and checks the tip and total
 * per person that it shows. Nodes are found by what they can do: the bill by its text input
 * action, the slider by its progress range, and the split count by its scroll-to-index action.
 * Each test gets a fresh activity with the 15% preset, and most figures come from a 123.45 bill.
 */
package com.lansafen.tipcalculator

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.lansafen.tipcalculator.viewmodel.Actions
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h914dp")
class MainActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val billField get() = rule.onNode(hasSetTextAction())

    private fun slider(percent: Float) =
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(percent, 0f..100f)))

    /**
     * In "$$tip" the first $ is a literal dollar sign and $tip is the template.
     */
    private fun assertResults(tip: String, total: String) {
        rule.onNodeWithText("Tip per person: $$tip").assertIsDisplayed()
        rule.onNodeWithText("Total per person: $$total").assertIsDisplayed()
    }

    @Test
    fun startShowsTheInputsAndZeroResults() {
        billField.assertIsDisplayed()
        rule.onNodeWithText("Round Up?").assertIsDisplayed()
        rule.onNodeWithText("15%").assertIsSelected()
        slider(15f).assertIsDisplayed()
        rule.onNodeWithText("Split Count:").assertIsDisplayed()
        assertResults("0.00", "0.00")
    }

    @Test
    fun billGivesTipAndTotalPerPerson() {
        billField.performTextInput("12345")
        billField.assertTextEquals("$123.45")
        // 15% of 123.45 is 18.5175, shown as 18.52; the total of 141.9675 shows as 141.97.
        assertResults("18.52", "141.97")

        billField.performTextClearance()
        billField.performTextInput("0123")
        billField.assertTextEquals("")
        assertResults("0.00", "0.00")

        billField.performTextInput("1a2b5")
        // The letters are dropped, so 125 cents shows as $1.25.
        billField.assertTextEquals("$1.25")
    }

    @Test
    fun roundUpRoundsTheTotalUpAndBack() {
        billField.performTextInput("12345")
        rule.onNodeWithText("Round Up?").performClick()
        // Round up lifts only the total, from 141.97 to 142.00; the tip keeps its cents.
        assertResults("18.52", "142.00")
        rule.onNodeWithText("Round Up?").performClick()
        assertResults("18.52", "141.97")
    }

    @Test
    fun presetAndSliderSetTheTipPercent() {
        billField.performTextInput("12345")
        rule.onNodeWithText("20%").performClick()
        rule.onNodeWithText("20%").assertIsSelected()
        slider(20f).assertIsDisplayed()
        // 20% of 123.45 is 24.69, for a total of 148.14.
        assertResults("24.69", "148.14")

        // The slider stands 15dp inside its node; a tap left of its centre is 180 degrees.
        slider(20f).performTouchInput { click(Offset(left + 25.dp.toPx(), centerY)) }
        // At 50% the tip is 61.725, shown as 61.73, and the total is 185.175, shown as 185.18.
        slider(50f).assertIsDisplayed()
        assertResults("61.73", "185.18")
    }

    @Test
    fun splitCountDividesTheResults() {
        billField.performTextInput("12345")
        // Index 3 is a split of four: 18.5175 / 4 and 141.9675 / 4 round to 4.63 and 35.49.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(3)
        assertResults("4.63", "35.49")

        // Sent on the UI thread, as the screen sends its events; a split count of 0 must leave the
        // results as they were.
        rule.runOnUiThread { rule.activity.viewModel.handleEvents(Actions.updateSplitCount(0)) }
        assertResults("4.63", "35.49")
    }

    @Test
    @Config(qualifiers = "w914dp-h411dp-land")
    fun landscapePutsTheSliderBesideTheBill() {
        val bill = billField.fetchSemanticsNode().boundsInRoot
        val slider = slider(15f).fetchSemanticsNode().boundsInRoot
        // Beside means the slider starts at or right of the bill's right edge, and its top lies
        // above the bill's bottom.
        assertTrue("$slider beside $bill", slider.left >= bill.right && slider.top < bill.bottom)
    }
}
